/*
 * Plays the main_bgm raw resource as the looping music that BgmService's start commands drive.
 */
package com.brirelio.idiom.service;

import com.brirelio.idiom.R;

/**
 * MainActivity's background music.
 */
public class MainService extends BgmService {

    @Override
    protected int getMusicRes() {
        return R.raw.main_bgm;
    }
}
