package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.popup.ExamEntryPopup;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The exam entry popup from MainActivity's exam button. */
@RunWith(RobolectricTestRunner.class)
public class ExamEntryTest {
    /** Taps the exam button (a second after any earlier tap) and waits for the popup's card status. */
    private static PopupWindow openEntry(MainActivity main) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.rl_exam_container).performClick();
        return withStatus(TestApp.shownPopup());
    }

    private static PopupWindow withStatus(PopupWindow popup) {
        View info = popup.getContentView().findViewById(R.id.exam_entry_info_layout);
        TestApp.waitUntil("the card status", () -> info.getVisibility() == View.VISIBLE);
        return popup;
    }

    /**
     * startExam reads the day from the JVM's own clock, which Robolectric does not move: the popup
     * is checked against today's choice (the formal exam on Sunday), and the formal one is opened
     * directly below.
     */
    @Test
    public void buysTodaysCardThenEntersWithIt() {
        MainActivity main = TestApp.startMain();
        TestApp.serverAnswers(2, true);
        boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        PopupWindow popup = openEntry(main);
        assertEquals(sunday ? "正式考试报名费\n20\n报名考试\n关闭\n" : "模拟考试报名费\n5\n报名考试\n关闭\n",
                TestApp.texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.exam_entry_buy).performClick();
        Intent exam = TestApp.nextStarted(main);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(sunday ? "exam" : "simulate", exam.getStringExtra("exam_type"));
        assertFalse(popup.isShowing());
        // The fee is paid: the popup's callback refreshes the coins (30 earned).
        TestApp.waitUntil("the coins", () -> TestApp.text(main, R.id.tv_user_award).equals((sunday ? 10 : 25) + "金币"));

        // The card is held now: the button enters without buying again.
        openEntry(main).getContentView().findViewById(R.id.exam_entry_buy).performClick();
        assertEquals(sunday ? "exam" : "simulate", TestApp.nextStarted(main).getStringExtra("exam_type"));
        assertEquals(sunday ? 10 : 25, IdiomApiClient.getInstance().idiomService.getUserInfo().blockingFirst().getData().getUser_award());
    }

    @Test
    public void refusedCardToastsAndStays() {
        MainActivity main = TestApp.startMain();
        PopupWindow popup = openEntry(main);
        popup.getContentView().findViewById(R.id.exam_entry_buy).performClick();
        TestApp.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("金币不足，报名需要"));
        assertTrue(popup.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void formalExamAlreadySatMovesOnToTheMockExam() {
        MainActivity main = TestApp.startMain();
        View anchor = main.findViewById(R.id.main_anchor);
        PopupWindow formal = new ExamEntryPopup(main, () -> { }, "exam");
        formal.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        assertTrue(TestApp.texts(withStatus(formal).getContentView()).startsWith("正式考试报名费\n20\n"));
        formal.dismiss();

        // Sit the formal exam: end it at once and confirm, which submits it (on this thread, so
        // that it lands before the next status check).
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class,
                new Intent(main, ExamActivity.class).putExtra("exam_type", "exam")).setup().get();
        exam.findViewById(R.id.iv_end).performClick();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            TestApp.latestPopup().getContentView().findViewById(R.id.confirm_submit_text).performClick();
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(exam.isFinishing());

        PopupWindow again = new ExamEntryPopup(main, () -> { }, "exam");
        again.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        TestApp.waitUntil("the toast", () -> ShadowToast.showedToast("您已参加过正式考试，即将进入模拟考试"));
        assertEquals(View.VISIBLE, again.getContentView().findViewById(R.id.exam_entry_progress_bar).getVisibility());
        assertEquals("模拟考试报名费", TestApp.text(withStatus(again).getContentView(), R.id.exam_entry_title));
    }
}
