/*
 * Runs the SDK's start-up sequence and finishes itself once start-up is complete. If the static
 * protocolAccepted flag is set, onCreate first shows the protocol dialog when no privacy time is
 * stored. Otherwise it fetches agreement info and shows the update dialog when acceptance predates
 * the agreement's start date. Every path ends in checkPhonePermission, which may request
 * READ_PHONE_STATE once. After that, completeInit marks the SDK initialized, fires the init
 * callback, notifies third-party listeners and reports a first install.
 */
package com.ys.sdk.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.ys.sdk.YSMixApplication;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.baseinterface.YSMixThirdSDKListener;
import com.ys.sdk.bean.AgreementUpdateInfo;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.utils.YSMixFunctions;
import com.ys.sdk.utils.YSMixRequestUtils;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.LoadingDialog;
import com.ys.sdk.utils.ThirdSDKListenerManager;

public class YSMixPermissionActivity extends FragmentActivity {


    /**
     * Static, so the value set before launch holds for every later launch in the process.
     */
    private static boolean protocolAccepted;
    public static void setProtocolAccepted(boolean accepted){
        protocolAccepted = accepted;
    }
    private void completeInit(){
        // SDK初始化完成
        YSMixSDK.getInstance().setInit(true);
        YSMixSDK.getInstance().getInitCallback().onSuccess(YSMixFunctions.getEnviromentInfo());
        notifyThirdSdkInit();
        // 首次安装上报
		if (SdkPreferences.isFirstInstall()) {
            // Reported after the init callback and the listeners have run.
            YSMixRequestUtils.firstInstallRequest();
        }
        finish();
    }

    private void checkAgreementUpdate(){
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        YSMixRequestUtils.getAgreementInfo(new YSMixCallback2<AgreementUpdateInfo>() {
            @Override
            public void onSuccess(AgreementUpdateInfo updateInfo) {
                loadingDialog.dismiss();
                long userAgreementTime = SdkPreferences.getPrivacyTime();
                // Both values are compared directly, so they must share a unit. For example, a
                // stored 1000 against a start date of 2000 shows the dialog, while an equal or
                // later time goes straight to the permission check.
                if(userAgreementTime < updateInfo.getData().getStartDate()){
                    Bundle args =new Bundle();
                    args.putString(YSMixAgreementUpdateFragment.KEY_TITLE_EXTRA,updateInfo.getData().getTitle());
                    args.putString(YSMixAgreementUpdateFragment.KEY_CONTENT_EXTRA,updateInfo.getData().getContent());
                    DialogFragment dialog = new YSMixAgreementUpdateFragment();
                    dialog.setCancelable(false);
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), "dialog");
                }else{
                    checkPhonePermission();
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // A failed fetch does not block start-up; it continues with the permission check.
                loadingDialog.dismiss();
                checkPhonePermission();
            }
        });
    }
    private void notifyThirdSdkInit(){
        for(YSMixThirdSDKListener sdkListener : ThirdSDKListenerManager.getInstance().getListeners()){
            sdkListener.afterMixSDKInit(YSMixSDK.getInstance().getContext());
        }
    }

    public void checkPhonePermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29){
            // Requested only on API 23 to 28, when the permission is currently denied and has
            // never been asked for before.
            if(!SdkPreferences.isReadPhoneState() && YSMixApplication.getContext().checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) ==  PackageManager.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE}, 100);
                // Recorded as soon as the request is made, so later launches skip straight to
                // completeInit even if the user denied the permission.
                SdkPreferences.setReadPhoneState(true);
            }else{
                completeInit();
            }
        }else{
            completeInit();
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(protocolAccepted){
            if(SdkPreferences.getPrivacyTime() == 0){
                DialogFragment protocolDialog = new YsMixProtocolFragment();
                protocolDialog.setCancelable(false);
                protocolDialog.show(getSupportFragmentManager(), "dialog");
            }else{
                checkAgreementUpdate();
            }
        }else {
            checkPhonePermission();
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 100){
            // Start-up completes whether the permission was granted or denied; 100 matches the
            // request code used in checkPhonePermission.
            completeInit();
        }
	}
}
