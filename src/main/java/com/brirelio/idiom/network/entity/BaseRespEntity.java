package com.brirelio.idiom.network.entity;

import java.io.Serializable;

/**
 * Every server reply: code 0 is success, otherwise message says why.
 */
public class BaseRespEntity<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
