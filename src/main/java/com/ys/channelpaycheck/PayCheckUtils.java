/*
 * Polls for payment results on a repeating timer driven by an Android Handler. A caller registers
 * a ChannelIQuery on the shared instance, sets isLogin, and calls startCheck with a first delay.
 * From then on each CHECK_MSG runs payCheck and posts itself again after CYCLE_TIME. isBackground
 * pauses the loop. onDestroy drops the handler, so a later startCheck builds a new one.
 */
package com.ys.channelpaycheck;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PayCheckUtils {
    private String tag = "channelPayCheck";

    /**
     * Not final, so it can be changed at run time; each re-post reads the current value.
     */
    public static int CYCLE_TIME = 30 * 1000; //查单循环间隔
    public final static int SHORT_TIME_15 = 15 * 1000;
    public final static int LONG_TIME_120 = 120 * 1000;

    private static final int CHECK_MSG = 1;
    private ChannelIQuery channelIQuery;

    private static PayCheckUtils payCheckUtils;

    public static boolean isLogin; //是否已经登录

    private PayCheckUtils() {
    }

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static PayCheckUtils getInstance() {
        if (payCheckUtils == null) {
            payCheckUtils = new PayCheckUtils();
        }
        return payCheckUtils;
    }

    public void setChannelIQuery(ChannelIQuery channelQuery) {
        channelIQuery = channelQuery;
    }

    public void payCheck() {
        // Both a registered query and isLogin are needed. Otherwise a tick does nothing, but the
        // loop still posts itself again.
        if (channelIQuery != null && isLogin) {
            channelIQuery.payCheck();
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CHECK_MSG:
                    payCheck();
                    handler.sendEmptyMessageDelayed(CHECK_MSG, CYCLE_TIME);
                    break;
            }
        }
    };

    /**
     * Example: startCheck(SHORT_TIME_15) runs the first check after 15 s, then one every 30 s
     * while CYCLE_TIME stays at its default.
     */
    public void startCheck(int time) {
        if (handler == null) {
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case CHECK_MSG:
                            payCheck();
                            handler.sendEmptyMessageDelayed(CHECK_MSG, CYCLE_TIME);
                            break;
                    }
                }
            };
        }

        // If not logged in, nothing is scheduled, even when the handler was just rebuilt.
        if (isLogin) {
            Log.d(tag, "startCheck");
            // Clearing pending ticks first keeps a single loop. Repeated calls restart the delay
            // instead of stacking loops.
            handler.removeMessages(CHECK_MSG);
            handler.sendEmptyMessageDelayed(CHECK_MSG, time);
        }
    }

    public void isBackground() {
        Log.d(tag, "isBackground");
        if (handler != null) {
            handler.removeMessages(CHECK_MSG);
        }
    }

    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(CHECK_MSG);
            handler = null;
        }
    }

}
