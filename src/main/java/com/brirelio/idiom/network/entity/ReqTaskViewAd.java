package com.brirelio.idiom.network.entity;

/**
 * Body of a task's doubled-award claim after a video; view_type is the ad scene.
 */
public class ReqTaskViewAd {
    private int task_id;
    private String view_type;

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
