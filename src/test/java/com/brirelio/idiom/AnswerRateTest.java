/*
 * Checks MainActivity's answer-rate panel in two ways. The first test answers a real question
 * against the server and expects the combo and today's progress to rise by one. The second feeds
 * hand-built RespAnswerRate objects straight to the private showAnswerRate through show(), to
 * check when MessagePopup and TipPopup appear and that the tip is not shown twice.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.brirelio.idiom.network.entity.RespAnswerRate;
import com.brirelio.idiom.popup.MessagePopup;
import com.brirelio.idiom.popup.TipPopup;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The answer-rate panel, the server's message box and the newbie-task tip. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRateTest {
    @Test
    public void showsComboAndTodaysProgress() {
        MainActivity main = TestApp.startMain();
        // The rate arrives after startMain returns, so the test polls until the progress text
        // first reads 0/50.
        TestApp.waitUntil("the answer rate", () -> TestApp.text(main, R.id.tv_progress).equals("0/50"));
        assertEquals("x 0", TestApp.text(main, R.id.tv_double_hit));
        // The remaining count falls as the combo rises: 5 at x 0, then 4 at x 1 after one right
        // answer.
        assertEquals("继续答对5题，再次奖励20金币哦", TestApp.text(main, R.id.tv_continue));
        // Answering with tv_btn_1 and closing the result popup through ad_dismiss counts one
        // answer, so the panel then moves to 1/50.
        TestApp.answer(main, R.id.tv_btn_1).getContentView().findViewById(R.id.ad_dismiss).performClick();
        TestApp.waitUntil("the next answer rate", () -> TestApp.text(main, R.id.tv_progress).equals("1/50"));
        assertEquals("x 1", TestApp.text(main, R.id.tv_double_hit));
        assertEquals("继续答对4题，再次奖励20金币哦", TestApp.text(main, R.id.tv_continue));
        ProgressBar today = main.findViewById(R.id.pb_continue);
        assertEquals(50, today.getMax());
        assertEquals(1, today.getProgress());
    }

    /** is_show_box brings MessagePopup with the content; the sixth answer brings TipPopup, once. */
    @Test
    public void boxAndTipOnceAtTheSixthAnswer() {
        MainActivity main = TestApp.startMain();
        show(main, "is_show_box: true, content: '连续答对5题', user_answer_total_num: 5");
        PopupWindow box = TestApp.latestPopup();
        assertTrue(box instanceof MessagePopup && box.isShowing());
        assertEquals("连续答对5题", TestApp.text(box.getContentView(), R.id.info_popup_message_text));
        show(main, "user_answer_total_num: 6");
        PopupWindow tip = TestApp.latestPopup();
        assertTrue(tip instanceof TipPopup && tip.isShowing());
        // Sending the same total of 6 again opens no second tip, so the latest popup is still the
        // first TipPopup.
        show(main, "user_answer_total_num: 6");
        assertSame(tip, TestApp.latestPopup());
    }

    private static void show(MainActivity main, String data) {
        // Gson's fromJson parses leniently, which accepts unquoted keys and single-quoted strings,
        // so the data can be written as short key: value text.
        RespAnswerRate rate = new Gson().fromJson("{code: 0, data: {" + data + "}}", RespAnswerRate.class);
        // showAnswerRate is private, so it is called by reflection with its exact parameter type.
        ReflectionHelpers.callInstanceMethod(main, "showAnswerRate", ClassParameter.from(RespAnswerRate.class, rate));
    }
}
