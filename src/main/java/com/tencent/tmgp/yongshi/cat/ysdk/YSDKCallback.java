/*
 * Receives login, wakeup, relation and crash-report callbacks from the SDK and routes them into
 * the one MainActivity held in a static field. The constructor must run before any callback,
 * because every activity-facing handler dereferences that field. Login results end the waiting
 * state, then either let the user in or show a failure toast. Wakeups record the platform and
 * usually log the user out. Crash callbacks add a timestamped text message and no binary data.
 */
package com.tencent.tmgp.yongshi.cat.ysdk;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tmgp.yongshi.cat.MainActivity;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YSDKCallback implements UserListener, BuglyListener {
    /**
     * Static, so all instances share this reference, and each construction overwrites it;
     * notifications reach the activity from the most recent constructor call.
     */
    public static MainActivity mainActivity;

    public YSDKCallback(Activity mainActivity) {

        // The cast throws ClassCastException if the given activity is not a MainActivity, and the
        // field then keeps its previous value.
        this.mainActivity = (MainActivity)mainActivity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // Runs first for every flag, including unlisted ones, so the waiting state ends whatever
        // the login result.
        mainActivity.stopWaiting();
        // Failure toasts appear only once the activity reports its init is over; failures reported
        // before that point show nothing.
        boolean loginFlag = mainActivity.isInitOver();
        // 0 is success, 1xxx are QQ errors, 2xxx are WeChat errors, 31xx are token errors
        switch (ret.flag) {
            case 0: {
                // Only flag 0 moves on to login; each listed failure flag only shows a message,
                // and the user stays logged out.
                mainActivity.letUserLogin();
            }
            break;
            case 1001: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "用户取消授权，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 1002: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "QQ登录失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 1003: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "QQ登录异常，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 1004: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "手机未安装手Q，请安装后重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 1005: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "手机手Q版本太低，请升级后重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2002: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "用户取消授权，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2003: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "用户拒绝了授权，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2004: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "微信登录失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2000: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "手机未安装微信，请安装后重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2001: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "手机微信版本太低，请升级后重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 3100: {
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "您尚未登录或者之前的登录已过期，请重试", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 3101:
                if (loginFlag) {
                    Toast.makeText(mainActivity.getApplicationContext(), "您的账号没有进行实名认证，请实名认证后重试", Toast.LENGTH_LONG).show();
                }
                break;
            // Any flag not listed, for example 3102, lands here and shows nothing, though
            // stopWaiting has already run.
            default:
                return;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        // Stored before the flag is checked, so the platform updates even for 3302, which
        // otherwise does nothing.
        mainActivity.platform = ret.platform;
        // 3302 needs no action; every other wakeup flag logs the user out
        if (3302 == ret.flag) {
        } else if (ret.flag == 3303) {
            // Flags 3303 and 3301 take the same logout path as any unlisted flag.
            mainActivity.letUserLogout();

        } else if (ret.flag == 3301) {
            mainActivity.letUserLogout();
        } else {
            mainActivity.letUserLogout();
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        // Builds a text block from the flag, message and platform, then adds profile fields for
        // only the first person when one exists.
        String http_resp_str = "";
        http_resp_str += "flag:" + relationRet.flag + "\n";
        http_resp_str += "msg:" + relationRet.msg + "\n";
        http_resp_str += "platform:" + relationRet.platform + "\n";

        // A null list and an empty list both take the else branch, so firstElement is never called
        // on an empty list.
        if (relationRet.persons != null && relationRet.persons.size() > 0) {
            // The cast assumes the list holds PersonInfo entries; any other element type would
            // throw ClassCastException here.
            PersonInfo person_info = (PersonInfo) relationRet.persons.firstElement();
            String nick_name_line = "nick_name: " + person_info.nickName + "\n";
            String open_id_line = "open_id: " + person_info.openId + "\n";
            String userId_line = "userId: " + person_info.userId + "\n";
            String gender_line = "gender: " + person_info.gender + "\n";
            String picture_small_line = "picture_small: " + person_info.pictureSmall + "\n";
            String picture_middle_line = "picture_middle: " + person_info.pictureMiddle + "\n";
            String picture_large_line = "picture_large: " + person_info.pictureLarge + "\n";
            String provice_line = "provice: " + person_info.province + "\n";
            String city_line = "city: " + person_info.city + "\n";
            String country_line = "country: " + person_info.country + "\n";
            http_resp_str += "UserInfoResponse json: \n" + nick_name_line + open_id_line + userId_line + gender_line + picture_small_line + picture_middle_line + picture_large_line + provice_line + city_line + country_line;
        } else {
            http_resp_str += "relationRet.persons is bad";
        }

    }

    @Override
    public String OnCrashExtMessageNotify() {
        Date now_time = new Date();
        // The pattern gives a 24-hour timestamp to the second in the device's default time zone. A
        // new formatter is made per call because SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "new Upload extra crashing message for bugly on " + sdf1.format(now_time);
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // Null means no extra binary data is attached to crash reports.
        return null;
    }
}
