package com.ys.sdk.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtils2 {

    //get

    public static String get(String url, List<NameValuePair> params){

        String temp = "";
        if(params != null){
            //GET

            temp = URLEncodedUtils.format(params, "UTF-8");
        }
        url = url + "?" + temp;

        HttpURLConnection httpURLConnection = null;
        String result = null;
        InputStreamReader inputStreamReader = null;
        try{
            URL httpurl = new URL(url);
            httpURLConnection = (HttpURLConnection) httpurl.openConnection();
            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = "";
            while ((str = bufferedReader.readLine()) != null){
                stringBuffer.append(str);
            }
            result = stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != httpURLConnection){
                httpURLConnection.disconnect();
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    public static String get(String url, Map<String,String> params){

        List<NameValuePair> list = new ArrayList<NameValuePair>();

        if(params != null){

            for(String key : params.keySet() ){

                String value = params.get(key);

                list.add( new BasicNameValuePair(key, value));

            }

        }

        return get(url, list);
    }

    //post
    public static String post( String url, List<NameValuePair> params){

        String temp = "";

        if(params != null){
            temp = URLEncodedUtils.format(params, "UTF-8");
        }

        String param = temp;
        HttpURLConnection httpURLConnection = null;
        String result = null;
        InputStreamReader inputStreamReader = null;
        try{
            URL url1 = new URL(url);
            httpURLConnection = (HttpURLConnection) url1.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(param);
            dataOutputStream.flush();
            dataOutputStream.close();
            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = "";
            while ((str = bufferedReader.readLine()) != null){
                stringBuffer.append(str);
            }
            result = stringBuffer.toString();


        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != httpURLConnection){
                httpURLConnection.disconnect();
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String post(String url, Map<String,String> params){

        List<NameValuePair> list = new ArrayList<NameValuePair>();

        if(params != null){

            for(String key : params.keySet() ){

                String value = params.get(key);
                list.add( new BasicNameValuePair(key, value));
            }
        }

        return post(url, list);
    }

}
