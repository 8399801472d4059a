package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.popup.GifAdPopup;
import com.brirelio.idiom.popup.GifLoadingPopup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The help button and the popups' watch buttons pay out through the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {
    @Test
    public void helpAndWatchPayRewards() throws Exception {
        // Frames would move the clock on while the popups fade in: here they wait for the clock.
        ShadowChoreographer.setPaused(true);
        MainActivity main = TestApp.startMain();
        View help = main.findViewById(R.id.btn_getHelp), option1 = main.findViewById(R.id.tv_btn_1);
        TestApp.loadRewardedVideo(main, false);
        help.performClick();
        assertTrue(ShadowToast.showedToast("高价广告马上到，请稍等哦"));
        assertTrue(option1.isClickable() && help.isClickable());
        TestApp.waitUntil("the waterfall's video", () -> AdDisplayManager.getInstance().isRewardVideoReady());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        help.performClick();
        PopupWindow reward = settle(null, GifLoadingPopup.class);
        assertTrue(ShadowToast.showedToast("正确答案为：睛"));
        assertEquals("5", TestApp.text(reward.getContentView(), R.id.tvText));
        View confirm = reward.getContentView().findViewById(R.id.text_confirm);
        assertFalse(confirm.hasOnClickListeners());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        confirm.performClick();
        assertFalse(reward.isShowing());
        assertEquals("一__作气", TestApp.text(main, R.id.tv_title));

        // A right answer's popup: its watch button works after 2 s and doubles the award.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tv_btn_2).performClick();
        View watch = settle(reward, GifAdPopup.class).getContentView().findViewById(R.id.adImage);
        assertFalse(watch.hasOnClickListeners());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        watch.performClick();
        assertEquals("10", TestApp.text(settle(reward, GifLoadingPopup.class).getContentView(), R.id.tvText));
    }

    /** Runs the main looper a frame (16 ms) at a time until a new popup of this type shows. */
    private static PopupWindow settle(PopupWindow old, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500 && !(type.isInstance(TestApp.latestPopup()) && TestApp.latestPopup() != old); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(type.isInstance(TestApp.latestPopup()) && TestApp.latestPopup() != old);
        return TestApp.latestPopup();
    }
}
