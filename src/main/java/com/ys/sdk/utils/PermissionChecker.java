/*
 * Reports success at once when the system already grants the permission. Otherwise it looks up the
 * permission's group in the privacy data from YSMixFunctions.readPermissionFileData. If that group
 * is stored and not agreed, it opens YSMixActivity with that entry and returns without calling the
 * callback; in every other case it reports success.
 */
package com.ys.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ys.sdk.bean.PrivacyDetail;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.ui.YSMixActivity;
import com.ys.sdk.ui.YSMixPermissionTipsFragment;

import java.util.Map;

public class PermissionChecker {

    private Map<String, PrivacyDetail> permissionDetails;

    public void checkPermission(Activity activity, String permission, YSMixCallback2<String> callback) {

        // Set before any branch, so the callback stays in this static field on the path that opens
        // the activity instead of calling it.
        YSMixPermissionTipsFragment.resultCallback = callback;

        permissionDetails = YSMixFunctions.readPermissionFileData(activity);

        // Below API 23 no runtime check is made, and the privacy data alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int result = ActivityCompat.checkSelfPermission(activity, permission);

            if (result == PackageManager.PERMISSION_GRANTED) {

                callback.onSuccess("");

                return;

            }

        }

        if (permissionDetails != null && !permissionDetails.isEmpty()) {

            PrivacyDetail privacyDetail = PermissionUtils.getPrivacyDetail(permission);

            if (privacyDetail != null) {

                if (permissionDetails.containsKey(privacyDetail.getCode())) {

                    if (!permissionDetails.get(privacyDetail.getCode()).isAgree()) {

                        Bundle bundle = new Bundle();

                        bundle.putInt("KEY_TYPE", 1);
                        bundle.putParcelable("KEY_BEAN", permissionDetails.get(privacyDetail.getCode()));

                        Intent intent = new Intent(activity, YSMixActivity.class);
                        intent.putExtras(bundle);

                        activity.startActivity(intent);

                        return;

                    }

                }

            }

        }

        callback.onSuccess("");

    }

}
