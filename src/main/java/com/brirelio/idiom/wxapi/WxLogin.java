package com.brirelio.idiom.wxapi;

import android.content.Context;

import wxauth.WxAuthClient;

/**
 * WeChat sign-in: asks WeChat for an auth code and hands it to the callback as msg. setContext
 * runs in GameApplication before any login.
 */
public class WxLogin {

    private static Context context;

    public static void setContext(Context context) {
        WxLogin.context = context.getApplicationContext();
    }

    public static void login(WxAuthCallback callback) {
        WxAuthClient.requestAuthCode(context, callback::onResult);
    }
}
