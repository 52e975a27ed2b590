/*
 * Groups the string keys for values exchanged with the SDK. The groups cover user profile fields,
 * anti-addiction settings, and one user's anti-addiction state. The groups are inner classes that
 * hold only compile-time constants, so callers use the keys without creating any instance.
 */
package com.ys.sdk;

public class YSMixBundleKey {

    // 用户信息
    public class UserInfo {
        public static final String NICK_NAME = "nickName";
        public static final String HEAD_URL = "headUrl";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
    }

    // 防沉迷配置
    public class AntiAddictionConfig {
        public static final String CHILD_CURFEW_START_TIME = "curfewStartTime";
        public static final String CHILD_CURFEW_END_TIME = "curfewEndTime";
        public static final String CHILD_HOLIDAY_LIMIT_TIME = "childHolidayLimitTime";
        public static final String CHILD_NOT_HOLIDAY_LIMIT_TIME = "childNotHolidayLimitTime";
        public static final String GUEST_LIMIT_TIME = "guestLimitTime";
        /**
         * isNeedLimit and isSupport have the same strings as in UserAntiAddictionInfo. A map read
         * with either group's keys therefore matches both entries.
         */
        public static final String IS_NEED_LIMIT = "isNeedLimit";
        public static final String IS_SUPPORT = "isSupport";
    }

    // 用户防沉迷相关信息
    public class UserAntiAddictionInfo {
        /**
         * Same key strings as AntiAddictionConfig.IS_SUPPORT and IS_NEED_LIMIT, so the two groups
         * cannot be told apart by these keys alone.
         */
        public static final String IS_SUPPORT = "isSupport";
        public static final String IS_NEED_LIMIT = "isNeedLimit";
        public static final String DURATION = "duration";
        public static final String IS_AUTH = "isAuth";
        public static final String AGE = "age";
        public static final String RECHARGE = "recharge";
    }
}
