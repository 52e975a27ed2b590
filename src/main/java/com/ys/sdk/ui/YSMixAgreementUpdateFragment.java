/*
 * Shows an updated agreement as a dialog, with the title and HTML content taken from its
 * arguments. Each HTML link is rebuilt as a LinkSpan that opens the URL with ACTION_VIEW.
 * Confirming stores the current time as the privacy time and resumes the phone-permission check on
 * the host, which must be a YSMixPermissionActivity. Rejecting finishes the host and asks the
 * re-login callback to exit the game. onCreateView binds the views before filling them, and
 * onStart sizes the window and hides the system bars.
 */
package com.ys.sdk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ys.sdk.YSMixSDK;
import com.ys.sdk.utils.YSMixFunctions;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.LogUtils;

public class YSMixAgreementUpdateFragment extends DialogFragment {
    public static final String KEY_TITLE_EXTRA     = "KEY_TITLE";
    public static final String KEY_CONTENT_EXTRA   = "KEY_CONTENT";

    private TextView titleView,contentView;
    private Button confirmButton,rejectButton;
    private Resources resources;

    private void bindViews(View view) {
        titleView = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "tvTitle"));
        contentView = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "tvContent"));
        rejectButton = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "btnReject"));
        confirmButton = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "btnConfirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // YSMixPermissionActivity compares this time with the agreement's start date, so
                // this version is not shown again until a later start date arrives.
                SdkPreferences.setPrivacyTime(System.currentTimeMillis());
                dismissAllowingStateLoss();
                ((YSMixPermissionActivity)getActivity()).checkPhonePermission();
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                getActivity().finish();
                // Runs after the host is finished, so the game exits with the agreement dialog
                // closed.
                YSMixSDK.getInstance().getReLoginCallBack().exitGame();
            }
        });
    }
    private void fillContent() {
        Bundle bundle =getArguments();

        titleView.setText(bundle.getString(KEY_TITLE_EXTRA));

        // Html.fromHtml turns anchor tags into URLSpans, and LinkMovementMethod makes spans in the
        // text clickable.
        contentView.setText(Html.fromHtml(bundle.getString(KEY_CONTENT_EXTRA)));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence style = contentView.getText();
        if (style instanceof Spannable) {
            int end = style.length();
            Spannable spStyle = (Spannable) contentView.getText();
            URLSpan[] urlSpans = spStyle.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder styleBuilder = new SpannableStringBuilder(style);
            // This removes every span, including bold or color from the HTML; only the links are
            // put back, as LinkSpans.
            styleBuilder.clearSpans();// should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                LinkSpan myURLSpan = new LinkSpan(urlSpan.getURL());
                // The start and end offsets come from the original text, which matches the
                // builder's text character for character.
                styleBuilder.setSpan(myURLSpan, spStyle.getSpanStart(urlSpan), spStyle.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(styleBuilder);
        }

    }
    public void hideSystemUi() {
        // API 12 to 18 only hides the navigation and status bars. API 19 and later also sets
        // immersive sticky, so bars revealed by a swipe hide again on their own.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            View v = this.getDialog().getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getDialog().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void setDialogWidth(int orientation,float proportionLandscape,float proportionPortrait) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stays 0 for any orientation other than landscape or portrait.
            int dialogWidth = 0;
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // For example, a 1080px-wide screen with a proportion of 0.8 gives a width of
                // 864px.
                dialogWidth = (int) (dm.widthPixels * proportionLandscape);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialogWidth = (int) (dm.widthPixels * proportionPortrait);
            }
            dialog.getWindow().setLayout(dialogWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        resources = getResources();
        // The layout ID is looked up by name at runtime, and the layout is inflated without a
        // parent.
        View rootView = inflater.inflate(YSMixFunctions.getResourceId(resources,"layout", "ysmix_agreement_update"), null);
        bindViews(rootView);
        fillContent();
        return rootView;
    }

    /**
     * An inner class that starts the activity through the fragment, so a click works only while
     * the fragment is attached.
     */
    private class LinkSpan extends ClickableSpan {
        String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            LogUtils.logInfo(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn without an underline, in a fixed blue.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#0099EE"));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        setDialogWidth(getResources().getConfiguration().orientation, 0.8f,0.8f);
        // The window is non-focusable only while the system UI flags are applied; focus is given
        // back right after so the buttons and links accept touches.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        hideSystemUi();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
