/*
 * Hosts the Unity player and bridges it to the YSMix SDK and the IWXAPI share client. Unity calls
 * the public methods by name, and results go back through UnityPlayer.UnitySendMessage to the
 * "MainObject" object, mostly as small JSON strings. Each Activity lifecycle callback calls super
 * first and then forwards to the SDK singleton. Start-up runs in a fixed order:
 * interfaceYSMixSDKUserApplyProtocol checks permissions, requesting them with code 778 if needed,
 * and only a full grant leads to InitSDK. InitSDK initializes the SDK, registers the relogin
 * callback, creates the api field and pushes the gateway args. The WX send methods read api, so
 * they depend on InitSDK having run first.
 */
package com.cat.ysmix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.bean.YSMixChannel;
import com.ys.sdk.bean.YSMixError;
import com.ys.sdk.bean.YSMixLoginInfo;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.bean.YSMixShareParams;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixExitCallback;
import com.ys.sdk.callback.YSMixInitCallback;
import com.ys.sdk.callback.YSMixLoginCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixPayCallback;
import com.ys.sdk.callback.YSMixReLoginCallback;
import com.ys.sdk.callback.YSMixShareCallback;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Assigned only in InitSDK and left null before that, so every WX send method below needs
     * InitSDK to have run first.
     */
    private IWXAPI api;
    //需要申请的权限
    String[] permissions = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AndroidStudio:", "onCreate bundle id:" + getApplicationContext().getPackageName() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("AndroidStudio:", "onResume");
        // The SDK's resume hook runs after the Unity player's own onResume in super.
        YSMixSDK.getInstance().onResume();
        Log.i("AndroidStudio:", "resume end");


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YSMixSDK.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("AndroidStudio:", "onStart");
        // The game-begin event is submitted before the SDK's onStart hook; onStop and onDestroy
        // submit the matching end event.
        YSMixSDK.getInstance().submitEvent("EVENT_GAME_BEGIN", null);
        YSMixSDK.getInstance().onStart();
        Log.i("AndroidStudio:", "start end");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("AndroidStudio:", "onStop");
        // Submitted before the SDK's onStop so the end event goes out while the SDK is still in
        // its started state.
        YSMixSDK.getInstance().submitEvent("EVENT_GAME_END", null);
        YSMixSDK.getInstance().onStop();
        Log.i("AndroidStudio:", "stop end");
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("AndroidStudio:", "onPause");
        YSMixSDK.getInstance().onPause();
        Log.i("AndroidStudio:", "pause end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("AndroidStudio:", "onDestroy");
        // super.onDestroy runs before the SDK is told, unlike onStart, where super also runs first
        // but the event comes before the SDK hook.
        YSMixSDK.getInstance().submitEvent("EVENT_GAME_END", null);
        YSMixSDK.getInstance().onDestroy();
        Log.i("AndroidStudio:", "destroy end");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("AndroidStudio:", "onNewIntent");
        // Forwarded so that the SDK can read any result the channel delivers through the new
        // intent.
        YSMixSDK.getInstance().onNewIntent(intent);
        Log.i("AndroidStudio:", "new intent end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("AndroidStudio:", "onActivity result:" + "requestCode:" + requestCode + "resultCode:" + resultCode);
        // Every result is forwarded whatever its requestCode; this activity starts nothing for a
        // result itself.
        YSMixSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        Log.i("AndroidStudio:", "activity result" + "requestCode:" + requestCode + "resultCode:" + resultCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK may add its own keys to outState after the Unity player has saved its state.
        YSMixSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK sees every permission result, including code 778, before the local check below.
        YSMixSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 778 is the request code used at both request sites, so only this activity's own storage
        // and phone-state request is handled here.
        if (requestCode == 778) {
            //适配android 6.0的权限管理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // PermFlag becomes true if any single result is not granted, e.g. [GRANTED,
                // DENIED] gives true; an empty grantResults array leaves it false and falls
                // through to InitSDK.
                boolean PermFlag = false;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        PermFlag = true;
                    }
                }
                if (PermFlag) {
                    boolean isTip = false;
                    // This permissions is the callback parameter, which shadows the field of the
                    // same name; isTip turns true if any one returned permission still allows a
                    // rationale.
                    for (String per : permissions) {
                        if (shouldShowRequestPermissionRationale(per)) {
                            isTip = true;
                        }
                    }

                    if (isTip) {
                        //不再询问并未点击
                        Log.i("AndroidStudio", "拒绝，继续申请权限");
                        // Re-requests the full field list rather than the returned array, so the
                        // cycle repeats until everything is granted or the dialog branch is
                        // reached.
                        ActivityCompat.requestPermissions(this, this.permissions, 778);
                    } else {
                        //不再询问并点击

                        Log.i("AndroidStudio", "用户点了不再询问2");
                        // The dialog cannot be cancelled, so the user must pick one of the two
                        // buttons, and both of them finish the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("当前功能需要手机存储权限与手机状态权限，是否前往授权？");
                        builder.setCancelable(false);
                        builder.setPositiveButton("前往", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // PermissionSettingPage.start is called before finish so that it
                                // still has a live activity to launch from.
                                PermissionSettingPage.start(MainActivity.this, false);
                                finish();
                            }
                        });
                        builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                finish();
                            }
                        });
                        builder.show();
                    }
                } else {
                    Log.i("AndroidStudio", "success");
                    // InitSDK is reached here only when every requested permission was granted.
                    InitSDK();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YSMixSDK.getInstance().onConfigurationChanged(newConfig);
    }


    //初始化渠道参数
    public void initGatewayArgs() {
        Log.i("AndroidStudio:", "get gateway args");
        // Builds a one-key JSON object whose value is picked by the channel id, e.g. YSDK gives
        // {"gatewayArgs":"4"} and HUA_WEI gives {"gatewayArgs":"9"}.
        JsonObject jo = new JsonObject();
        // 获取渠道系统分配的渠道id
        int channelId = YSMixSDK.getInstance().getChannelMasterId();
        // Any other channel sends {"gatewayArgs":""}.
        String gatewayArgs = "";
        if (channelId == YSMixChannel.YS4FUN) {
            gatewayArgs = "12";
        } else if (channelId == YSMixChannel.YSDK) {
            gatewayArgs = "4";
        } else if (channelId == YSMixChannel.OPPO) {
            gatewayArgs = "10";
        } else if (channelId == YSMixChannel.HUA_WEI) {
            gatewayArgs = "9";
        }

        jo.addProperty("gatewayArgs", gatewayArgs);
        String jsonStr = jo.toString();
        Log.i("AndroidStudio:", "gateway args jsonStr:" + jsonStr);
        // The Unity method name must match the receiving script exactly, spelling included.
        UnityPlayer.UnitySendMessage("MainObject", "onInitGatwayArgs", jsonStr);
    }

    //登录
    public void interfaceYSMixSDKLogin() {
        // The SDK login call is posted to the UI thread; the callbacks below run on whichever
        // thread the SDK invokes them from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YSMixSDK.getInstance().login(new YSMixLoginCallback() {
                    @Override
                    public void loginSuccessed(YSMixLoginInfo loginInfo) {
                        // Huawei, YSDK and OPPO report the channel's own user id; every other
                        // channel reports getId().
                        int channelId = YSMixSDK.getInstance().getChannelMasterId();
                        String channeluserid = "";
                        if (channelId == YSMixChannel.HUA_WEI) {
                            channeluserid = loginInfo.getChannelUserId();
                        } else if (channelId == YSMixChannel.OPPO) {
                            channeluserid = loginInfo.getChannelUserId();
                        } else if (channelId == YSMixChannel.YSDK) {
                            channeluserid = loginInfo.getChannelUserId();
                        } else {
                            channeluserid = loginInfo.getId();
                        }

                        String token = loginInfo.getToken();
                        JsonObject jo = new JsonObject();
                        jo.addProperty("userId", channeluserid);
                        jo.addProperty("token", token);
                        String jsonStr = jo.toString();
                        Log.i("AndroidStudio:", "login succeed channelUserID:" + channeluserid);
                        // A successful login also reports game begin before Unity is notified.
                        YSMixSDK.getInstance().submitEvent("EVENT_GAME_BEGIN", null);
                        // Unity receives {"userId":...,"token":...}, where userId comes from the
                        // channel-dependent choice above.
                        UnityPlayer.UnitySendMessage("MainObject", "onLoginSuccess", jsonStr);
                    }

                    @Override
                    public void loginFailed(String msg) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("message", msg);
                        String jsonStr = jo.toString();
                        Log.i("AndroidStudio:", "login failed msg:" + msg);
                        Log.i("AndroidStudio:", "login failed jsonStr:" + jsonStr);
                        // Unity receives the failure text wrapped as {"message":...}.
                        UnityPlayer.UnitySendMessage("MainObject", "onLoginFailedWithMessage", jsonStr);
                    }
                });
            }
        });
    }

    //支付
    public void interfaceYSMixSDKPay(String payJson, String roleJson) {
        // Both arguments must be JSON objects holding every key read below; a missing key makes
        // get() return null and throws NullPointerException, and malformed JSON throws from parse,
        // in both cases before any pay request is made.
        Log.i("AndroidStudio", "payJson:" + payJson);
        Log.i("AndroidStudio", "roleJson:" + roleJson);
        JsonParser payParser = new JsonParser();
        JsonParser roleParser = new JsonParser();

        JsonElement payElement = payParser.parse(payJson);
        JsonElement roleElement = roleParser.parse(roleJson);
        // coinNum stays 0 for every order and is passed to setCoinNum unchanged.
        int coinNum = 0;
        String productId = payElement.getAsJsonObject().get("productId").getAsString(); //商品ID
        // Declared final because the pay callback captures it to build the success message.
        final String outOrderNo = payElement.getAsJsonObject().get("outOrderNo").getAsString(); //订单号
        int count = payElement.getAsJsonObject().get("count").getAsInt(); // 数量
        int price = payElement.getAsJsonObject().get("price").getAsInt(); //金额
        String ExtraString = payElement.getAsJsonObject().get("ExtraString").getAsString(); //扩展字段
        String productName = payElement.getAsJsonObject().get("productName").getAsString(); //商品名称
        String productDesc = payElement.getAsJsonObject().get("productDesc").getAsString(); //商品描述

        String gameRoleID = roleElement.getAsJsonObject().get("gameRoleId").getAsString(); //角色id
        String gameRoleName = roleElement.getAsJsonObject().get("gameRoleName").getAsString(); //角色名称
        // The level is read as a string and then parsed, so both "12" and 12 give 12, while "12.5"
        // or "" throws NumberFormatException.
        Integer gameRoleLevel = Integer.parseInt(roleElement.getAsJsonObject().get("gameRoleLevel").getAsString()); //角色等级
        String serviceId = roleElement.getAsJsonObject().get("gameServerId").getAsString(); //服务器ID
        String serviceName = roleElement.getAsJsonObject().get("gameServerName").getAsString(); //服务器名称


        //特殊渠道参数
        JSONObject specialChannelJson = new JSONObject();
        try {
            // zoneId is always "1" and gameMoney repeats count, so count reaches the SDK both here
            // and through setProdCount.
            specialChannelJson.put("zoneId", "1");
            specialChannelJson.put("gameMoney", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        YSMixPayParams params = new YSMixPayParams();

        //  **重要**商品ID
        params.setOrderID(outOrderNo);
        params.setProductId(productId);

        //  **重要**商品名称
        params.setProductName(productName);

        //  **重要**商品描述
        params.setProductDesc(productDesc);

        //  **重要**商品价格
        params.setTotalFee(price);
        // price is passed to setTotalFee as the caller's integer without any conversion, and count
        // becomes the product count.
        params.setProdCount(count);
        params.setCoinNum(coinNum);
        //  **重要**服务器ID
        params.setServerId(serviceId);

        //  **重要**服务器code
        params.setServerCode("");

        //  **重要**服务器名称
        params.setServerName(serviceName);

        //  **重要**角色ID
        params.setRoleId(gameRoleID);
        params.setRoleName(gameRoleName);
        params.setRoleLevel(gameRoleLevel);

        //  **重要**角色VIP等级
        params.setVip("");

        //  **重要**货币类型
        params.setCurrency("CNY");

        //  **重要**游戏中穿透参数
        params.setExtension(ExtraString);
        //订单签名
        params.setOrderSign("");

        // **重要**特殊渠道结构化json数据
        params.setSpecialChannelJson(specialChannelJson);

        // Both outcomes go to the same Unity method as "status/detail" text, e.g. order A100
        // succeeds as "1/A100", and a failure sends "3/" followed by the SDK's message.
        YSMixSDK.getInstance().pay(params, new YSMixPayCallback() {

            @Override
            public void paySuccess(String msg) {
                //通知游戏支付成功
                String arg = "1/" + outOrderNo;
                Log.i("AndroidStudio:", "paySuccess arg:" + arg);
                UnityPlayer.UnitySendMessage("MainObject", "PayCallBack", arg);

            }

            @Override
            public void payError(String msg) {
                //通知游戏支付失败
                String arg = "3/" + msg;
                Log.i("AndroidStudio:", "msg:" + msg);
                UnityPlayer.UnitySendMessage("MainObject", "PayCallBack", arg);
            }
        });
    }

    //登出
    public void interfaceYSMixSDKLogout() {
        // The end event is submitted before logout is requested, whatever the outcome of the
        // logout.
        YSMixSDK.getInstance().submitEvent("EVENT_GAME_END", null);
        YSMixSDK.getInstance().logout(new YSMixNormalCallback() {
            @Override
            public void onSuccess(String s) {
                JsonObject jo = new JsonObject();
                jo.addProperty("message", s);
                String jsonStr = jo.toString();
                Log.i("AndroidStudio:", "login out success result:" + s);
                Log.i("AndroidStudio:", "login out success jsonStr:" + jsonStr);
                // Only a successful logout reaches Unity, as {"message":...}; onFailed and onError
                // below only write to the log.
                UnityPlayer.UnitySendMessage("MainObject", "onLogoutWithMessage", jsonStr);
            }

            @Override
            public void onFailed(YSMixError error) {

                Log.i("AndroidStudio:", "logout failed, error code:" + error.getErrorCode() + "error msg:" + error.getErrorMessage());
            }

            @Override
            public void onError(YSMixError error) {
                Log.i("AndroidStudio:", "logout error, error code:" + error.getErrorCode() + "error msg:" + error.getErrorMessage());
            }
        });
    }

    //分享
    public void interfaceYSMixSDKShare(String param) {
        // Only the image URL is set on the share parameters, taken from param as it is.
        YSMixShareParams params = new YSMixShareParams();

        //  分享图标地址或图片网络地址
        params.setImgUrl(param);

        YSMixSDK.getInstance().share(params, new YSMixShareCallback() {
            @Override
            public void onComplete(String msg) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onCancel(String msg) {
            }

        });

    }

    //数据提交
    public void interfaceYSMixSDKSubmitEvent(String param) {

        //场景字段
        JsonParser parser = new JsonParser();
        // param must be a JSON object with a numeric "event"; 1 submits game begin and any other
        // value, e.g. 0 or 2, submits game end.
        JsonElement element = parser.parse(param);
        Integer event = element.getAsJsonObject().get("event").getAsInt();

        if (event == 1) {
            YSMixSDK.getInstance().submitEvent("EVENT_GAME_BEGIN", null);
        } else {
            YSMixSDK.getInstance().submitEvent("EVENT_GAME_END", null);
        }

    }

    //跳转网页
    public void interfaceYSMixSDKUrl(String ysurl) {
        Log.i("AndroidStudio:", "interfaceYSMixSDKUrl    " + ysurl);
        // Opens the URL with the generic VIEW action; if no installed app handles the URI,
        // startActivity throws ActivityNotFoundException back to the caller.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri u = Uri.parse(ysurl);
        intent.setData(u);
        startActivity(intent);
    }

    //更新游戏数据
    public void interfaceYSMixSDKUpdateGameData(String param) {
        // Every key read below must be present in param; a missing key throws NullPointerException
        // before submitGameData runs.
        JsonObject role = new JsonParser().parse(param).getAsJsonObject();
        YSMixUserGameData mixUserGameData = new YSMixUserGameData();
        // The data type is always enter-game and the game name is always "mmgj", whatever the
        // caller sends.
        mixUserGameData.setDataType(YSMixUserGameData.TYPE_ENTER_GAME);//游戏数据类型，详细看YSMixUserGameData说明
        mixUserGameData.setGameName("mmgj");
        mixUserGameData.setMoneyNum(role.get("moneyNum").getAsInt());
        mixUserGameData.setRoleID(role.get("gameRoleId").getAsString());
        mixUserGameData.setRoleName(role.get("gameRoleName").getAsString());
        // Unlike the pay path, the level is passed on as a string without being parsed.
        mixUserGameData.setRoleLevel(role.get("gameRoleLevel").getAsString());//角色当前等级
        // roleLevelUpTime must be a JSON number or numeric string that fits in a long.
        mixUserGameData.setRoleLevelUpTime(role.get("roleLevelUpTime").getAsLong());

        mixUserGameData.setServerID(role.get("gameServerId").getAsString());
        mixUserGameData.setServerName(role.get("gameServerName").getAsString());

        mixUserGameData.setVip(role.get("vip").getAsString());

        YSMixSDK.getInstance().submitGameData(mixUserGameData);
    }

    //进入用户中心
    public void interfaceYSMixSDKPersonalCenter() {
        // The activity itself is passed so the SDK can show its user center on top of the game.
        YSMixSDK.getInstance().goUserCenter(this);
    }

    /**
     * Gate for SDK start-up: if everything is granted, InitSDK runs at once; otherwise the answer
     * arrives later in onRequestPermissionsResult under code 778.
     */
    public void interfaceYSMixSDKUserApplyProtocol() {
        if (checkPermissons(permissions)) {
            InitSDK();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 778);
        }
    }

    public void interfaceYSMixSDKExitGame() {
        // Unity gets isNeedMsgBox 0 from onExit and 1 from onNo3rdExiterProvide, and decides from
        // that flag whether to show its own exit box.
        YSMixSDK.getInstance().exit(new YSMixExitCallback() {
            @Override
            public void onExit() {
                JsonObject jo = new JsonObject();
                jo.addProperty("isNeedMsgBox", 0);
                UnityPlayer.UnitySendMessage("MainObject", "onMixYsSDKExit", jo.toString());
            }

            @Override
            public void onNo3rdExiterProvide() {
                JsonObject jo = new JsonObject();
                jo.addProperty("isNeedMsgBox", 1);
                UnityPlayer.UnitySendMessage("MainObject", "onMixYsSDKExit", jo.toString());
            }
        });

    }


    /**
     * 检查权限
     *
     * @param permissons 需要检查的权限
     * @return 返回值true说明permissons中所有权限都已被授权,
     * false说明permissons存在未被授权的权限
     */
    public boolean checkPermissons(String... permissons) {
        //检查所有权限是否已经授权;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // One denied permission is enough to make the result false; an empty argument list
            // leaves flag false and returns true.
            boolean flag = false;//检测是否完全授权，false：授权，true：拒绝
            for (String permission : permissons) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                }
            }

            if (flag) {
                return false;
            } else {
                return true;
            }
        }
        // Below API 23 the check is skipped and every permission counts as granted.
        return true;
    }

    /**
     * path must point to a decodable image file, which is used both as the shared image and as the
     * source of its thumbnail.
     */
    public void OnClickSendReqFriendster(String path) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = BitmapFactory.decodeFile(path);
        // The thumbnail is forced to 110x110 whatever the source shape, so a 1080x1920 image
        // becomes a squashed square.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 110, 110, true);
        // The full-size bitmap is freed once the scaled copy exists; the thumbnail itself is freed
        // inside bmpToByteArray.
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "text" plus the current millisecond count, so two sends in the
        // same millisecond share an id.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // This method and OnClickSendReqFriend differ only in the scene: timeline here, single
        // chat there.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // Uses the api created in InitSDK.
        api.sendReq(req);
    }

    public void OnClickSendReqFriend(String path) {

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 110, 110, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // Session scene sends to a single chat instead of the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    public void SendReqFriendsterUrl(String url, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // The caller's title is used as both the title and the description.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;
        // The thumbnail comes from the app_icon resource and is recycled by bmpToByteArray after
        // encoding.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;
        api.sendReq(req);
    }

    public void SendReqFriendUrl(String url, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        PackageManager pm = this.getPackageManager();
        // The title is the application label; the caller's title text becomes the description.
        msg.title = this.getApplicationInfo().loadLabel(pm).toString();
        msg.description = title;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    public void SendReqFriendText(String text, boolean isFriendster) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        msg.description = text;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        // true selects the timeline scene and false selects a single chat.
        req.scene = (isFriendster ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG and returns the bytes; when needRecycle is true the bitmap is
     * freed afterwards, so callers must not use it again, and every caller here passes true.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private boolean Tencent_IsPlatform_Instantalled(int platform) {
        if (platform == 2) {
            PackageInfo pi = null;
            try {
                pi = this.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return pi != null;
        }
        return false;
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, e.g. "webpage" plus the millis; a
        // null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private void InitSDK() {


        //初始化
        YSMixSDK.getInstance().init(MainActivity.this, "0", false, new YSMixInitCallback() {
            @Override
            public void onSuccess(String result) {
                //初始化成功后的操作
                Log.e("聚合sdk初始化成功", result);

                Log.i("AndroidStudio:", "onMixYsSDKCompletedInitCallback");
                UnityPlayer.UnitySendMessage("MainObject", "onMixYsSDKCompletedInitCallback", "");
            }
        });

        //重新登录回调
        YSMixSDK.getInstance().setReLoginCallback(new YSMixReLoginCallback() {
            @Override
            public void reLoginCallBack() {
                //玩家登出逻辑
                Log.i("AndroidStudio:", "relogin Callback");

                JsonObject jo = new JsonObject();
                String message = "player relogin normal";
                jo.addProperty("message", message);
                String jsonStr = jo.toString();
                Log.i("AndroidStudio:", "relogin message:" + message);
                Log.i("AndroidStudio:", "relogin jsonStr:" + jsonStr);

                UnityPlayer.UnitySendMessage("MainObject", "onLogoutWithMessage", jsonStr);
            }

            @Override
            public void exitGame() {

                Log.i("AndroidStudio:", "exitGame");
                // finish is followed by System.exit(0), which ends the whole process rather than
                // only this activity.
                finish();
                System.exit(0);
            }

            @Override
            public void antiAddictionLimit() {

                // 防沉迷回调
                Log.i("AndroidStudio", "antiAddictionLimit");
                UnityPlayer.UnitySendMessage("MainObject", "onAntiAddictionLimit", "");
            }
        });

        // The app id is chosen by channel; any channel not listed keeps the empty string.
        String appID = "";
        int channelId = YSMixSDK.getInstance().getChannelMasterId();
        if (channelId == YSMixChannel.YS4FUN) {
            appID = "YOUR_WX_APP_ID_1"; //mix:1
        } else if (channelId == YSMixChannel.YSDK) {
            appID = "YOUR_WX_APP_ID_4"; //mix:4
        } else if (channelId == YSMixChannel.OPPO) {
            appID = "YOUR_WX_APP_ID_5"; //mix:5
        } else if (channelId == YSMixChannel.HUA_WEI) {
            appID = "YOUR_WX_APP_ID_3";//mix:3
        }

        // The client is created and then registered with the same id; running InitSDK again
        // replaces the api instance.
        api = WXAPIFactory.createWXAPI(MainActivity.this, appID);

        api.registerApp(appID);

        // The gateway args are sent right after init is requested, without waiting for its
        // onSuccess callback.
        initGatewayArgs();
        Log.i("AndroidStudio:", "create end");
    }


}
