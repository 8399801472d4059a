/*
 * Shows task rows from either the newbie or the today list, chosen by the taskType string given at
 * construction; any other value gives zero rows. Tapping a row's action button on a task with
 * status 1 posts a claim on the io scheduler and handles the reply on the main thread. A reply
 * with code 0 marks the task claimed and opens a reward popup whose receive button plays a
 * rewarded ad. When that ad reports a granted reward, the adapter asks the server for the extra
 * award and shows it in a second popup.
 */
package com.brirelio.idiom.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.display.AdDisplayManager;
import app.ad.display.analytics.AdAnalyticsTracker;
import app.ad.display.analytics.AdEventParams;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.popup.TaskRewardPopup;
import com.brirelio.idiom.network.entity.BaseRespEntity;
import com.brirelio.idiom.network.entity.ReqTaskAward;
import com.brirelio.idiom.network.entity.ReqTaskViewAd;
import com.brirelio.idiom.network.entity.RespTaskAward;
import com.brirelio.idiom.network.entity.RespTaskListQuestion;
import com.brirelio.idiom.network.entity.RespTaskViewAd;
import com.brirelio.idiom.utils.ClickThrottle;
import com.brirelio.idiom.utils.MMKVUtil;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
    /**
     * Sent as view_type when asking for the extra award, and logged as ad_scene when an ad is
     * shown.
     */
    private String doubleAwardType = "task_double_award";
    private final String taskType;
    /**
     * The latest claim popup, kept so its receive click can dismiss it; a newer claim replaces it.
     */
    private TaskRewardPopup awardPopup;
    private final Activity activity;
    private final View anchorView;
    /**
     * Scene name handed to the ad manager on both the ready and the not-ready path.
     */
    private String adScene = "RewardedVideo";
    /**
     * When set, position 0 uses view type 0 and is built from this view instead of a task row.
     */
    private View headerView;
    private TaskViewHolder lastHolder;
    private List<RespTaskListQuestion.DataBean.NewUserTasksBean> newbieTasks;
    /**
     * Only the list named by taskType is read; the other may stay null.
     */
    private List<RespTaskListQuestion.DataBean.UserTodayTasksBean> todayTasks;

    public TaskListAdapter(Activity activity, String taskType, View anchorView) {
        this.activity = activity;
        this.taskType = taskType;
        this.anchorView = anchorView;
    }

    /**
     * Maps status to button text and drawable: 0 pending, 1 claimable, 2 claimed. Any other value
     * leaves the button as an earlier bind left it.
     */
    private void updateStatusButton(int status, CommonTextView statusButton) {
        if (status == 0) {
            statusButton.setText("待完成");
            statusButton.setBackgroundResource(R.drawable.task_btn_pending);
        } else if (status == 1) {
            statusButton.setText("可领取");
            statusButton.setBackgroundResource(R.drawable.task_btn_claimable);
        } else if (status == 2) {
            statusButton.setText("已领取");
            statusButton.setBackgroundResource(R.drawable.task_btn_claimed);
        }
    }

    // 领取
    @SuppressLint("CheckResult")
    private void claimReward(int position, CommonTextView statusButton) {
        ReqTaskAward reqTaskAward = new ReqTaskAward();
        // Task id from the list matching taskType at this position, or 0 when taskType is neither.
        reqTaskAward.setTask_id(taskType.equals("newbie") ? newbieTasks.get(position).getTask_id() : (taskType.equals("today") ? todayTasks.get(position).getTask_id() : 0));
        IdiomApiClient.getInstance()
                .idiomService
                .getUserTaskAward(reqTaskAward)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respTaskAward -> onClaimSuccess(statusButton, position, respTaskAward), throwable -> {
                    throwable.printStackTrace();
                    // Any failure, not only a network one, is shown as the no-network toast; the
                    // task keeps status 1, so the user can tap again.
                    ToastUtils.show(activity, activity.getString(R.string.toast_no_network));
                });
    }

    // 领取福利
    @SuppressLint("CheckResult")
    private void requestViewAd(int position) {
        ReqTaskViewAd reqTaskViewAd = new ReqTaskViewAd();
        reqTaskViewAd.setTask_id(taskType.equals("newbie") ? newbieTasks.get(position).getTask_id() : (taskType.equals("today") ? todayTasks.get(position).getTask_id() : 0));
        reqTaskViewAd.setView_type(doubleAwardType);
        IdiomApiClient.getInstance()
                .idiomService
                .taskViewAd(reqTaskViewAd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCloseAward, Throwable::printStackTrace);
    }

    /**
     * Only response code 0 marks the button claimed and opens the popup. Any other code leaves the
     * row unchanged.
     */
    private void onClaimSuccess(CommonTextView statusButton, int position, BaseRespEntity<RespTaskAward> baseRespEntity) {
        if (baseRespEntity.getCode() != 0) {
            return;
        }
        statusButton.setText("已领取");
        statusButton.setBackgroundResource(R.drawable.task_btn_claimed);
        // The task is claimed now, so a later tap or rebind of its row finds status 2.
        (taskType.equals("newbie") ? newbieTasks.get(position) : todayTasks.get(position)).setStatus(2);
        // The popup's click handler carries this row's position, so the extra award later asks for
        // the same task id.
        awardPopup = new TaskRewardPopup(activity, v -> onAwardDialogClick(position, v), baseRespEntity.getData().getAward(), "task_receive");
        awardPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private void showCloseAward(RespTaskViewAd respTaskViewAd) {
        // This popup gets no click handler and the label task_close, unlike the claim popup.
        TaskRewardPopup rewardPopup = new TaskRewardPopup(activity, null, respTaskViewAd.getData().getAward(), "task_close");
        rewardPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Only clicks on receive_reward go on. Repeat clicks within 1000 ms are dropped, so a double tap cannot
     * start two ads.
     */
    private void onAwardDialogClick(int position, View view) {
        if (view.getId() != R.id.receive_reward) {
            return;
        }
        if (ClickThrottle.isRapidClick(1000L)) {
            return;
        }
        // The claim popup is closed before either ad path runs.
        if (awardPopup != null) {
            awardPopup.dismiss();
        }
        if (AdDisplayManager.getInstance().isRewardVideoReady()) {
            AdDisplayManager.getInstance().showInterstitialOrRewardAd(activity, adScene);
            // The listener is set after the ad call; its events reach onRewardAdEvent with this
            // row's position.
            showRewardAd(position);
        } else {
            ToastUtils.show(activity, "高价广告马上到，请稍等哦");
            // showRewardAd is not called on this path, so no listener for this row is set.
            AdDisplayManager.getInstance().showAd(activity, adScene);
        }
    }

    private void onNewbieItemClick(int position, TaskViewHolder holder, View view) {
        // Status is read from the list at tap time, so a row already set to 2 by onClaimSuccess is
        // not claimed twice.
        claimIfReady(newbieTasks.get(position).getStatus(), holder.actionButton, position);
    }

    private void onTodayItemClick(int position, TaskViewHolder holder, View view) {
        claimIfReady(todayTasks.get(position).getStatus(), holder.actionButton, position);
    }

    /**
     * A "give_reward" event with code 1 requests the doubled award. A "show_type" event bumps
     * the stored show counter, which starts at 1. The event logs the value before the bump: the
     * first show logs 1 and stores 2.
     */
    private void onRewardAdEvent(int position, String type, int code, double ecpm, double revenue) {
        if (type.equals("give_reward") && code == 1) {
            requestViewAd(position);
        }
        if (type.equals("show_type")) {
            int showNum = MMKVUtil.getInstance().getInt("ad_show_num", 1);
            MMKVUtil.getInstance().put("ad_show_num", showNum + 1);
            // Logs the price values from the ad callback together with the counter value read
            // before the bump.
            AdAnalyticsTracker.trackEvent("ad_show", AdEventParams.of(Pair.create("ad_scene", doubleAwardType), Pair.create("ecpm_1", ecpm),
                    Pair.create("ad_price_1", revenue), Pair.create("ad_show_num", showNum)));
        }
    }

    private void claimIfReady(int status, CommonTextView statusButton, int position) {
        // 可领取
        if (status == 1) {
            claimReward(position, statusButton);
        }
    }

    private void showRewardAd(int position) {
        // Registers a listener on the shared ad manager instance that ties every ad event to this
        // row's position.
        AdDisplayManager.getInstance().setAdJumpListener((type, code, ecpm, revenue) -> onRewardAdEvent(position, type, code, ecpm, revenue));
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // With taskType "newbie" a null list gives 0; the two checks never both apply, because
        // taskType cannot equal both strings.
        if (taskType.equals("newbie") && (newbieTasks != null)) {
            size = newbieTasks.size();
        }
        if (taskType.equals("today") && (todayTasks != null)) {
            size = todayTasks.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Task rows are type 1; only with a header view does position 0 become type 0.
        if (headerView == null) {
            return 1;
        } else {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        if (taskType.equals("newbie")) {
            holder.titleView.setText(newbieTasks.get(position).getTitle());
            // The count reads as done over total, for example "(2/5)" when 2 of 5 are done.
            holder.countView.setText("(" + newbieTasks.get(position).getDone_cnt() + "/" + newbieTasks.get(position).getTotal_num() + ")");
            holder.remarkView.setText(newbieTasks.get(position).getRemark());
            holder.remark2View.setText(newbieTasks.get(position).getRemark2());
            updateStatusButton(newbieTasks.get(position).getStatus(), holder.actionButton);
            // The click listener is reset on every bind, so a reused holder acts on its new
            // position.
            holder.actionButton.setOnClickListener(v -> onNewbieItemClick(position, holder, v));
        }
        if (taskType.equals("today")) {
            holder.titleView.setText(todayTasks.get(position).getTitle());
            holder.countView.setText("(" + todayTasks.get(position).getDone_cnt() + "/" + todayTasks.get(position).getTotal_num() + ")");
            holder.remarkView.setText(todayTasks.get(position).getRemark());
            holder.remark2View.setText(todayTasks.get(position).getRemark2());
            updateStatusButton(todayTasks.get(position).getStatus(), holder.actionButton);
            holder.actionButton.setOnClickListener(v -> onTodayItemClick(position, holder, v));
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((headerView != null) && (viewType == 0)) {
            // The header holder looks up the task row ids inside headerView.
            return new TaskViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_row, parent, false);
        lastHolder = new TaskViewHolder(view);
        return lastHolder;
    }

    /**
     * Copies the items into a list the adapter owns; null or empty input leaves zero rows. It
     * notifies even when taskType is "today" and this list is not shown.
     */
    public void setNewbieTasks(List<RespTaskListQuestion.DataBean.NewUserTasksBean> newbieTasks) {
        if (this.newbieTasks == null) {
            this.newbieTasks = new ArrayList<>();
        }
        this.newbieTasks.clear();
        if ((newbieTasks != null) && (!newbieTasks.isEmpty())) {
            this.newbieTasks.addAll(newbieTasks);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setNewbieTasks, for the today list.
     */
    public void setTodayTasks(List<RespTaskListQuestion.DataBean.UserTodayTasksBean> todayTasks) {
        if (this.todayTasks == null) {
            this.todayTasks = new ArrayList<>();
        }
        this.todayTasks.clear();
        if ((todayTasks != null) && (!todayTasks.isEmpty())) {
            this.todayTasks.addAll(todayTasks);
        }
        notifyDataSetChanged();
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final CommonTextView titleView;
        private final CommonTextView countView;
        private final CommonTextView remarkView;
        private final CommonTextView remark2View;
        /**
         * Status button: it shows the task's state and starts a claim when tapped.
         */
        private final CommonTextView actionButton;

        public TaskViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            countView = view.findViewById(R.id.tv_count);
            remarkView = view.findViewById(R.id.tv_remark);
            actionButton = view.findViewById(R.id.tv_action);
            remark2View = view.findViewById(R.id.tv_remark2);
        }

    }
}
