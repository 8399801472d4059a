/*
 * Drives ExamActivity under Robolectric against GameServer and answers each question from a
 * title-to-answer map built from GameServer's questions.json. It checks the score, the option
 * backgrounds, the timer, the result popup and the ExamService intents. The helpers start an exam
 * and wait for its first title, read the resource a drawable came from, wait for an
 * ExamResultPopup, and drain the started services. examServiceTypes consumes the application's
 * queue of started services, so each call sees only the starts since the previous call. Tests that
 * swap RxJava's IO scheduler or error handler reset them in a finally block, so later tests run
 * with the defaults.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.network.entity.ReqListQuestion;
import com.brirelio.idiom.popup.ExamResultPopup;
import com.brirelio.idiom.service.ExamService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gameserver.GameServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** ExamActivity, a timed mock exam against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /** The right option of each question title, from the server stand-in's bank. */
    private static final Map<String, String> ANSWERS = new HashMap<>();

    static {
        // Parses the questions.json packaged beside GameServer as an array of objects and keys
        // each answer by title, so a question on screen can be matched to its right option. A
        // duplicate title would keep the last answer read.
        for (JsonObject q : new Gson().fromJson(new InputStreamReader(
                GameServer.class.getResourceAsStream("questions.json"), StandardCharsets.UTF_8), JsonObject[].class)) {
            ANSWERS.put(q.get("title").getAsString(), q.get("answer").getAsString());
        }
    }

    private static Intent examIntent() {
        // The exam_type extra selects the simulate exam, the same value sent as content_type when
        // the next sitting is listed at the end of the first test.
        return new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("exam_type", "simulate");
    }

    private static ExamActivity startExam() {
        // setup() takes the activity through create, start and resume, but the title fills in only
        // once the first batch arrives, hence the wait.
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, examIntent()).setup().get();
        TestApp.waitUntil("the first exam question", () -> TestApp.text(exam, R.id.tv_title).length() > 0);
        return exam;
    }

    private static int resId(View view, boolean image) {
        // Gives the resource id the drawable was created from: the ImageView's image when image is
        // true, otherwise the view's background.
        return shadowOf(image ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static PopupWindow result() {
        // Waits until the newest popup is an ExamResultPopup, so an earlier popup such as a
        // confirmation does not satisfy it, then returns that popup.
        TestApp.waitUntil("the result", () -> TestApp.latestPopup() instanceof ExamResultPopup);
        return TestApp.latestPopup();
    }

    /** The types sent to ExamService since the last call. */
    private static List<Integer> examServiceTypes() {
        List<Integer> types = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the loop stops when the queue
        // is empty, and starts of other services are dropped along the way.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(ExamService.class.getName())) {
                // A missing type extra reads as 0.
                types.add(i.getIntExtra("type", 0));
            }
        }
        return types;
    }

    /** All 11 questions come in batches of 5, 5 and 1, the last of each shown too; the second answer is wrong. */
    @Test
    public void answersEveryBatchThenSubmitsTheResult() {
        // MainActivity is started first so that the notices it loads can be compared with the
        // exam's marquee.
        MainActivity main = TestApp.startMain();
        TestApp.waitUntil("the notices", () -> TestApp.text(main, R.id.mv_notice).length() > 0);
        ExamActivity exam = startExam();
        // Opening the exam starts ExamService once, with type 1.
        assertEquals(List.of(1), examServiceTypes());
        assertEquals("05:00", TestApp.text(exam, R.id.countDownTimeView));
        assertEquals(TestApp.text(main, R.id.mv_notice), TestApp.text(exam, R.id.marqueeView));
        TestApp.waitUntil("the banner", () -> TestApp.texts(exam.findViewById(R.id.ad_container)).equals("Ad\n"));

        Set<String> asked = new HashSet<>();
        int score = 0;
        for (int i = 0; i < 11; i++) {
            String title = TestApp.text(exam, R.id.tv_title);
            // add returns false for a title already seen, so a repeated question fails the test.
            assertTrue(asked.add(title));
            assertEquals(String.valueOf(score), TestApp.text(exam, R.id.score_num));
            // right is false only for the second question. first tells whether option 1 holds the
            // correct answer, and option 1 is tapped when first equals right. Example: at i = 1
            // with option 1 correct, first is true and right is false, so option 2, the wrong one,
            // is tapped.
            boolean right = i != 1, first = TestApp.text(exam, R.id.tv_option1).equals(ANSWERS.get(title));
            TextView chosen = exam.findViewById(first == right ? R.id.tv_option1 : R.id.tv_option2);
            chosen.performClick();
            // Waits for the tapped option to leave the neutral dark background, which happens once
            // the answer has been judged.
            TestApp.waitUntil("the answer", () -> resId(chosen, false) != R.drawable.shape_btn_dark_bg);
            assertEquals(right ? R.drawable.exam_option_bg_tr : R.drawable.exam_option_bg_fa, resId(chosen, false));
            // Each right answer is worth 10, so 10 right out of 11 gives the 100 expected on the
            // result.
            score += right ? 10 : 0;
            if (i == 0) { // the next question comes 0.8 s after the answer; the options take no tap till then
                // Only 600 ms of the 800 ms delay pass here, so the title must be unchanged and
                // both options unclickable. After 400 ms more, 1000 ms in all, the next question
                // is up and both options are clickable again.
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                assertEquals(title, TestApp.text(exam, R.id.tv_title));
                assertFalse(exam.findViewById(R.id.tv_option1).isClickable() || exam.findViewById(R.id.tv_option2).isClickable());
                ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
                assertFalse(title.equals(TestApp.text(exam, R.id.tv_title)));
                assertTrue(exam.findViewById(R.id.tv_option1).isClickable() && exam.findViewById(R.id.tv_option2).isClickable());
            }
            // The eleventh question has no next title to wait for, because the exam ends instead.
            if (i < 10) {
                TestApp.waitUntil("the next question", () -> !TestApp.text(exam, R.id.tv_title).equals(title));
            }
        }
        // The empty batch past the last ends the exam.
        PopupWindow result = result();
        assertEquals("100", TestApp.text(result.getContentView(), R.id.exam_result_score_text));
        // A score of 100 earns the qualified image.
        assertEquals(R.drawable.qualified, resId(result.getContentView().findViewById(R.id.exam_result_image), true));
        // Its button submits the exam (on this thread, so that it lands before the check) and closes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            result.getContentView().findViewById(R.id.exam_entry_close).performClick();
        } finally {
            RxJavaPlugins.reset();
        }
        assertFalse(result.isShowing());
        assertTrue(exam.isFinishing());
        // Submitting starts ExamService once, with type 3.
        assertEquals(List.of(3), examServiceTypes());
        // Submitted, the sitting is over: the server starts a new one.
        ReqListQuestion next = new ReqListQuestion();
        next.setContent_type("simulate");
        // A new listQuestion for simulate returns a full batch of 5 again, not the empty batch
        // that ended this sitting.
        assertEquals(5, IdiomApiClient.getInstance().idiomService.listQuestion(next).blockingFirst().getData().getData().size());
    }

    @Test
    public void endsOnTimeAndPassesFromNinety() {
        TestApp.startMain();
        ExamActivity exam = startExam();
        // After 290 of the 300 seconds no result is shown yet, and result() then waits through the
        // rest of the time.
        ShadowLooper.idleMainLooper(290, TimeUnit.SECONDS);
        assertFalse(TestApp.latestPopup() instanceof ExamResultPopup);
        View shown = result().getContentView();
        assertEquals("00:00", TestApp.text(exam, R.id.countDownTimeView));
        // Nothing was answered, so the score is 0 and the image is unqualified.
        assertEquals("0", TestApp.text(shown, R.id.exam_result_score_text));
        assertEquals(R.drawable.unqualified, resId(shown.findViewById(R.id.exam_result_image), true));
        // Builds the popup directly at 89 and 90 to pin the pass mark: 90 is qualified and 89 is
        // not.
        for (int score = 89; score <= 90; score++) {
            View popup = new ExamResultPopup(exam, score, "simulate").getContentView();
            assertEquals(score == 90 ? R.drawable.qualified : R.drawable.unqualified,
                    resId(popup.findViewById(R.id.exam_result_image), true));
        }
    }

    @Test
    public void refusedAnswerEndsTheExam() {
        TestApp.startMain();
        ExamActivity exam = startExam();
        // After the reset the server refuses the next answer, and the exam ends with a score of 0.
        GameServer.reset();
        exam.findViewById(R.id.tv_option1).performClick();
        assertEquals("0", TestApp.text(result().getContentView(), R.id.exam_result_score_text));
    }

    /** A failed request ends the exam with the result, once; a failed first batch too. */
    @Test
    public void failedRequestsEndTheExamOnce() {
        TestApp.startMain();
        ExamActivity exam = startExam();
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that reach no subscriber are collected here instead of being thrown, so
        // the check below can require that there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            TestApp.offline(() -> exam.findViewById(R.id.tv_option1).performClick());
            PopupWindow ended = result();
            assertEquals("0", TestApp.text(ended.getContentView(), R.id.exam_result_score_text));
            // One second later a second failed answer must neither show another result nor raise
            // an undelivered error.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TestApp.offline(() -> exam.findViewById(R.id.tv_option2).performClick());
            int[] steps = {0};
            // The counter makes the condition true only on its 21st check, which leaves that many
            // waits for a late popup or error to appear.
            TestApp.waitUntil("a while", () -> ++steps[0] > 20);
            assertTrue(TestApp.latestPopup() == ended && crashes.isEmpty());

            // A new exam whose first batch fails offline also ends with a result popup of its own,
            // distinct from the first.
            TestApp.offline(() -> Robolectric.buildActivity(ExamActivity.class, examIntent()).setup());
            TestApp.waitUntil("the next result", () -> TestApp.latestPopup() != ended && TestApp.latestPopup() instanceof ExamResultPopup);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void submitAndEndAskFirst() {
        TestApp.startMain();
        ExamActivity exam = startExam();
        exam.findViewById(R.id.iv_end).performClick();
        PopupWindow ask = TestApp.latestPopup();
        // The end button's dialog and the submit button's dialog show different labels in
        // confirm_submit_text, which tells them apart. On the end dialog, tapping confirm_submit
        // closes it.
        assertEquals("是", TestApp.text(ask.getContentView(), R.id.confirm_submit_text));
        ask.getContentView().findViewById(R.id.confirm_submit).performClick();
        assertFalse(ask.isShowing());
        exam.findViewById(R.id.iv_submit).performClick();
        ask = TestApp.latestPopup();
        assertEquals("否", TestApp.text(ask.getContentView(), R.id.confirm_submit_text));
        // On the submit dialog, tapping the label closes the dialog without finishing the exam.
        ask.getContentView().findViewById(R.id.confirm_submit_text).performClick();
        assertFalse(ask.isShowing() || exam.isFinishing());

        exam.findViewById(R.id.iv_submit).performClick();
        // Drains the earlier ExamService starts so that only those from the submit are left.
        examServiceTypes();
        View confirm = TestApp.latestPopup().getContentView().findViewById(R.id.confirm_submit);
        confirm.performClick();
        // Only one type 3 start is expected below, so the second tap must not start another
        // submission.
        confirm.performClick(); // a second tap adds nothing
        assertEquals("成绩已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(exam.isFinishing());
        // The activity stays open after the toast and finishes within the next 1.5 s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(exam.isFinishing());
        assertEquals(List.of(3), examServiceTypes());
    }

    @Test
    public void offlineShowsTheErrorLayout() {
        // With no active network, the exam shows its error layout in place of the content and
        // toasts the no_network string.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, examIntent()).setup().get();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_network_error).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.sc_content).getVisibility());
        assertEquals(exam.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
