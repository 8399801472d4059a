package com.brirelio.idiom.network.entity;

/**
 * Body naming a content type: "daily", "exam" or "simulate".
 */
public class ReqListQuestion {
    private String content_type;

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}
