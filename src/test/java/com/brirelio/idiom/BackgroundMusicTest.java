/*
 * Checks that MainService and ExamService play, pause and release looping background music as
 * their screens move through their lifecycles. Robolectric only queues the services' start
 * intents, so deliver() drains that queue and calls onStartCommand for the intents aimed at the
 * given service. The create listener records every MediaPlayer made, which lets a test fetch the
 * player and count how many were created. Both music resources are registered with
 * ShadowMediaPlayer first, because the shadow player does not accept a data source without
 * registered media info.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.service.ExamService;
import com.brirelio.idiom.service.MainService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The screens' background music in MainService and ExamService. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void knowTheMusic() {
        for (int music : new int[]{R.raw.main_bgm, R.raw.exam_bgm}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + music),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Hands the service the start commands sent to its class since the last call. */
    private void deliver(Service service) {
        // Every started intent is popped, including those meant for other services, so each call
        // sees only what was sent since the previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getClass().getName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
    }

    private static State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void mainScreenPlaysPausesAndStopsItsMusic() {
        AdDisplayManager.getInstance().reset(app); // a resume left by an earlier test would finish this screen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainService service = Robolectric.buildService(MainService.class).create().get();
        deliver(service);
        // The list is new for each test instance, so index 0 is the first player created in this
        // test.
        MediaPlayer player = players.get(0);
        assertEquals(R.raw.main_bgm, shadowOf(player).getSourceResId());
        assertTrue(player.isLooping());
        assertEquals(State.STARTED, state(player));

        main.pause();
        // The looper is advanced one second after the pause before delivering; the resume below is
        // delivered without such a wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        deliver(service);
        assertEquals(State.PAUSED, state(player));
        main.resume();
        deliver(service);
        assertEquals(State.STARTED, state(player));

        // Destroying the screen releases the player (END) and stops MainService, and the count of
        // one player shows that pause and resume reused it.
        main.pause().stop().destroy();
        deliver(service);
        assertEquals(State.END, state(player));
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, players.size());
    }

    @Test
    public void examScreenPlaysItsMusicUntilItLeaves() {
        ActivityController<ExamActivity> exam = Robolectric.buildActivity(ExamActivity.class,
                new Intent(app, ExamActivity.class).putExtra("exam_type", "simulate")).setup();
        ExamService service = Robolectric.buildService(ExamService.class).create().get();
        deliver(service);
        MediaPlayer player = players.get(0);
        assertEquals(R.raw.exam_bgm, shadowOf(player).getSourceResId());
        assertEquals(State.STARTED, state(player));
        // Finishing the exam screen is enough to release its player.
        exam.get().finish();
        deliver(service);
        assertEquals(State.END, state(player));
        // A later play starts the music afresh.
        service.onStartCommand(new Intent(app, ExamService.class).putExtra("type", 1), 0, 2);
        assertEquals(State.STARTED, state(players.get(1)));
    }
}
