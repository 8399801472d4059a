package com.brirelio.idiom.network.entity;

/**
 * The answer-rate panel: combo, answers to the next combo reward, today's progress and an
 * occasional message box.
 */
public class RespAnswerRate extends BaseRespEntity<RespAnswerRate.DataBean> {

    public static class DataBean {
        private int double_hit;
        private int go_on_num;
        private int next_money;
        private int today_answer_num;
        private int total_answer_num;
        private int user_answer_total_num;
        private boolean is_show_box;
        private String content;

        public int getDouble_hit() {
            return double_hit;
        }

        public int getGo_on_num() {
            return go_on_num;
        }

        public int getNext_money() {
            return next_money;
        }

        public int getToday_answer_num() {
            return today_answer_num;
        }

        public int getTotal_answer_num() {
            return total_answer_num;
        }

        public int getUser_answer_total_num() {
            return user_answer_total_num;
        }

        public boolean isIs_show_box() {
            return is_show_box;
        }

        public String getContent() {
            return content;
        }
    }
}
