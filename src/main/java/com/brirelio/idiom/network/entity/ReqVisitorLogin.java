package com.brirelio.idiom.network.entity;

/**
 * Body of the visitor login: the device's identifiers.
 */
public class ReqVisitorLogin {
    private String android_id;
    private String channel;
    private String imei;
    private String mac;
    private String oaid;
    private String distinct_id;

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
    }
}
