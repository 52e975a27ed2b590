/*
 * Shrinks the text size so a single line of text fits the view's width. onMeasure limits the width
 * to the parent's spec size and then calls fitTextToWidth. fitTextToWidth lowers the size 1px at a
 * time from the size captured at construction, until the text fits or a floor derived from minSize
 * is reached. The fitted size is recorded per text string, and onDraw refits only text that has
 * not been recorded yet.
 */
package com.ys.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ys.sdk.utils.YSMixFunctions;

import java.util.HashMap;
import java.util.Map;

public class CustomMaxWidthTextView extends TextView{
    private Paint paint;
    /**
     * Captured once, in pixels, during construction, so every fit restarts from this size and a
     * shorter text can grow back to it.
     */
    private float originalTextSize;
    private float currentTextSize;
    private int maxWidth;
    /**
     * In sp; it is converted to pixels on each loop pass, and a change through setMinSize applies
     * from the next fit.
     */
    private int minSize = 8;
    private Context context;
    /**
     * Keyed by the text string; onDraw only checks whether a key is present and never reads the
     * stored size.
     */
    private Map<String , Float> sizeCache = new HashMap<>();

    public CustomMaxWidthTextView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CustomMaxWidthTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public CustomMaxWidthTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // A copy of the view's paint, so test sizes set while measuring never change the paint the
        // view draws with.
        paint.set(getPaint());
        originalTextSize = getTextSize();
    }

    private void fitTextToWidth(int width) {
        // A spec size of 0 gives a measured width of 0, and then the current size is kept.
        if (width <= 0) return;
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        // 重置画笔size为原始尺寸
        currentTextSize = originalTextSize;
        paint.setTextSize(currentTextSize);
        // 缩小文字Size，直到能容纳
        while (paint.measureText(getText().toString()) > availableWidth) {
            currentTextSize -= 1;
            paint.setTextSize(currentTextSize);
            // The size is lowered before this check, so the loop can stop up to 1px under the
            // floor without the text fitting. For example, with a floor of 16.5, the sizes go 17
            // and then 16, and 16 is kept.
            if (currentTextSize <= YSMixFunctions.sp2px(context, minSize)) {
                break;
            }
        }

        // Given in px so the fitted pixel value is not scaled again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        sizeCache.put(getText().toString(),currentTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is drawn at the current size first; a newly fitted size shows only on a later
        // draw.
        Float temp = sizeCache.get(getText().toString());
        if(temp == null){
            fitTextToWidth(getWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        // Measured at the original size, padding included. Example: a spec of 300 with text and
        // padding measuring 420 gives width 300; measuring 180 gives width 180.
        paint.setTextSize(originalTextSize);
        float len = paint.measureText(getText().toString()) + getPaddingLeft() + getPaddingRight();
        if(len >maxWidth){
            setMeasuredDimension(maxWidth,height);
        }else{
            setMeasuredDimension((int)len,height);
        }
        fitTextToWidth(getMeasuredWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
    /**
     * Takes sp, not pixels.
     */
    public void setMinSize(int size){
        this.minSize = size;
    }
}
