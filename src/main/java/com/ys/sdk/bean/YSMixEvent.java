/*
 * Named constants for game events and for the keys of their parameters. Each event string equals
 * its own constant name, and the nested classes group the parameter keys of particular events.
 */
package com.ys.sdk.bean;

public class YSMixEvent {
    /**
     * 角色登录游戏开始时调用该方法
     */
    public static final String EVENT_GAME_BEGIN = "EVENT_GAME_BEGIN";
    /**
     * 在角色退出游戏时调用该方法
     */
    public static final String EVENT_GAME_END = "EVENT_GAME_END";
    /**
     * 角色升级时调用该方法
     */
    public static final String EVENT_PLAYER_LEVEL = "EVENT_PLAYER_LEVEL";
    /**
     * 角色通过一个主线章节时调用该方法
     */
    public static final String EVENT_CHAPTER_FINISH = "EVENT_CHAPTER_FINISH";
    /**
     * 角色开始一个主线章节时调用该方法
     */
    public static final String EVENT_CHAPTER_START = "EVENT_CHAPTER_START";
    /**
     * 角色在主线章节失败时调用该方法
     */
    public static final String EVENT_CHAPTER_FAILURE = "EVENT_CHAPTER_FAILURE";
    /**
     * 角色通过充值购买物品成功时调用该方法
     */
    public static final String EVENT_CASH_PURCHASE = "EVENT_CASH_PURCHASE";
    /**
     * 角色使用代币或货币购买物品成功时调用该方法
     */
    public static final String EVENT_VIRTUAL_PURCHASE = "EVENT_VIRTUAL_PURCHASE";
    /**
     * 角色获得游戏奖励时调用该方法
     */
    public static final String EVENT_BONUS = "EVENT_BONUS";
    /**
     * 角色使用道具成功时调用该方法
     */
    public static final String EVENT_USE = "EVENT_USE";
    /**
     * 角色进入游戏调用该方法，表示角色进入游戏
     */
    public static final String EVENT_SIGN_IN = "EVENT_SIGN_IN";

    /**
     * 角色退出游戏，如角色切换角色后调用该方法
     */
    public static final String EVENT_SIGN_OUT = "EVENT_SIGN_OUT";

    /**
     * These nested classes are inner classes but hold only compile-time constants, so keys such as
     * YSMixEvent.SignInAndOut.KEY_USER_ID are read without any instance.
     */
    public class SignInAndOut{
        public static final String KEY_USER_ID = "KEY_USER_ID";
    }

    public class PlayerLevel{
        public static final String KEY_LEVEL = "KEY_LEVEL";
    }

    /**
     * KEY_PRODUCT_ID, KEY_COUNT and KEY_UNIT_PRICE here have the same values as in UseProp,
     * VirtualPurchase and CashPurchase, so a map keyed through one class reads the same through
     * another.
     */
    public class Bonus{
        public static final String KEY_IS_VIRTUAL_COIN = "KEY_IS_VIRTUAL_COIN";
        public static final String KEY_TRIGGER = "KEY_TRIGGER";
        public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
        public static final String KEY_COUNT = "KEY_COUNT";
        public static final String KEY_UNIT_PRICE = "KEY_UNIT_PRICE";
    }

    public class UseProp{
        public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
        public static final String KEY_COUNT = "KEY_COUNT";
        public static final String KEY_UNIT_PRICE = "KEY_UNIT_PRICE";
    }

    /**
     * KEY_CHAPTER_LEVEL_ID differs from PlayerLevel.KEY_LEVEL, so both values can share one map
     * without colliding.
     */
    public class ChapterLevel{
        public static final String KEY_CHAPTER_LEVEL_ID = "KEY_CHAPTER_LEVEL_ID";
    }

    public class VirtualPurchase{
        public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
        public static final String KEY_COUNT = "KEY_COUNT";
        public static final String KEY_UNIT_PRICE = "KEY_UNIT_PRICE";
    }

    /**
     * Adds KEY_MONEY and KEY_ORDER_ID to the three item keys it shares with VirtualPurchase.
     */
    public class CashPurchase{
        public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
        public static final String KEY_COUNT = "KEY_COUNT";
        public static final String KEY_UNIT_PRICE = "KEY_UNIT_PRICE";
        public static final String KEY_MONEY = "KEY_MONEY";
        public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    }
}
