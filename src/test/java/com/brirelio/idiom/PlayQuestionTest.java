/*
 * Plays MainActivity's daily questions against GameServer's fixed bank, answering through
 * TestApp.answer. It checks the popup type, the sound pools, the option backgrounds, forced
 * rewarded videos, batch reloading and the analytics level events. The questions come in server
 * order, so each test's expected titles depend on the answers given before them. played() reads a
 * private SoundPool field by name, so renaming correctSoundPool or wrongSoundPool breaks it.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.PopupWindow;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.brirelio.idiom.popup.AdPopup;
import com.brirelio.idiom.popup.GifAdPopup;
import com.brirelio.idiom.utils.MMKVUtil;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Playing the daily questions on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayQuestionTest {
    @Test
    public void rightWrongNextAndRefused() {
        MainActivity main = TestApp.startMain();
        View option1 = main.findViewById(R.id.tv_btn_1), option2 = main.findViewById(R.id.tv_btn_2);
        // The first question in the bank, with its two options in this order; option 1 is right.
        assertEquals("画龙点__", TestApp.text(main, R.id.tv_title));
        assertTrue(TestApp.text(main, R.id.tv_paraphrase).startsWith("比喻写文章"));
        assertEquals("睛", TestApp.text(main, R.id.tv_btn_1));
        assertEquals("晴", TestApp.text(main, R.id.tv_btn_2));

        // A right answer shows a GifAdPopup with the 10 coins earned, plays only the correct sound
        // and gives option 1 the right background.
        PopupWindow right = TestApp.answer(main, R.id.tv_btn_1);
        assertTrue(right instanceof GifAdPopup);
        assertEquals("10", TestApp.text(right.getContentView(), R.id.tvText));
        assertTrue(played(main, "correctSoundPool", R.raw.correct_sound));
        assertFalse(played(main, "wrongSoundPool", R.raw.wrong_sound));
        assertEquals(R.drawable.button_background_right, shadowOf(option1.getBackground()).getCreatedFromResId());
        right.getContentView().findViewById(R.id.ad_dismiss).performClick();
        assertFalse(right.isShowing());
        assertEquals("一__作气", TestApp.text(main, R.id.tv_title));

        // Option 1 is wrong for the second question, giving an AdPopup, the wrong sound and the
        // attention background. Dismissing it brings the third question and resets the background
        // to normal.
        PopupWindow wrong = TestApp.answer(main, R.id.tv_btn_1);
        assertTrue(wrong instanceof AdPopup);
        assertTrue(played(main, "wrongSoundPool", R.raw.wrong_sound));
        assertEquals(R.drawable.button_background_attention, shadowOf(option1.getBackground()).getCreatedFromResId());
        wrong.getContentView().findViewById(R.id.ad_dismiss).performClick();
        assertEquals("守株待__", TestApp.text(main, R.id.tv_title));
        assertEquals(R.drawable.button_background_nomal, shadowOf(option1.getBackground()).getCreatedFromResId());

        // The server forgets the player and refuses the next answer.
        GameServer.reset();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        option2.performClick();
        // The options are unclickable while the answer is pending and become clickable again after
        // the refusal toast.
        assertFalse(option1.isClickable());
        TestApp.waitUntil("the refusal", () -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertTrue(option1.isClickable() && option2.isClickable());
    }

    /** With is_force 1 (the server's every third answer) "next" goes through a rewarded video; the sixth question comes in a new batch, after a retry. */
    @Test
    public void forcedAdThenNewBatch() {
        MainActivity main = TestApp.startMain();
        TestApp.answer(main, R.id.tv_btn_1).getContentView().findViewById(R.id.ad_dismiss).performClick();
        TestApp.answer(main, R.id.tv_btn_2).getContentView().findViewById(R.id.ad_dismiss).performClick();
        PopupWindow third = TestApp.answer(main, R.id.tv_btn_1);
        // The rewarded video is loaded before dismissal so that the forced next step can show it.
        TestApp.loadRewardedVideo(main, true);
        // ad_show_num before the video, which should grow by exactly one once the video is shown.
        int shows = MMKVUtil.getInstance().getInt("ad_show_num", 1);
        third.getContentView().findViewById(R.id.ad_dismiss).performClick();
        // Right after dismissal the third question is still up, and the fourth arrives only after
        // the video.
        assertEquals("守株待__", TestApp.text(main, R.id.tv_title));
        TestApp.waitUntil("the fourth question", () -> TestApp.text(main, R.id.tv_title).equals("亡羊补__"));
        assertEquals(shows + 1, MMKVUtil.getInstance().getInt("ad_show_num", 1));

        TestApp.answer(main, R.id.tv_btn_2).getContentView().findViewById(R.id.ad_dismiss).performClick();
        // The fifth answer finishes the first batch of five, so the next step must fetch a new
        // batch.
        PopupWindow fifth = TestApp.answer(main, R.id.tv_btn_1);
        // The new batch fails to load: the loading layout hides the last question, then the retry layout shows.
        TestApp.offline(() -> fifth.getContentView().findViewById(R.id.ad_dismiss).performClick());
        assertFalse(main.findViewById(R.id.tv_btn_1).isShown());
        View retry = main.findViewById(R.id.ll_retry);
        TestApp.waitUntil("the retry layout", () -> retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        // The retry loads the new batch, whose first question is the sixth.
        TestApp.waitUntil("the next batch", () -> TestApp.text(main, R.id.tv_title).equals("掩耳盗__"));
        assertTrue(main.findViewById(R.id.tv_btn_1).isShown());
    }

    /** levelN_start and levelN_end are tracked for N up to 50; the counters go on. */
    @Test
    public void levelCountersStopAt50() throws Exception {
        MainActivity main = TestApp.startMain();
        // With both counters at 50, the first answer's start and end are the last ones tracked,
        // while the second answer's level51 events are counted but not sent.
        MMKVUtil.getInstance().put("level_start_num", 50);
        MMKVUtil.getInstance().put("level_end_num", 50);
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(main, "YOUR_THINKINGDATA_APP_ID", null);
        int seen = sdk.getTrackedEvents().size();
        TestApp.answer(main, R.id.tv_btn_1).getContentView().findViewById(R.id.ad_dismiss).performClick();
        TestApp.answer(main, R.id.tv_btn_1);
        List<String> levels = new ArrayList<>();
        // Keeps only the events tracked since seen whose names begin with "level".
        for (JSONObject event : sdk.getTrackedEvents().subList(seen, sdk.getTrackedEvents().size())) {
            if (event.getString("#event_name").startsWith("level")) {
                levels.add(event.getString("#event_name"));
            }
        }
        assertEquals(List.of("level50_start", "level50_end"), levels);
        // Two answers move each counter from 50 to 52, although only the level50 events were
        // tracked.
        assertEquals(52, MMKVUtil.getInstance().getInt("level_start_num", 1));
        assertEquals(52, MMKVUtil.getInstance().getInt("level_end_num", 1));
    }

    private static boolean played(MainActivity main, String pool, int sound) {
        // Reads the private SoundPool field named by pool and asks its shadow whether the given
        // raw resource was played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(main, pool)).wasResourcePlayed(sound);
    }
}
