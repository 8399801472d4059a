package com.brirelio.idiom.network.entity;

/**
 * Body of a reward claim after a video watched for a question; view_type is the ad scene.
 */
public class ReqAnswerViewAd {
    private int id;
    private String view_type;

    public void setId(int id) {
        this.id = id;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
