package com.brirelio.idiom.network.entity;

/**
 * A claimed task's award, as shown.
 */
public class RespTaskAward {
    private String award;

    public String getAward() {
        return award;
    }
}
