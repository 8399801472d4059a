package com.brirelio.idiom.network.entity;

/**
 * Body of an answer: the question id, its question type and the chosen option's text.
 */
public class ReqAnswerQuestion {
    private int id;
    private String answer_type;
    private String option;

    public void setId(int id) {
        this.id = id;
    }

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
