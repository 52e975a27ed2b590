package com.ys.sdk.oaid;

import com.ys.sdk.baseinterface.YSMixOAIDCallback;

/**
 * Stand-in for the bridge to the device's OAID (advertising id) service, which no served package
 * provides: it answers that no OAID could be read, as on a device without the service, so the
 * client info's oaid stays empty.
 */
public class OAIDHelper {
    private static OAIDHelper instance;

    public static OAIDHelper getInstance() {
        if (instance == null) {
            instance = new OAIDHelper();
        }
        return instance;
    }

    public void requestOAID(YSMixOAIDCallback callback) {
        callback.result(false, "");
    }
}
