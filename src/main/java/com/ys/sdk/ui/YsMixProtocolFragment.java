/*
 * Shows the agreement dialog: a scrollable text with tappable links to the user agreement and
 * privacy pages, and a list of permission items that each toggle between checked and unchecked on
 * tap. The item list comes from YSMixRequestUtils.getPermission; if that request fails, the dialog
 * falls back to the permissions the app's manifest requests. Landscape and portrait item views are
 * built lazily, one per orientation, and both read and write the shared agreeStates map, so
 * choices survive rotation. Confirm is usable only while every required item is checked; it saves
 * the states as JSON and the acceptance time, then hands over to the host activity. Reject opens a
 * second dialog to exit or go back.
 */
package com.ys.sdk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.bean.PrivacyDetail;
import com.ys.sdk.bean.YSMixConfig;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.utils.LogUtils;
import com.ys.sdk.utils.PermissionUtils;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.YSMixFunctions;
import com.ys.sdk.utils.YSMixRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协议窗体
 *  作用:
 *      弹窗显示用户协议，多个权限的见是否勾选
 *
 *  权限返回有两种情况
 *       1、服务端返回权限   if 服务端有
 *       2、本地读取权限     else  本地有
 *
 *
 */
public class YsMixProtocolFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    /**
     * Cached in onCreateView before any other lookup, because every resource id in this class is
     * resolved by name through it.
     */
    private Resources resources;

    private Button btnReject, btnConfirm;
    private Button btnReject2, btnConfirm2;
    private TextView tvContent;
    private LinearLayout layContent;
    private LinearLayout layBtnVertical, layBtnHorizontal;

    private LinearLayout layHorizontal, layVertical;
    private View horizontalView, verticalView;
    private List<PrivacyDetail> privacyDetails;//权限
    /**
     * Keyed by permission code; the values are the same PrivacyDetail objects held in
     * privacyDetails, so a setAgree call through either one is seen by both.
     */
    private Map<String, PrivacyDetail> agreeStates = new HashMap<>();//所有权限集合
    /**
     * Filled only on the first item build, so it holds no duplicates even after both orientation
     * views have been built.
     */
    private List<String> requiredCodes = new ArrayList<>();//必选权限code

    /**
     * Static, so it is shared by every instance and readable without one; it is set true in
     * bindViews and false in onDestroy.
     */
    public static boolean visible;//是否可见
    /**
     * Makes onStart size the dialog only once; later rotations resize it through
     * onConfigurationChanged.
     */
    private boolean started;
    private int dialogWidth;//获取dialog宽度
    private int dialogHeight;//获取dialog高度


    /**
     * False until the first item view is built; after that, a second build (for the other
     * orientation) keeps the existing check states instead of resetting them.
     */
    private boolean itemsAdded;

    /**
     * Width of one landscape item, a third of the longer screen side, taken from computeItemWidth.
     */
    private int itemWidth;


    /**
     * 动态添加权限item
     *
     * @param layoutType 权限item布局（横向/竖向）
     * @param view       加载权限item布局的viewgroup
     * @param ll         加在权限item的布局
     */
    private void addPrivacyItems(int layoutType, View view, LinearLayout ll) {
        // Returns silently when no list has arrived yet, so the caller's view is left without
        // items.
        if (privacyDetails == null) return;
        for (int i = 0; i < privacyDetails.size(); i++) {
            final PrivacyDetail detail = privacyDetails.get(i);

            //首次添加都初始值为选中状态
            if (!itemsAdded) {
                detail.setAgree(true);
                // Every item starts checked, so on first build the confirm buttons can stay in
                // their enabled layout state.
                agreeStates.put(detail.getCode(), detail);
            }

            View inflate = LayoutInflater.from(getActivity()).inflate(YSMixFunctions.getResourceId(resources, "layout", "ysmix_privacy_item"), null);

            LinearLayout.LayoutParams lp;
            // Landscape items get the fixed itemWidth and a right margin so several fit side by
            // side in a row; portrait items fill the width and stack with only a top margin.
            if (layoutType == Configuration.ORIENTATION_LANDSCAPE) {//横屏展示布局
                lp = new LinearLayout.LayoutParams(itemWidth, YSMixFunctions.dp2px(getActivity(), 55));
                lp.setMargins(0, YSMixFunctions.dp2px(getActivity(), 5), YSMixFunctions.dp2px(getActivity(), 10), 0);
            } else {//竖屏展示布局
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YSMixFunctions.dp2px(getActivity(), 55));
                lp.setMargins(0, YSMixFunctions.dp2px(getActivity(), 5), 0, 0);
            }
            inflate.setLayoutParams(lp);


            // Two view tags, looked up by resource id, carry each item's checked flag and
            // permission code into the shared click handling and into refreshCheckStates.
            final int checkCode = YSMixFunctions.getResourceId(resources, "id", "tag_check");
            // On a second build the item's state is read back from agreeStates; on the first build
            // every item is drawn as checked.
            if (itemsAdded && !agreeStates.get(detail.getCode()).isAgree()) {//旋转屏幕后未勾选
                inflate.setTag(checkCode, false);
                inflate.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", "ysmix_privacy_uncheck_bg"));
            } else {//已勾选
                inflate.setTag(checkCode, true);
                inflate.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", "ysmix_privacy_check_bg"));
            }

            TextView tvPrivacy = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "tvPrivacy"));
            TextView tvMustTip = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "tvMustTip"));
            TextView tvNotMustTip = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "tvNotMustTip"));
            TextView tvDescribe = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "tvDescribe"));
            ImageView imgIcon = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "imgIcon"));


            tvPrivacy.setText(detail.getName());
            // A required level of 1 marks a mandatory item: it shows the "must" tip and its code
            // gates the confirm buttons.
            if (detail.getRequiredLevel() == 1) {
                tvMustTip.setVisibility(View.VISIBLE);
                if (!itemsAdded) {
                    requiredCodes.add(detail.getCode());
                }

            } else {
                tvNotMustTip.setVisibility(View.VISIBLE);
            }
            imgIcon.setBackgroundResource(PermissionUtils.getIconResId(resources, detail.getCode()));

            tvDescribe.setText(detail.getRemark());


            // The code tag lets refreshCheckStates find this item's state in agreeStates later,
            // without holding the detail object.
            final int privacyCode = YSMixFunctions.getResourceId(resources, "id", "tag_privacy");
            inflate.setTag(privacyCode, detail.getCode());



            //权限item绑定点击事件
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag read from the tag is the state before this tap; the background, tag
                    // and detail all flip to its opposite.
                    boolean checked = (boolean) v.getTag(checkCode);
                    String code = (String) v.getTag(privacyCode);

                    //选中-未选中
                    v.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", checked ? "ysmix_privacy_uncheck_bg" : "ysmix_privacy_check_bg"));

                    v.setTag(checkCode, !checked);
                    detail.setAgree(!checked);
                    //设置选中状态
                    agreeStates.put(code, detail);
                    LogUtils.logInfo("所有权限状态：" + new Gson().toJson(agreeStates));

                    // If any required code is now unchecked, both confirm buttons are grayed and
                    // disabled, and the loop returns early. For example, with required codes A and
                    // B, unchecking B disables confirm, and checking B again re-enables it.
                    for (String agreeCode : requiredCodes) {
                        if (!agreeStates.get(agreeCode).isAgree()) {
                            //定义验证的按钮是否可用

                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", "ysmix_gray_btn_bg"));

                            btnConfirm2.setEnabled(false);
                            btnConfirm2.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", "ysmix_gray_btn_bg"));
                            return;
                        }
                    }
                    // Both the portrait and landscape confirm buttons are updated together because
                    // only one row is visible at a time, but either may be shown after a rotation.
                    btnConfirm.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", "ysmix_red_btn_bg"));
                    btnConfirm.setEnabled(true);

                    btnConfirm2.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", "ysmix_red_btn_bg"));
                    btnConfirm2.setEnabled(true);
                }
            });
            ll.addView(inflate);
        }
        // Inserts the new container at index 1 of layContent; once both orientations have been
        // built, both views stay there and only their visibility is switched.
        layContent.addView(view, 1);

        LogUtils.logInfo("添加权限布局  " + ((ViewGroup) view).getChildCount());
        itemsAdded = true;

    }



    /**
     * 更新勾选状态
     *
     * @param linearLayout 展示权限item的布局
     */
    private void refreshCheckStates(LinearLayout linearLayout) {

        // Re-syncs an already-built item view with agreeStates, because taps made on the other
        // orientation's view changed the shared detail objects but not this view's tags or
        // backgrounds.
        int childCount = linearLayout.getChildCount();
        /**提前定义好检测标识和 取出权限标识*/
        final int privacyCode = YSMixFunctions.getResourceId(resources, "id", "tag_privacy");
        final int checkCode = YSMixFunctions.getResourceId(resources, "id", "tag_check");
        //遍历出每一个Item，根据Item更新
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            String code = (String) childAt.getTag(privacyCode);//权限标识
            boolean agree = agreeStates.get(code).isAgree();//取出该权限状态
            childAt.setTag(checkCode, agree);
            childAt.setBackgroundResource(YSMixFunctions.getResourceId(resources, "drawable", agree ? "ysmix_privacy_check_bg" : "ysmix_privacy_uncheck_bg"));
        }
    }

    /**
     * 加载本地声明的权限
     *
     * @return 权限集合
     */
    private List<PrivacyDetail> loadLocalPrivacy() {
        String[] permissions = null;
        try {
            // GET_PERMISSIONS fills requestedPermissions with the permission names declared in the
            // app's own manifest.
            permissions = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            LogUtils.logInfo(new Gson().toJson(permissions));
            return PermissionUtils.getPrivacyDetails(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A null result leaves privacyDetails null, so requestPrivacy skips the layout and no
            // items are shown.
            return null;
        }
    }

    /***
     * 更新内容布局
     * @param orientation 屏幕方向（横/竖）
     */
    private void updateContentLayout(int orientation) {
        // Before the privacy reply there is nothing to lay out, and a view built now would be
        // cached without its items.
        if (privacyDetails == null) return;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showHorizontalLayout();
        } else {
            showVerticalLayout();
        }
        // Runs after the items are added so the agreement text's maximum height leaves room for
        // them.
        adjustContentHeight();
    }

    /**
     * 计算每项权限宽度
     */
    private void computeItemWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Uses the longer side whichever way the device is held at creation. For example,
        // 1080×1920 gives itemWidth 640 in both orientations.
        int max = width > height ? width : height;
        itemWidth = max / 3;
    }

    /***
     * 请求权限
     */
    private void requestPrivacy() {
        YSMixRequestUtils.getPermission(new YSMixCallback2<List<PrivacyDetail>>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(List<PrivacyDetail> privacyItems) {
                // The reply arrives asynchronously; if the fragment is no longer attached,
                // getResources and the views below cannot be used, so the reply is dropped.
                if (!(YsMixProtocolFragment.this.isAdded())) {
                    return;
                }
                privacyDetails = privacyItems;
                if (privacyDetails != null && privacyDetails.size() > 0) {
                    LogUtils.logDebug("服务端协议数量：" + privacyDetails.size());
                    int orientation = getResources().getConfiguration().orientation;
                    updateContentLayout(orientation);
                } else {
                    // An empty server list does not fall back to local permissions; the dialog
                    // then shows only the agreement text.
                    LogUtils.logDebug("服务端协议数量0");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (!(YsMixProtocolFragment.this.isAdded())) {
                    return;
                }

                // On failure, the permissions declared in the manifest are used instead of the
                // server list.
                privacyDetails = loadLocalPrivacy();
                if (privacyDetails != null && privacyDetails.size() > 0) {
                    LogUtils.logDebug("本地协议数量：" + privacyDetails.size());
                    int orientation = getResources().getConfiguration().orientation;
                    updateContentLayout(orientation);
                }

            }
        });
    }

    /**
     * 展示横向布局
     */
    private void showHorizontalLayout() {
        // The other orientation's view is hidden but kept, so its items and tags survive for a
        // later rotation back.
        if (verticalView != null) {
            verticalView.setVisibility(View.GONE);
        }
        // If this view was already built, it is shown again and its items are refreshed from
        // agreeStates instead of being rebuilt.
        if (horizontalView != null) {
            horizontalView.setVisibility(View.VISIBLE);
            refreshCheckStates(layHorizontal);
            return;
        } else {
            horizontalView = LayoutInflater.from(getActivity()).inflate(YSMixFunctions.getResourceId(resources, "layout", "ysmix_privacy_horizontal"), null);
            layHorizontal = horizontalView.findViewById(YSMixFunctions.getResourceId(resources, "id", "layHorizontal"));
            addPrivacyItems(Configuration.ORIENTATION_LANDSCAPE, horizontalView, layHorizontal);
        }
    }

    /**
     * 计算Item数量，控制内容文本视图的高度
     */
    private void adjustContentHeight() {
        // Only limits the text height when items exist; otherwise it keeps whatever maximum height
        // it already has.
        if (privacyDetails == null || privacyDetails.size() == 0) return;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            int fix = YSMixFunctions.dp2px(getContext(), 60);
            int maxHeight = dialogHeight - YSMixFunctions.dp2px(getContext(), 170);
            // In portrait, room is reserved for at most about 2.7 item heights. For example, at
            // density 2, fix is 120 px; with dialogHeight 1600, maxHeight starts at 1600 − 340 =
            // 1260, and three or more items leave 1260 − 324 = 936, while one item leaves 1140.
            maxHeight -= privacyDetails.size() > 2 ?
                    (int) (fix * 2.7) :
                    privacyDetails.size() * fix;
            tvContent.setMaxHeight(maxHeight);
        } else {
            // Landscape items sit in one row, so a fixed 60 dp is reserved regardless of how many
            // items there are.
            int maxHeight = dialogHeight - YSMixFunctions.dp2px(getContext(), 120);
            maxHeight -= YSMixFunctions.dp2px(getContext(), 60);
            tvContent.setMaxHeight(maxHeight);
        }
    }

    /***
     * 展示竖向布局
     */
    private void showVerticalLayout() {
        if (horizontalView != null) {
            horizontalView.setVisibility(View.GONE);
        }
        if (verticalView != null) {
            verticalView.setVisibility(View.VISIBLE);
            refreshCheckStates(layVertical);
            return;
        } else {
            verticalView = LayoutInflater.from(getActivity()).inflate(YSMixFunctions.getResourceId(resources, "layout", "ysmix_privacy_vertical"), null);
            layVertical = verticalView.findViewById(YSMixFunctions.getResourceId(resources, "id", "layVertical"));
            addPrivacyItems(Configuration.ORIENTATION_PORTRAIT, verticalView, layVertical);
        }

    }

    /**
     * 弹出取消协议弹窗
     */
    private void showRejectDialog() {
        final Dialog dialog = new Dialog(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(YSMixFunctions.getResourceId(resources, "layout", "ysmix_reject_layout"), null);
        Button btnExit = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "btnExit"));
        Button btnReturn = inflate.findViewById(YSMixFunctions.getResourceId(resources, "id", "btnReturn"));
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                YsMixProtocolFragment.this.dismissAllowingStateLoss();
                getActivity().finish();
                // The exit path closes the reject dialog, this fragment and the host activity,
                // then notifies the SDK's relogin callback through exitGame.
                YSMixSDK.getInstance().getReLoginCallBack().exitGame();
            }
        });
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(inflate);
        // Not cancelable, so the user must choose exit or return; back or an outside tap cannot
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 隐藏系统UI
     */
    public void hideSystemBars() {
        // API 12–18 only hide the navigation and status bars; from API 19, IMMERSIVE_STICKY also
        // re-hides them after the user swipes them in.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { //lower api
            View v = getDialog().getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }


    /**
     * 更新弹窗乘内容宽高
     *
     * @param orientation 屏幕旋转方向
     */
    protected void updateDialogSize(int orientation) {
        // Does nothing before the dialog exists; the dialog height stored here is later read by
        // adjustContentHeight.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            //设置弹窗属性
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses 80% of both sides. For example, 2340×1080 gives 1872×864.
                // Portrait uses 90% of the width instead. Only one of the two button rows is shown
                // for each orientation.
                dialogWidth = (int) (metrics.widthPixels * 0.8);
                dialogHeight = (int) (metrics.heightPixels * 0.8);

                layBtnHorizontal.setVisibility(View.VISIBLE);
                layBtnVertical.setVisibility(View.GONE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialogWidth = (int) (metrics.widthPixels * 0.9);
                dialogHeight = (int) (metrics.heightPixels * 0.8);

                layBtnHorizontal.setVisibility(View.GONE);
                layBtnVertical.setVisibility(View.VISIBLE);
            }
            LogUtils.logInfo("dialog宽高：" + dialogWidth + "    " + dialogHeight);
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }


    /**
     * 查找绑定视图
     *
     * @param view 当前fragment所在viewgroup
     */
    protected void bindViews(View view) {
        tvContent = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "tvContent"));
        btnReject = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "btnReject"));
        btnReject2 = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "btnReject2"));
        btnConfirm = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "btnConfirm"));
        btnConfirm2 = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "btnConfirm2"));

        layContent = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "layContent"));

        layHorizontal = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "layHorizontal"));

        layBtnVertical = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "layBtnVertical"));
        layBtnHorizontal = view.findViewById(YSMixFunctions.getResourceId(resources, "id", "layBtnHorizontal"));
        // Marks the dialog as showing as soon as its views are bound.
        visible = true;

        String agreementUserUrl = getString(YSMixFunctions.getResourceId(resources, "string", "ysmix_agreement_user_url"));
        // The privacy URL is a format string with the configured appId inserted.
        String agreementPrivacyurl = String.format(getString(YSMixFunctions.getResourceId(resources, "string", "ysmix_agreement_privacy_url")), YSMixConfig.getInstance().appId);
        btnConfirm.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnConfirm2.setOnClickListener(this);
        btnReject2.setOnClickListener(this);

        tvContent.setMovementMethod(new ScrollingMovementMethod());
        String content = getResources().getString(YSMixFunctions.getResourceId(resources, "string", "ysmix_protocol_content"));
        SpannableString spannableString = new SpannableString(content);

        int userIndex = content.lastIndexOf("《勇仕网络用户协议》");
        int privacyIndex = content.lastIndexOf("《勇仕网络用户隐私政策》");
        // The offsets 10 and 12 are the character counts of the two bracketed titles searched for
        // just above; both titles must appear in the content, since a missing one gives index −1
        // and an invalid span range.
        spannableString.setSpan(new UrlClickSpan(agreementUserUrl), userIndex, userIndex + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UrlClickSpan(agreementPrivacyurl), privacyIndex, privacyIndex + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Replaces the scrolling method set earlier; LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls while its links become clickable.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());//，设置超链接可以打开网页
        tvContent.setHighlightColor(Color.parseColor("#00000000"));
    }


    @Override
    public void onClick(View v) {
        // Both button rows share this handler, so the ids from both rows are compared.
        if (v.getId() == YSMixFunctions.getResourceId(resources, "id", "btnConfirm") || v.getId() == YSMixFunctions.getResourceId(resources, "id", "btnConfirm2")) {
            // The map is empty when no item list ever arrived; then no state file is written.
            if (!agreeStates.isEmpty()) {
                YSMixFunctions.writePermissionStateFile(getContext(), new Gson().toJson(agreeStates));
            }

            SdkPreferences.setPrivacyTime(System.currentTimeMillis());
            // After dismissing, the host activity is cast to YSMixPermissionActivity to start its
            // phone permission check, so this fragment must be hosted by that activity.
            YsMixProtocolFragment.this.dismissAllowingStateLoss();
            //检测权限
            ((YSMixPermissionActivity) getActivity()).checkPhonePermission();
        } else if (v.getId() == YSMixFunctions.getResourceId(resources, "id", "btnReject") || v.getId() == YSMixFunctions.getResourceId(resources, "id", "btnReject2")) {
            showRejectDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.logInfo("onConfigurationChanged      " + newConfig.orientation);
        // The dialog size is updated first, because adjustContentHeight (called through
        // updateContentLayout) reads the new dialogHeight.
        updateDialogSize(newConfig.orientation);
        updateContentLayout(newConfig.orientation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        resources = getResources();
        View view = inflater.inflate(YSMixFunctions.getResourceId(resources, "layout", "ysmix_protocol_layout"), null);
        // Items are built only after the privacy reply, but itemWidth is computed here first so it
        // is ready when they are.
        computeItemWidth();
        bindViews(view);
        // Called after bindViews, because the reply handler relies on layContent, tvContent and
        // the confirm buttons already being bound.
        requestPrivacy();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than on dismiss, so it stays true until the fragment is destroyed.
        visible = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        // Sized here on first start, when getDialog is available, rather than in onCreateView.
        if (!started) {//首次启动时更新弹窗宽高
            started = true;
            updateDialogSize(getResources().getConfiguration().orientation);
        }
        //隐藏系统栏期间暂时取消窗口焦点
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        hideSystemBars();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }


    /**
     * Inner, non-static class, so its onClick uses the enclosing fragment's startActivity.
     */
    public class UrlClickSpan extends ClickableSpan {

        private String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // An ACTION_VIEW intent for the parsed URL lets the system choose which app opens the
            // page.
            Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            Uri data = Uri.parse(url);
            it.setData(data);
            startActivity(it);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //设置该字长的颜色
            ds.setColor(Color.parseColor("#2f45ce"));
            //设置是否带下划线，false代表无
            ds.setUnderlineText(false);
        }
    }


}
