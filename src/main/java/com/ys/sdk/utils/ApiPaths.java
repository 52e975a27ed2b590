/*
 * Holds the relative endpoint paths for the SDK's server calls, one constant per action, in two
 * groups under pass/ and auth/. The two pay paths contain a literal {channelId} placeholder, so
 * they are templates rather than ready-to-use paths.
 */
package com.ys.sdk.utils;

public class ApiPaths {
    public static final String loginPath = "pass/user/login";
    public static final String logoutPath = "auth/user/logout";

    public static final String submitOrderPath = "auth/order/submit";

    public static final String activateLogAddPath = "pass/game/activate/log/add";

    public static final String payNotifyPath = "auth/pay/{channelId}/notify";
    public static final String paySignPath = "auth/pay/{channelId}/sign";

    public static final String latestVersionPath = "pass/game/updateversion/getLatest";

    public static final String currentNoticePath = "pass/game/notice/getCurrent";

    public static final String gameInfoPath = "pass/game/getInfo";

    public static final String latestAgreementPath = "pass/game/agreementupdate/getLatest";

    public static final String agreementLogAddPath = "auth/game/agreement/log/add";
}
