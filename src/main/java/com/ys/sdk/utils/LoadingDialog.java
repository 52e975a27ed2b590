/*
 * Shows one reusable, non-cancelable loading dialog with a text tip, centered over the Activity
 * passed in. The dialog and its tip view are built on the first show call and kept afterwards, so
 * dismiss may be called before any show and then does nothing.
 */
package com.ys.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LoadingDialog {

    private Dialog dialog;

    private TextView tipView;

    private Activity activity;

    public LoadingDialog(Activity activity) {

        this.activity = activity;

    }

    /**
     * Style, layout and tip view id are resolved by resource name through
     * YSMixFunctions.getResourceId, and the tip view is kept so later show calls only change its
     * text.
     */
    private void initDialog(Activity activity) {

        dialog = new Dialog
                (
                        activity,
                        YSMixFunctions.getResourceId
                                (
                                        activity.getResources(),
                                        "style",
                                        "ysmix_dialog_style"
                                )
                );


        View root = LayoutInflater.from(activity).inflate
                (
                        YSMixFunctions.getResourceId
                                (
                                        activity.getResources(),
                                        "layout",
                                        "ysmix_loading_layout"

                                ),
                        null
                );

        tipView = (TextView) root.findViewById
                (
                        YSMixFunctions.getResourceId
                                (
                                        activity.getResources(),
                                        "id",
                                        "tvDialogTip"
                                )
                );

        dialog.setContentView(root);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Back presses cannot cancel the dialog, so callers must close it with dismiss.
        dialog.setCancelable(false);

    }

    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();

        }

    }

    public void show(String tip) {

        if (dialog == null) {

            initDialog(activity);

        }

        // Closes a dialog already on screen first, so a second show call brings the same dialog
        // back with the new tip.
        dismiss();

        // A null or empty tip falls back to a fixed default text.
        if (TextUtils.isEmpty(tip)) {

            tipView.setText("加载中...");

        } else {

            tipView.setText(tip);
        }

        dialog.show();
    }
}
