package com.brirelio.idiom.network.entity;

/**
 * Reward for a video watched for a question, with that question's right option.
 */
public class RespAnswerViewAd extends BaseRespEntity<RespAnswerViewAd.DataBean> {

    public static class DataBean {
        private String answer;
        private String award;

        public String getAnswer() {
            return answer;
        }

        public String getAward() {
            return award;
        }
    }
}
