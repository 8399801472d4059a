package com.brirelio.idiom.network.entity;

/**
 * The ad waterfall's pick: code is the rewarded video's placement id.
 */
public class RespWaterfall extends BaseRespEntity<RespWaterfall.DataBean> {

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
