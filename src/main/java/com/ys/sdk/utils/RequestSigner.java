/*
 * Builds a request signature from a parameter map and the name of a config entry; the hashing
 * itself is left to DigestUtils.md5.
 */
package com.ys.sdk.utils;

import android.text.TextUtils;

import com.ys.sdk.bean.YSMixConfig;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the non-empty ones other than the signature, sorted by name and
 * joined as "a=1&b=2", then "&key=" and the app secret, as lowercase MD5 hex.
 */
public class RequestSigner {
    public static final String SIGN_PARAM_NAME = "sign";
    /**
     * The environment properties' name of the app secret.
     */
    public static final String SIGN_KEY = "YS_MIX_SDK_APP_SECRET";

    /**
     * secretKey names the YSMixConfig entry that holds the secret; it is not the secret itself.
     */
    public static String sign(Map<String, String> params, String secretKey) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // {b=2, a=1, sign=x, c=} gives "a=1&b=2&" before the key part; a null key in params
            // makes the TreeMap throw.
            if (!SIGN_PARAM_NAME.equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        content.append("key=").append(YSMixConfig.getInstance().getValues(secretKey));
        return DigestUtils.md5(content.toString());
    }
}
