package com.brirelio.idiom.listener;

public interface OnProgressListener {

    /**
     * The chosen cash rule: its id, its position in the list and its is_get value.
     */
    void onProgress(int ruleId, int index, int state);

}
