package com.brirelio.idiom.listener;

public interface OnProgressListener {

    /**
     * percent comes from the caller; nothing here derives it from progress and max.
     */
    void onProgress(int progress, int max, int percent);

}
