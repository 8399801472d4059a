/*
 * Checks the task list popup that the hint button opens on MainActivity. Each test first sets
 * progress on the local server through the app's own API client, answering questions with
 * TestApp.serverAnswers and claiming tasks directly, so the popup shows that state when it loads.
 * The helpers read rows as children of the newbie or today RecyclerView. A status button is judged
 * by its text and by the resource its background was created from.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.network.entity.ReqTaskAward;
import com.brirelio.idiom.popup.TaskListPopup;
import com.brirelio.idiom.popup.TaskRewardPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task list behind the hint button, claiming a task and doubling its award. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    private static final int NEWBIE = R.id.task_popup_newbie_list, TODAY = R.id.task_popup_today_list;

    @Test
    public void claimDoubleAndClose() {
        MainActivity main = TestApp.startMain();
        // Wrong answers still count toward the task, as the row's (6/6) shows.
        TestApp.serverAnswers(6, false); // newbie task 1, six answers, is done
        // A ready video lets the award popup's watch button lead on to the doubled award.
        TestApp.loadRewardedVideo(main, true);
        PopupWindow list = openTasks(main);
        // texts joins the visible, non-empty texts one to a line, so the status text ends the
        // string.
        assertEquals("新手任务：答完6道题\n(6/6)\n奖励30金币\n领取后看视频再得30金币\n可领取\n",
                TestApp.texts(row(list, NEWBIE, 0)));
        assertStatus(status(list, NEWBIE, 0), "可领取", R.drawable.task_btn_claimable);
        assertStatus(status(list, NEWBIE, 1), "待完成", R.drawable.task_btn_pending);

        status(list, NEWBIE, 0).performClick();
        TestApp.waitUntil("the award", () -> TestApp.latestPopup() instanceof TaskRewardPopup);
        View award = TestApp.latestPopup().getContentView();
        assertEquals("30", TestApp.text(award, R.id.reward_info));
        assertStatus(status(list, NEWBIE, 0), "已领取", R.drawable.task_btn_claimed);
        // Rebound, the row stays claimed.
        RecyclerView newbie = list.getContentView().findViewById(NEWBIE);
        // Rebinding row 0 shows that the claimed state is kept by the adapter's data, not only set
        // on the view.
        newbie.getAdapter().notifyItemChanged(0);
        TestApp.waitUntil("the rebind", () -> !newbie.isLayoutRequested());
        assertStatus(status(list, NEWBIE, 0), "已领取", R.drawable.task_btn_claimed);

        // The award popup's buttons show some time after the popup itself, so this waits for them.
        TestApp.waitUntil("the award's buttons", () -> award.findViewById(R.id.reward_button_layout).getVisibility() == View.VISIBLE);
        ImageView watch = award.findViewById(R.id.receive_reward);
        assertEquals(R.drawable.receive_reward, shadowOf(watch.getDrawable()).getCreatedFromResId()); // its word
        watch.performClick();
        // The doubled award is a new popup, told apart by its content view.
        TestApp.waitUntil("the doubled award", () -> TestApp.latestPopup().getContentView() != award);
        View doubled = TestApp.latestPopup().getContentView();
        assertEquals("30", TestApp.text(doubled, R.id.reward_info));
        assertEquals(View.GONE, doubled.findViewById(R.id.receive_reward).getVisibility());

        list.getContentView().findViewById(R.id.task_popup_confirm_text).performClick();
        assertFalse(list.isShowing());
        // The claim's 30 coins plus the doubled 30 make 60.
        TestApp.waitUntil("the coins", () -> TestApp.text(main, R.id.tv_user_award).equals("60金币"));
    }

    @Test
    public void pendingClaimedAndRefusedTapsAndNoNewbieList() {
        MainActivity main = TestApp.startMain();
        TestApp.serverAnswers(10, true); // both newbie tasks and daily 102, 103 done; 101 wants 20
        // Claiming both newbie tasks leaves that list empty and hidden, and claiming 103 makes the
        // today rows read pending, claimable and claimed.
        claim(1);
        claim(2);
        claim(103);
        PopupWindow list = openTasks(main);
        assertEquals(View.GONE, list.getContentView().findViewById(R.id.task_popup_newbie_layout).getVisibility());
        assertEquals(View.GONE, list.getContentView().findViewById(NEWBIE).getVisibility());
        assertStatus(status(list, TODAY, 0), "待完成", R.drawable.task_btn_pending);
        assertStatus(status(list, TODAY, 1), "可领取", R.drawable.task_btn_claimable);
        assertStatus(status(list, TODAY, 2), "已领取", R.drawable.task_btn_claimed);

        claim(102); // claimed meanwhile elsewhere: the server refuses the app's claim
        // Taps all three rows; afterwards no popup has opened over the list.
        for (int i = 0; i < 3; i++) {
            status(list, TODAY, i).performClick();
        }
        int[] steps = {0};
        // No change shows when the refusal arrives, so this counts polls: the 21st returns true,
        // after 20 rounds that move the looper on 2 s in all.
        TestApp.waitUntil("the claim's answer", () -> steps[0]++ == 20);
        assertSame(list, TestApp.latestPopup());
        // After the refusal, the row still offers its claim.
        assertStatus(status(list, TODAY, 1), "可领取", R.drawable.task_btn_claimable);
    }

    private static PopupWindow openTasks(MainActivity main) {
        main.findViewById(R.id.rl_hint_container).performClick();
        PopupWindow list = TestApp.latestPopup();
        assertSame(TaskListPopup.class, list.getClass());
        TestApp.waitUntil("the tasks", () -> row(list, TODAY, 0) != null);
        return list;
    }

    private static View row(PopupWindow list, int listId, int index) {
        // Null until the list has laid out that many rows; openTasks waits for today's first row.
        return ((RecyclerView) list.getContentView().findViewById(listId)).getChildAt(index);
    }

    private static TextView status(PopupWindow list, int listId, int index) {
        return row(list, listId, index).findViewById(R.id.tv_action);
    }

    private static void assertStatus(TextView button, String text, int background) {
        assertEquals(text, button.getText().toString());
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    private static void claim(int taskId) {
        ReqTaskAward claim = new ReqTaskAward();
        claim.setTask_id(taskId);
        // blockingFirst waits for the server's answer, so the claim is done before the popup loads
        // the tasks.
        IdiomApiClient.getInstance().idiomService.getUserTaskAward(claim).blockingFirst();
    }
}
