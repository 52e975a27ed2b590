/*
 * OkHttp interceptor that rebuilds each outgoing request with two headers, read afresh from
 * YSMixFunctions and SdkPreferences on every call.
 */
package com.ys.sdk.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the client info and the stored login token on every request; the server's auth/ paths
 * need the token.
 */
public class HttpInterceptor implements Interceptor {
    public static final String HEADER_CLIENT_INFO = "clientInfo";
    public static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any header of the same name already set, so a request never carries
        // two.
        Request request = chain.request().newBuilder()
                .header(HEADER_CLIENT_INFO, YSMixFunctions.getClientInfo())
                .header(HEADER_TOKEN, SdkPreferences.getToken())
                .build();
        return chain.proceed(request);
    }
}
