/*
 * Maps the cash-out rules reply: its DataBean holds a list of rule objects of this same class,
 * along with cash_out and score. Each listed object fills only its own four rule fields.
 */
package com.brirelio.idiom.network.entity;

import java.util.List;

/**
 * The cash-out rules reply, and also one rule of its list (cash_rule_id, title, remark, is_get 1
 * once cashed out).
 */
public class RespCashListQuestion extends BaseRespEntity<RespCashListQuestion.DataBean> {
    private int cash_rule_id;
    private String title;
    private String remark;
    /**
     * Boxed, so is_get stays null until it is set, unlike the int fields, which start at 0.
     */
    private Integer is_get;

    public int getCash_rule_id() {
        return cash_rule_id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getIs_get() {
        return is_get;
    }

    public static class DataBean {
        private List<RespCashListQuestion> data;
        private String cash_out;
        private int score;

        public List<RespCashListQuestion> getData() {
            return data;
        }

        public String getCash_out() {
            return cash_out;
        }

        public int getScore() {
            return score;
        }
    }
}
