package com.brirelio.idiom.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music of a screen, driven by the int extra "type" of each start command: 1 plays
 * (creating the looping player on first play), 2 pauses, 3 stops and releases the player.
 */
public abstract class BgmService extends Service {

    private MediaPlayer player;

    /**
     * The raw resource of the music.
     */
    protected abstract int getMusicRes();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int type = intent == null ? 0 : intent.getIntExtra("type", 0);
        if (type == 1) {
            play();
        } else if (type == 2) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } else if (type == 3) {
            release();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void play() {
        if (player == null) {
            // create returns null when the resource cannot be played.
            player = MediaPlayer.create(this, getMusicRes());
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    private void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
