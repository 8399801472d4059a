package com.brirelio.idiom.config;

/**
 * Storage keys and the servers' base urls. Both urls lead to the game server, set by the
 * "idiom.server" system property; each must end with '/'.
 */
public class ApiConfig {
    public static final String tokenKey = "token";
    public static final String userIdKey = "user_id";
    public static final String userInfoKey = "user_info";
    public static final String userHeadPhotoKey = "user_head_photo";
    public static final String isBindWechatKey = "is_bind_wechat";
    public static final String noticeKey = "notice";

    public static final String idiomBaseUrl = System.getProperty("idiom.server", "http://localhost:18765/");
    public static final String apiBaseUrl = idiomBaseUrl;
}
