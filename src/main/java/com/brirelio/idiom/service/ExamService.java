/*
 * Plays the exam_bgm raw resource as the looping music that BgmService's start commands drive.
 */
package com.brirelio.idiom.service;

import com.brirelio.idiom.R;

/**
 * ExamActivity's background music.
 */
public class ExamService extends BgmService {

    @Override
    protected int getMusicRes() {
        return R.raw.exam_bgm;
    }
}
