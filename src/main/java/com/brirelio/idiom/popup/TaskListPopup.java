/*
 * Shows a full-screen, dimmed task list with two lists, new-user tasks and today's tasks, both
 * filled from one listUserTasks request. The constructor attaches the caller's confirm listener,
 * creates both adapters, starts the request and records a "pvuv" analytics event. On a code-0
 * reply, handleResponse swaps the loading bar for the result layout, and bindTasks gives each list
 * to its adapter, hiding the new-user section when that list is null. The class itself never
 * dismisses the popup; closing is left to the caller's listener.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.display.analytics.AdAnalyticsTracker;

import com.brirelio.idiom.R;
import com.brirelio.idiom.adapter.TaskListAdapter;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.network.entity.RespTaskListQuestion;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 任务列表弹框
 */
public class TaskListPopup extends PopupWindow {

    private final RecyclerView newbieList;
    private final RecyclerView todayList;
    private final CommonTextView confirmButton;
    private final RelativeLayout newbieContainer;
    /**
     * Both adapters are created once and refilled by bindTasks; they are never replaced.
     */
    private TaskListAdapter newbieAdapter;
    private TaskListAdapter todayAdapter;
    private final ProgressBar loadingBar;
    private final RelativeLayout resultLayout;
    private View contentView;

    @SuppressLint("InflateParams")
    public TaskListPopup(final Activity activity, View parentView, View.OnClickListener confirmClickListener) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_task_list, null);
        }

        newbieList = contentView.findViewById(R.id.task_popup_newbie_list);
        todayList = contentView.findViewById(R.id.task_popup_today_list);
        confirmButton = contentView.findViewById(R.id.task_popup_confirm_text);
        newbieContainer = contentView.findViewById(R.id.task_popup_newbie_layout);
        loadingBar = contentView.findViewById(R.id.progressBar);
        resultLayout = contentView.findViewById(R.id.task_popup_result_layout);

        // The caller's listener is attached as given, so it alone decides what a confirm tap does,
        // including whether to dismiss.
        confirmButton.setOnClickListener(confirmClickListener);
        // The loading bar shows and the results stay hidden until handleResponse gets a code-0
        // reply. A request error (which toasts) or a non-zero code leaves the popup in this loading
        // state.
        loadingBar.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // The adapters have to exist before a reply reaches bindTasks, so they are set up before
        // the request starts.
        setupRecyclerViews(activity, parentView);
        loadTaskList();
        // 设置布局
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(false);
        // 设置背景遮罩层
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // 背景变暗
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // This fires once per construction, even if the popup is never shown or the request fails.
        AdAnalyticsTracker.trackEvent("pvuv");

    }

    /**
     * The error path gets its context from the inflated view, which is the activity passed to the
     * constructor, because the inflater came from that activity.
     */
    @SuppressLint("CheckResult")
    private void loadTaskList() {
        IdiomApiClient.getInstance()
                .idiomService
                .listUserTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respTaskListQuestion -> handleResponse(respTaskListQuestion), throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.show(contentView.getContext(), contentView.getContext().getString(R.string.toast_no_network));
                });
    }

    /**
     * Each list gets its own vertical LinearLayoutManager and an adapter with a fixed label,
     * "newbie" or "today", plus the caller's parentView.
     */
    private void setupRecyclerViews(Activity activity, View parentView) {
        newbieList.setLayoutManager(new LinearLayoutManager(activity));
        newbieAdapter = new TaskListAdapter(activity, "newbie", parentView);
        newbieList.setAdapter(newbieAdapter);
        todayList.setLayoutManager(new LinearLayoutManager(activity));
        todayAdapter = new TaskListAdapter(activity, "today", parentView);
        todayList.setAdapter(todayAdapter);
    }

    /**
     * getData() is read only on code 0. The result layout becomes visible before the lists are
     * bound.
     */
    private void handleResponse(RespTaskListQuestion respTaskListQuestion) {
        if (respTaskListQuestion.getCode() == 0) {
            loadingBar.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            bindTasks(respTaskListQuestion.getData().getNew_user_tasks(),
                    respTaskListQuestion.getData().getUser_today_tasks());
        }
    }

    /**
     * Only null hides the new-user section; an empty list keeps it visible with no rows.
     * todayTasks goes to its adapter without a null check.
     */
    private void bindTasks(List<RespTaskListQuestion.DataBean.NewUserTasksBean> newUserTasks,
                           List<RespTaskListQuestion.DataBean.UserTodayTasksBean> todayTasks) {
        if (newUserTasks == null) {
            newbieContainer.setVisibility(View.GONE);
            newbieList.setVisibility(View.GONE);
        } else {
            newbieContainer.setVisibility(View.VISIBLE);
            newbieList.setVisibility(View.VISIBLE);
            newbieAdapter.setNewbieTasks(newUserTasks);
        }
        todayAdapter.setTodayTasks(todayTasks);
    }
}
