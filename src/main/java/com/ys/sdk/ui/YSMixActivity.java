/*
 * Hosts one non-cancelable dialog fragment, chosen by the KEY_TYPE extra of the launching intent.
 * The intent's whole extras bundle becomes the fragment's arguments. A permission-tips launch must
 * therefore also carry the KEY_BEAN parcelable that the fragment reads.
 */
package com.ys.sdk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

public class YSMixActivity extends FragmentActivity {
    public static final int TYPE_PERMISSION_TIPS 	   = 1;

    public static final String KEY_TYPE_EXTRA      = "KEY_TYPE";
    public static final String KEY_BEAN_EXTRA      = "KEY_BEAN";

    private DialogFragment dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt(KEY_TYPE_EXTRA);
        if(type == TYPE_PERMISSION_TIPS){
            dialog = new YSMixPermissionTipsFragment();
        }
        if(bundle != null){
            dialog.setArguments(bundle);
        }
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog");
    }
}
