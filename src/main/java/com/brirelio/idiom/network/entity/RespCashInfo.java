package com.brirelio.idiom.network.entity;

/**
 * Cash-out result; status 200 means paid.
 */
public class RespCashInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
