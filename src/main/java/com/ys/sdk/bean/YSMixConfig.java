/*
 * Reads SDK settings from an asset properties file into a lazily created singleton and picks the
 * base server URL, preferring a stored one over the first standby entry.
 */
package com.ys.sdk.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ys.sdk.YSMixSDKTools;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class YSMixConfig {

  public int channelId;
  public String appId;
  public String appSecret;
  public String baseUrl;
  public String [] standbyUrl;
  /**
   * Starts empty, so getValues returns "" for every key until getSDKParams loads the file.
   */
  private Map<String,String> map = new HashMap<>();
  private  static YSMixConfig config;

  private YSMixConfig(){

  }

  public static  YSMixConfig getInstance(){
      if(config == null){
          config = new YSMixConfig();
      }
      return config;
  }

  public YSMixConfig getSDKParams(Context context,String params){
      map = YSMixSDKTools.getAssetPropConfig(context,params);
      // YS_MIX_SDK_Channel must be an integer string, or Integer.parseInt throws.
      config.channelId=Integer.parseInt(map.get("YS_MIX_SDK_Channel"));
      config.appId = map.get("YS_MIX_SDK_APPID");
      config.appSecret = map.get("YS_MIX_SDK_APP_SECRET");
      // The URL list is split on commas: "urlA,urlB" gives standbyUrl [urlA, urlB], and with no
      // stored server URL, baseUrl becomes urlA.
      config.standbyUrl = map.get("YS_MIX_SDK_URL").split(",");
      if(TextUtils.isEmpty(SdkPreferences.getServerUrl())){
          config.baseUrl= standbyUrl[0];
          LogUtils.logInfo("使用默认地址");
      }else {
          config.baseUrl = SdkPreferences.getServerUrl();
          LogUtils.logInfo("使用已存地址");
      }
      return config;
  }

  /**
   * Maps both a missing key and a null value to "".
   */
  public String getValues(String params){
      return map.get(params)==null?"":map.get(params);
  }


}
