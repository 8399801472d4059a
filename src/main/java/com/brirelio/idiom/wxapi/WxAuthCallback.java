package com.brirelio.idiom.wxapi;

/**
 * Result of a WeChat sign-in: code is WeChat's error code (0 on success), msg the auth code.
 */
public interface WxAuthCallback {

    void onResult(int code, String msg);
}
