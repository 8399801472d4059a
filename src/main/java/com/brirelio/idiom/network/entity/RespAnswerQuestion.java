package com.brirelio.idiom.network.entity;

/**
 * An answer's verdict (is_right 1 right, 0 wrong), the coins it earned, whether a video is forced
 * next (is_force 1) and, in an exam, the running score.
 */
public class RespAnswerQuestion extends BaseRespEntity<RespAnswerQuestion.DataBean> {

    public static class DataBean {
        private int is_right;
        private String award;
        private int is_force;
        private int score;

        public int getIs_right() {
            return is_right;
        }

        public String getAward() {
            return award;
        }

        public int getIs_force() {
            return is_force;
        }

        public int getScore() {
            return score;
        }
    }
}
