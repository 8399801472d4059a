package com.brirelio.idiom.network.entity;

/**
 * A task's doubled award after its video.
 */
public class RespTaskViewAd extends BaseRespEntity<RespTaskViewAd.DataBean> {

    public static class DataBean {
        private String award;

        public String getAward() {
            return award;
        }
    }
}
