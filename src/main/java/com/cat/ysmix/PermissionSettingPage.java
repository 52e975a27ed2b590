/*
 * Opens Android's app-details settings screen for this package from an activity, optionally in a
 * task of its own.
 */
package com.cat.ysmix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this app's permissions.
 */
public class PermissionSettingPage {

    public static void start(Activity activity, boolean newTask) {
        // Uri.fromParts yields "package:<name>", the data form this settings action takes.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
