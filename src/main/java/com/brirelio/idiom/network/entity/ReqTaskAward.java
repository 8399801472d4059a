package com.brirelio.idiom.network.entity;

/**
 * Body of a task reward claim.
 */
public class ReqTaskAward {
    private int task_id;

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
