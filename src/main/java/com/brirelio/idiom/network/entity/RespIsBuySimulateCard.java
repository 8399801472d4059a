package com.brirelio.idiom.network.entity;

/**
 * Exam card status: is_buy 1 when a card is held, is_exam_over 1 when this week's formal exam is sat.
 */
public class RespIsBuySimulateCard extends BaseRespEntity<RespIsBuySimulateCard.DataBean> {

    public static class DataBean {
        private int is_buy;
        private int is_exam_over;

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_exam_over() {
            return is_exam_over;
        }
    }
}
