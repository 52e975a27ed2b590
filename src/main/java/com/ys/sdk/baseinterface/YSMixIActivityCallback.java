/*
 * Activity lifecycle and result hooks in the shape of Android's own callbacks, so an implementer
 * can receive each forwarded event; YSMixISDK extends it, so every SDK implementation must handle
 * all of them.
 */
package com.ys.sdk.baseinterface;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface YSMixIActivityCallback {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    /**
     * 回调Activity的onActivityResult方法，在代理中请注意处理requestCode，因为不同的sdk的requestCode可能会冲突
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
