/*
 * Explains one permission in a dialog, showing the name, remark and icon of the PrivacyDetail
 * passed under KEY_BEAN. Next records the agreement, reports success through the static
 * resultCallback and finishes the host. Cancel reports failure and finishes the host. Recording
 * reads the stored permission map and uploads every agreed entry as "code,name", with this
 * permission included. It then marks this entry as agreed and writes the whole map back as JSON.
 */
package com.ys.sdk.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.bean.PrivacyDetail;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.utils.YSMixFunctions;
import com.ys.sdk.utils.YSMixRequestUtils;
import com.ys.sdk.utils.PermissionUtils;
import com.ys.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YSMixPermissionTipsFragment extends DialogFragment {
    /**
     * Static and read by both buttons without a null check, so it must be set before the dialog is
     * shown.
     */
    public static YSMixCallback2<String> resultCallback;

    private TextView privacyView,describeView,cancelView;
    private Button nextButton;
    private ImageView iconView;
    private Resources resources;

    public PrivacyDetail detail;
    /**
     * Cleared at each save, so an upload holds only the current state of the stored map plus this
     * permission.
     */
    private List<String> agreedList = new ArrayList<>();


    private void bindViews(View view) {
        privacyView = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "tvPrivacy"));
        describeView = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "tvDescribe"));
        cancelView = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "tvCancel"));
        nextButton = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "btnNext"));
        iconView = view.findViewById(YSMixFunctions.getResourceId(resources,"id", "imgIcon"));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCallback.onFailure("");
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAgreement();
                resultCallback.onSuccess("");
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        });
    }
    private void fillDetail() {
        Bundle bundle =getArguments();
        detail  = bundle.getParcelable(YSMixActivity.KEY_BEAN_EXTRA);
        privacyView.setText(detail.getName());
        describeView.setText(detail.getRemark());
        // The icon is chosen from the permission's code.
        iconView.setBackgroundResource(PermissionUtils.getIconResId(resources,detail.getCode()));
    }

    private void saveAgreement() {
        Map<String,PrivacyDetail> map = YSMixFunctions.readPermissionFileData(YSMixSDK.getInstance().getContext());

        // With no stored map, nothing is uploaded or written, yet Next still reports success.
        if(map == null || map.isEmpty())
            return;
        agreedList.clear();
        for(PrivacyDetail item : map.values()){
            if(item.isAgree()){
                // Entries take the form code, comma, name; for example, code A and name B give
                // "A,B".
                agreedList.add(item.getCode()+","+item.getName());
            }
        }
        // Skipped when the stored map already lists this permission as agreed, so it is never
        // uploaded twice.
        if(!agreedList.contains(detail.getCode()+","+detail.getName())){
            agreedList.add(detail.getCode()+","+detail.getName());
            LogUtils.logInfo("原本不包含，则添加");
        }
        //单一同意之后，上传所有的协议列表
        YSMixRequestUtils.uploadAgreementLog(agreedList);

        //同意记录之后，对本地文件进行重新保存
        if(map.get(detail.getCode()) != null){
            // The map is keyed by code; a code missing from the map is still uploaded, but the
            // file is not rewritten.
            map.get(detail.getCode()).setAgree(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(map);
            LogUtils.logInfo("本地重新存储 :"+jsonString);
            YSMixFunctions.writePermissionStateFile(getContext(),jsonString);
        }

    }

    public void hideSystemUi() {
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
            int dialogWidth = 0;
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        resources = getResources();
        View rootView = inflater.inflate(YSMixFunctions.getResourceId(resources,"layout", "ysmix_permission_dialog"), null);
        bindViews(rootView);
        fillDetail();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 70% of the screen width in landscape and 80% in portrait; for example, a 2000px-wide
        // landscape screen gives 1400px.
        setDialogWidth(getResources().getConfiguration().orientation, 0.7f,0.8f);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        hideSystemUi();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
