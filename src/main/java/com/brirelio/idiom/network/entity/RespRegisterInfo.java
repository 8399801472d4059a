package com.brirelio.idiom.network.entity;

/**
 * Login result of the visitor login and the WeChat binding.
 */
public class RespRegisterInfo {
    private String token;
    private int user_id;
    private String avatar_url;

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
