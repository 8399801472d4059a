/*
 * Runs the main screen of an idiom quiz game. With no stored token it signs in a visitor; it then
 * loads a question list and shows one question at a time with two answer buttons. The chosen
 * option is submitted, and the server's verdict is met with a sound and a result popup. Rewarded
 * and banner ads go through the AdDisplayManager singleton, whose callback drives onAdEvent; the
 * shared fields rewardAction, awardScene and isForce decide what a finished ad does next. User
 * coins, rank and daily progress are fetched apart from the questions and redrawn after each step,
 * with user info passing through an MMKV cache between fetch and display. MainService is started
 * with an int "type" extra at lifecycle and ad steps, and it is stopped in onDestroy.
 */
package com.brirelio.idiom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ad.display.AdDisplayManager;
import app.ad.display.analytics.AdAnalyticsTracker;
import app.ad.display.analytics.AdEventParams;

import com.bumptech.glide.Glide;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.network.api.WaterfallApiClient;
import com.brirelio.idiom.base.BaseActivity;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.custom.CountDownTimeView;
import com.brirelio.idiom.custom.MarqueeView;
import com.brirelio.idiom.custom.XCRoundImageView;
import com.brirelio.idiom.network.entity.BaseRespEntity;
import com.brirelio.idiom.network.entity.ReqAnswerQuestion;
import com.brirelio.idiom.network.entity.ReqAnswerViewAd;
import com.brirelio.idiom.network.entity.ReqListQuestion;
import com.brirelio.idiom.network.entity.ReqVisitorLogin;
import com.brirelio.idiom.network.entity.RespAnswerQuestion;
import com.brirelio.idiom.network.entity.RespAnswerRate;
import com.brirelio.idiom.network.entity.RespAnswerViewAd;
import com.brirelio.idiom.network.entity.RespListQuestion;
import com.brirelio.idiom.network.entity.RespNoticeMessage;
import com.brirelio.idiom.network.entity.RespRegisterInfo;
import com.brirelio.idiom.network.entity.RespUserInfo;
import com.brirelio.idiom.network.entity.RespWaterfall;
import com.brirelio.idiom.pagestate.PageSource;
import com.brirelio.idiom.popup.AdImagePopup;
import com.brirelio.idiom.popup.AdPopup;
import com.brirelio.idiom.popup.ExamEntryPopup;
import com.brirelio.idiom.popup.ExamResultPopup;
import com.brirelio.idiom.popup.GifAdPopup;
import com.brirelio.idiom.popup.GifLoadingPopup;
import com.brirelio.idiom.popup.HintPopup;
import com.brirelio.idiom.popup.MessagePopup;
import com.brirelio.idiom.popup.TaskListPopup;
import com.brirelio.idiom.popup.TipPopup;
import com.brirelio.idiom.service.MainService;
import com.brirelio.idiom.utils.ClickThrottle;
import com.brirelio.idiom.utils.DeviceUtils;
import com.brirelio.idiom.utils.MMKVUtil;
import com.brirelio.idiom.utils.NetworkUtil;
import com.brirelio.idiom.utils.ScreenUtils;
import com.brirelio.idiom.utils.TextViewUtils;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Question order is held in questionList and questionIndex; every advance goes through
 * showQuestion, which fetches a fresh list once the index passes the end.
 */
public class MainActivity extends BaseActivity {

    /**
     * The banner and rewarded-video names are passed to AdDisplayManager.showAd and
     * showInterstitialOrRewardAd to choose the ad format.
     */
    private String bannerType = "Banner",//banner广告
            interstitialType = "Interstitial",//插屏广告
            rewardedVideoType = "RewardedVideo",//激励视频广告
            nativeType = "Native";//原生广告

    /**
     * Set from each accepted answer response. When it is 1, closing a result popup plays a
     * rewarded ad before the next question instead of advancing at once.
     */
    private int isForce = -1;//是否强制看广告
    private int logoClickCount = 0;//点击次数
    private Integer level = 1;//关卡默认为1
    /**
     * Index into questionList of the question on screen; it is incremented by every advance path
     * and reset to 0 when handleQuestionList receives a new list.
     */
    private int questionIndex = 0;//题目下标
    private int pendingCount = 0;
    private int hiddenState = View.GONE;

    private View logoView;//top logo

    //布局
    private ScrollView scrollView;//scrollView
    private LinearLayout contentLayout;//内容主布局
    private FrameLayout topAdContainer, bottomAdContainer;//广告容器
    private LinearLayout retryLayout;//网络异常布局
    private LinearLayout anchorLayout;//锚点布局
    private RelativeLayout tipLayout, loadingLayout, networkLayout;//提示、加载中、网络状态布局
    private ProgressBar danProgressBar, answerProgressBar;//段位进度条、答题进度条

    private RelativeLayout accountLayout, examLayout, hintLayout;//个人中心、考试入口、任务列表入口

    //跑马灯
    private MarqueeView noticeMarquee;//跑马灯公告

    //用户信息
    private XCRoundImageView avatarImage;//用户头像
    private CommonTextView todayAwardText;//今日获得奖励
    private CommonTextView userAwardText;//个人当前金币
    private AppCompatImageView gradingIcon;//段位图标
    private CommonTextView danProgressText;//段位进度
    private CommonTextView gradingText;//段位名称
    private CommonTextView totalAwardText;//总金币数

    //倒计时
    private CountDownTimeView countDownView;//倒计时间

    //答题进度
    private CommonTextView continueText;//继续答对奖励提示
    private CommonTextView progressText;//今日答题进度
    private CommonTextView doubleHitText;//双倍点金手次数
    //看视频任务
    private CommonTextView helpButton;//看广告帮助

    //问题
    private CommonTextView titleText;//问题

    //答案
    private CommonTextView paraphraseText;//解析
    private CommonTextView option1Button, option2Button;//答案选项
    private AppCompatImageView helpIcon;

    //问题列表
    private List<RespListQuestion.DataBeanX.DataBean> questionList = new ArrayList<>();
    /**
     * Tells onAdEvent what a granted reward does: 0 requests the view-ad award for the current
     * question, 1 moves to the next question, and -1, the starting value, does neither.
     */
    private int rewardAction = -1;
    private int correctSoundId, wrongSoundId;
    private SoundPool correctSoundPool, wrongSoundPool;
    private TaskListPopup taskListDialog;
    private GifAdPopup awardDialog;
    private AdPopup answerDialog;
    private ExamEntryPopup examDialog;
    private ExamResultPopup tipDialog;
    /**
     * Kept for its question_type, which submitAnswer sends with every answer, so it must be set
     * before the first option tap.
     */
    private RespListQuestion listResponse;
    private GifLoadingPopup rewardDialog;
    private Intent serviceIntent;
    /**
     * Set by handleAnswerResult or onHelpClick. requestViewAd sends it as view_type, each ad show
     * logs it as ad_scene, and handleViewAdResult checks it for "help_award" to reveal the answer.
     */
    private String awardScene = "";
    /**
     * Time of the last back press that showed the exit warning; with the starting value 0, the
     * first press can only warn.
     */
    public long lastBackPressTime = 0;
    /**
     * Handles the two buttons of the wrong-answer popup. Closing the popup either starts a forced
     * rewarded ad with rewardAction 1, whose grant advances in onAdEvent, or advances directly.
     * Tapping the ad image starts a rewarded ad with rewardAction 0, so the grant requests the
     * view-ad award for this question.
     */
    private final View.OnClickListener answerDialogListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            if (answerDialog != null && answerDialog.isShowing()) {
                answerDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.ad_dismiss:
                    enableOptions();

                    //关闭窗口
                    if (answerDialog != null && answerDialog.isShowing()) {
                        answerDialog.dismiss();
                    }

                    //下一题
                    if (isForce == 1) {//强制看广告
                        rewardAction = 1;
                        startMainService(2);
                        showRewardedAd();
                    } else {
                        // With no forced ad the next question shows at once, and the answer rate
                        // and user info are fetched again to reflect the answer just scored.
                        questionIndex += 1;
                        showQuestion(questionList, questionIndex);
                        fetchAnswerRate();
                        fetchUserInfo();
                    }

                    break;

                // The options stay disabled until onAdEvent grants the reward or showRewardedAd
                // falls back; both of these call enableOptions.
                case R.id.adImage:
                    //禁用答案选项
                    disableOptions();

                    //关闭窗口
                    if (answerDialog != null && answerDialog.isShowing()) {
                        answerDialog.dismiss();
                    }

                    //查看广告
                    rewardAction = 0;
                    startMainService(2);
                    showRewardedAd();
                    break;
            }
        }
    };

    /**
     * Same handling as answerDialogListener, for the correct-answer popup opened by
     * showDoubleAwardDialog. There awardScene is "double_awad", which the ad image path sends with
     * the view-ad request.
     */
    private final View.OnClickListener awardDialogListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            if (awardDialog != null && awardDialog.isShowing()) {
                awardDialog.dismiss();
            }

            switch (v.getId()) {
                case R.id.ad_dismiss:
                    enableOptions();

                    //关闭窗口
                    if (awardDialog != null && awardDialog.isShowing()) {
                        awardDialog.dismiss();
                    }

                    //下一题
                    if (isForce == 1) {//强制看广告

                        rewardAction = 1;
                        startMainService(2);
                        showRewardedAd();
                    } else {
                        questionIndex += 1;

                        showQuestion(questionList, questionIndex);

                        fetchAnswerRate();

                        fetchUserInfo();
                    }
                    break;

                case R.id.adImage:

                    //禁用答案选项
                    disableOptions();

                    //关闭窗口
                    if (awardDialog != null && awardDialog.isShowing()) {
                        awardDialog.dismiss();
                    }

                    //查看广告
                    rewardAction = 0;
                    startMainService(2);
                    showRewardedAd();
                    break;
            }
        }
    };

    /**
     * Looks up every view, hides the scroll and content layouts, shows the network layout, then
     * prepares the sounds, the banner and the retry tap. It must run before checkNetworkAndLoad,
     * which reads these fields.
     */
    private void bindViews() {
        logoView = findViewById(R.id.top_logo);
        scrollView = findViewById(R.id.scrview);
        retryLayout = findViewById(R.id.ll_retry);
        loadingLayout = findViewById(R.id.rl_loading);
        anchorLayout = findViewById(R.id.main_anchor);
        tipLayout = findViewById(R.id.rl_tip_contaier);
        noticeMarquee = findViewById(R.id.mv_notice);
        avatarImage = findViewById(R.id.iv_avatar);
        gradingIcon = findViewById(R.id.iv_grading);
        gradingText = findViewById(R.id.tv_grading);
        userAwardText = findViewById(R.id.tv_user_award);
        totalAwardText = findViewById(R.id.tv_total_award);
        topAdContainer = findViewById(R.id.top_ad_container);
        bottomAdContainer = findViewById(R.id.bottom_ad_container);
        titleText = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.ll_content);
        networkLayout = findViewById(R.id.main_network_layout);
        paraphraseText = findViewById(R.id.tv_paraphrase);
        option1Button = findViewById(R.id.tv_btn_1);
        option2Button = findViewById(R.id.tv_btn_2);
        danProgressBar = findViewById(R.id.pb_total_award);
        danProgressText = findViewById(R.id.tv_pb_text);
        helpIcon = findViewById(R.id.iv_help);
        examLayout = findViewById(R.id.rl_exam_container);
        hintLayout = findViewById(R.id.rl_hint_container);
        accountLayout = findViewById(R.id.rl_account_container);
        answerProgressBar = findViewById(R.id.pb_continue);
        doubleHitText = findViewById(R.id.tv_double_hit);
        continueText = findViewById(R.id.tv_continue);
        progressText = findViewById(R.id.tv_progress);
        todayAwardText = findViewById(R.id.tv_today_award);
        countDownView = findViewById(R.id.tv_count_down);
        helpButton = findViewById(R.id.btn_getHelp);

        scrollView.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);

        networkLayout.setVisibility(View.VISIBLE);

        TextViewUtils.applyGradient(gradingText, 0xFF95E0F1, 0xFF5679AB);

        // Type 1 is also sent on each onResume and ad event. Type 2 is sent before rewarded ads
        // and one second after onPause, and type 3 just before the service is stopped.
        startMainService(1);

        initCorrectSound();

        initWrongSound();

        loadBannerAd();

        // Only the retry tap is bound here; the other listeners wait for bindClickListeners, which
        // runs once a token exists.
        retryLayout.setOnClickListener(this::onRetryClick);
    }

    /**
     * With a token, it shows the list passed in the intent under "idiom_list" when that list has
     * data, and otherwise fetches one; it then loads user info, answer rate and notices. Without a
     * token it calls registerVisitor, whose success stores a token and calls back here, so the
     * second pass takes the token branch.
     */
    private void initQuestions() {
        String token = MMKVUtil.getInstance().getString(ApiConfig.tokenKey, "");
        if (TextUtils.isEmpty(token)) {
            registerVisitor();

        } else {
            listResponse = (RespListQuestion) getIntent().getSerializableExtra("idiom_list");
            if (listResponse != null && listResponse.getData() != null && listResponse.getData().getData() != null) {
                questionList.addAll(listResponse.getData().getData());

                showQuestion(questionList, questionIndex);

                scrollView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                fetchQuestionList(questionList);
            }

            // The guide shows on the first run only, because the flag is written false right after
            // the popup is posted.
            boolean isFirstAnswer = MMKVUtil.getInstance().getBoolean("isFirstAnswer", true);
            if (isFirstAnswer) {
                showFirstAnswerGuide();
            }

            fetchUserInfo();

            bindClickListeners();

            fetchAnswerRate();

            fetchNotices();
        }
    }

    /**
     * Called when no rewarded video was ready. A code of 0 sets the reward placement from the
     * response's code and asks the manager to show a rewarded ad; any other code only shows the
     * server message.
     */
    private void handleWaterfall(RespWaterfall waterfallResponse) {
        if (waterfallResponse.getCode() == 0) {
            AdDisplayManager.getInstance().setRewardPlacementId(waterfallResponse.getData().getCode());

            AdDisplayManager.getInstance().showAd(MainActivity.this, rewardedVideoType);
        } else {
            ToastUtils.show(MainActivity.this, waterfallResponse.getMessage());
        }
    }

    /**
     * The container must be set before showAd, which places the banner into it.
     */
    private void loadBannerAd() {
        AdDisplayManager.getInstance().setBannerContainer(findViewById(R.id.banner_container));

        AdDisplayManager.getInstance().showAd(MainActivity.this, bannerType);
    }

    /**
     * Results are drawn by showAnswerRate on the main thread. Errors are only printed, so the
     * counters keep their last values.
     */
    @SuppressLint("CheckResult")
    private void fetchAnswerRate() {
        IdiomApiClient.getInstance().idiomService.listAnswerRateTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAnswerRate, Throwable::printStackTrace);
    }

    /**
     * Each call builds a new intent carrying the given int as the "type" extra and passes it to
     * startService; the serviceIntent field always holds the most recent one.
     */
    private void startMainService(int which) {
        serviceIntent = new Intent(MainActivity.this, MainService.class);
        serviceIntent.putExtra("type", which);
        startService(serviceIntent);
    }

    /**
     * Called from initQuestions on each token pass, so a later pass sets the same listeners again.
     */
    private void bindClickListeners() {
        tipLayout.setOnClickListener(this::showTipDialog);

        accountLayout.setOnClickListener(this::openAccount);

        option1Button.setOnClickListener(this::onOption1Click);

        option2Button.setOnClickListener(this::onOption2Click);

        helpButton.setOnClickListener(this::onHelpClick);

        hintLayout.setOnClickListener(this::onTaskListClick);

        examLayout.setOnClickListener(this::onExamClick);

        logoView.setOnClickListener(this::onLogoClick);
    }

    /**
     * SoundPool.load runs asynchronously, so a play call made before loading finishes gives no
     * sound. Arguments: full volume on both channels, priority 0, no loop, normal rate.
     */
    private void playCorrectSound() {
        correctSoundPool.play(correctSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    @SuppressLint("CheckResult")
    private void fetchNotices() {
        IdiomApiClient.getInstance().idiomService.noticeMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNotices, Throwable::printStackTrace);
    }

    private void playWrongSound() {
        wrongSoundPool.play(wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * Joins the messages with six spaces between neighbours and none after the last one: ["a",
     * "b", "c"] gives "a      b      c". A null or empty list gives an empty string.
     */
    public static String joinMessages(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(i < list.size() - 1 ? list.get(i) + "      " : list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Posting to anchorLayout runs the popup from that view's queue after the current layout work,
     * because the popup is anchored to that view.
     */
    private void showFirstAnswerGuide() {
        HintPopup firstTipDialog = new HintPopup(this);
        anchorLayout.post(() -> showGuideDialog(firstTipDialog));

        MMKVUtil.getInstance().put("isFirstAnswer", false);
    }

    @SuppressLint("NewApi")
    private void initCorrectSound() {
        correctSoundPool = new SoundPool.Builder().build();
        correctSoundId = correctSoundPool.load(this, R.raw.correct_sound, 1);
    }

    //展示新手任务弹窗
    private void showNewbieTask() {
        TipPopup tipPopup = new TipPopup(this);

        tipPopup.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);

        // Status 1 stops showAnswerRate from opening this popup again.
        MMKVUtil.getInstance().put("newbie_task_status", 1);
    }

    @SuppressLint("NewApi")
    private void initWrongSound() {
        wrongSoundPool = new SoundPool.Builder().build();
        wrongSoundId = wrongSoundPool.load(this, R.raw.wrong_sound, 1);
    }

    /**
     * Resets both option backgrounds as well as clickability, so the right or wrong colour on the
     * chosen button is cleared; the help button is re-enabled too.
     */
    private void enableOptions() {
        option1Button.setClickable(true);
        option2Button.setClickable(true);
        helpButton.setClickable(true);
        option1Button.setBackgroundResource(R.drawable.button_background_nomal);
        option2Button.setBackgroundResource(R.drawable.button_background_nomal);
    }

    /**
     * Leaves the backgrounds as they are, so the tapped option keeps its highlight while the
     * answer is pending.
     */
    private void disableOptions() {
        option1Button.setClickable(false);
        option2Button.setClickable(false);
        helpButton.setClickable(false);
    }

    //关闭奖励弹窗并进入下一题
    private void onDialogNext(View v) {
        if (rewardDialog != null) {
            rewardDialog.dismiss();
        }

        // The reward popup's next button advances the same way the result popups do when no ad is
        // forced.
        questionIndex += 1;
        showQuestion(questionList, questionIndex);
        fetchAnswerRate();
        fetchUserInfo();
    }

    /**
     * Example: with 10 questions, index 10 triggers a fetch; handleQuestionList later resets
     * questionIndex to 0 and calls back here with index 0.
     */
    private void showQuestion(List<RespListQuestion.DataBeanX.DataBean> questions, int index) {
        //初始化按钮背景
        option1Button.setBackgroundResource(R.drawable.button_background_nomal);
        option2Button.setBackgroundResource(R.drawable.button_background_nomal);

        // Past the end of the list, a new list is fetched and shown once it arrives; until then the
        // loading layout stands in for the question, so no option can be tapped.
        if (index > questions.size() - 1) {
            scrollView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            fetchQuestionList(questions);
        } else {
            bindQuestion(questions, index);
        }

        enableOptions();
    }

    //绑定问题
    private void bindQuestion(List<RespListQuestion.DataBeanX.DataBean> questions, int index) {
        // The index must lie within the list; showQuestion checks this before calling.
        titleText.setText(questions.get(index).getTitle());
        paraphraseText.setText(questions.get(index).getParaphrase());
        option1Button.setText(questions.get(index).getOption1());
        option2Button.setText(questions.get(index).getOption2());
    }

    private void refreshUserInfo() {
        fetchUserInfo();
    }

    //获取用户信息并赋值
    private void showUserInfo() {
        // Reads the user info that handleUserInfo stored just before, so this should only run
        // after that write.
        RespUserInfo userInfo = MMKVUtil.getInstance().getParcelable(ApiConfig.userInfoKey, RespUserInfo.class);

        MMKVUtil.getInstance().put(ApiConfig.userHeadPhotoKey, userInfo.getAvatar_url());
        Glide.with(this)
                .load(userInfo.getAvatar_url())
                .placeholder(R.drawable.avatar)
                .into(avatarImage);

        userAwardText.setText(userInfo.getUser_award() + getString(R.string.coin));

        // Scaling by 100 keeps two decimal places through the int casts for the progress bar: a
        // total of 12.5 and a rank target of 100 give progress 1250 out of a max of 10000.
        float danGradingAward = userInfo.getDan_grading_award(), totalAward = userInfo.getTotal_award(),
                danPercent = new BigDecimal(danGradingAward).multiply(new BigDecimal(100)).floatValue(),
                totalAwardPercent = new BigDecimal(totalAward).multiply(new BigDecimal(100)).floatValue();

        totalAwardText.setText(totalAward + getString(R.string.coin));

        //最高段位总金币数量
        danProgressBar.setMax((int) danPercent);
        //当前总金币数量
        danProgressBar.setProgress((int) totalAwardPercent);

        if ((String.valueOf(totalAward).length() > 0) && (String.valueOf(danGradingAward).length() > 0)) {
            danProgressText.setText(totalAward + "/" + danGradingAward);
        }

        // The HTML shows the label and unit in one colour and the enlarged amount in another;
        // TextViewUtils.fromHtml turns it into styled text.
        String awardText = "<font color=#5C301D>" + getString(R.string.today_get) + "</font><font color=#F36F31><big>" +
                userInfo.getToday_award() + "</big></font><font color=#5C301D>" + getString(R.string.coin) + "</font>";
        todayAwardText.setText(TextViewUtils.fromHtml(awardText));

        // Only these four rank keys change the icon and gradient; any other value keeps the ones
        // set earlier, while the rank name below is set in every case.
        switch (userInfo.getGrading()) {
            case "jin_shi":
                gradingIcon.setImageResource(R.drawable.jinshi);
                TextViewUtils.applyGradient(gradingText, 0xFF86FEFF, 0xFF126788);
                break;
            case "ju_ren":
                gradingIcon.setImageResource(R.drawable.juren);
                TextViewUtils.applyGradient(gradingText, 0xFFFADC84, 0xFF8F4931);
                break;
            case "xiu_cai":
                gradingIcon.setImageResource(R.drawable.xiucai);
                TextViewUtils.applyGradient(gradingText, 0xFF95E0F1, 0xFF5679AB);
                break;
            case "wen_qu_xing":
                gradingIcon.setImageResource(R.drawable.wenquxing);
                TextViewUtils.applyGradient(gradingText, 0xFFFF7C44, 0xFFEAC850);
                break;
        }

        gradingText.setText(userInfo.getDan_grading());
    }

    /**
     * Hands the ad manager a listener that forwards each event to onAdEvent; it is set right after
     * a rewarded ad is asked to show.
     */
    private void registerAdCallback() {
        //监听广告回调
        AdDisplayManager.getInstance().setAdJumpListener((type, code, ecpm, revenue) -> {
            onAdEvent(type, code, ecpm, revenue);
        });
    }

    //提交回答问题后处理
    private void handleAnswerResult(CommonTextView selectedButton, RespAnswerQuestion response) {
        if (response.getCode() == 0) {
            // The counter starts at 1 and rises on every accepted answer, and only the first 50
            // send an event. Example: a stored 3 sends "level3_end" and stores 4.
            int levelEndNum = MMKVUtil.getInstance().getInt("level_end_num", 1);
            MMKVUtil.getInstance().put("level_end_num", levelEndNum + 1);

            if (levelEndNum <= 50) {
                AdAnalyticsTracker.trackEvent("level" + levelEndNum + "_end");
            }

            int isRight = response.getData().getIs_right();
            String award = response.getData().getAward();

            isForce = response.getData().getIs_force();

            // An is_right other than 0 or 1 opens no popup, and the options stay disabled from the
            // tap.
            if (isRight == 0) {//错误
                playWrongSound();
                awardScene = "answer_error_award";
                showAnswerErrorDialog();
                selectedButton.setBackgroundResource(R.drawable.button_background_attention);
            } else if (isRight == 1) {//正确
                playCorrectSound();
                awardScene = "double_awad";
                selectedButton.setBackgroundResource(R.drawable.button_background_right);
                showDoubleAwardDialog(award);
            }
        } else {
            enableOptions();
            ToastUtils.show(MainActivity.this, response.getMessage());
        }
    }

    private void showBoxDialog(String messageString) {
        MessagePopup messagePopup = new MessagePopup(MainActivity.this, messageString);

        messagePopup.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * When a rewarded video is ready, it is shown and the callback is registered so its grant
     * reaches onAdEvent. Otherwise a notice is shown, a waterfall placement is requested for
     * handleWaterfall, and the options are enabled so the question can still be answered.
     */
    private void showRewardedAd() {
        if (AdDisplayManager.getInstance().isRewardVideoReady()) {
            AdDisplayManager.getInstance().showInterstitialOrRewardAd(MainActivity.this, rewardedVideoType);

            registerAdCallback();
        } else {
            ToastUtils.show(MainActivity.this, "高价广告马上到，请稍等哦");

            fetchWaterfall();

            enableOptions();
        }
    }

    //查看广告后处理
    private void handleViewAdResult(RespAnswerViewAd response) {
        // Only the help scene reveals the answer; every scene then opens the reward popup, whose
        // next button advances to the next question.
        if (awardScene.equals("help_award")) {
            ToastUtils.show(MainActivity.this, "正确答案为：" + response.getData().getAnswer());
        }

        String awardText = response.getData().getAward();
        showRewardDialog(awardText);
    }

    /**
     * The popup gets onTaskListDismiss as its callback, which closes the popup and refreshes user
     * info.
     */
    private void showTaskListDialog() {
        taskListDialog = new TaskListPopup(MainActivity.this, anchorLayout, this::onTaskListDismiss);

        taskListDialog.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * The list passed in is the shared questionList, cleared and refilled in place. listResponse
     * is replaced so later answers carry the new question_type. An empty data list leaves index 0
     * past the end, so showQuestion fetches again; on a non-zero code only the message is shown
     * and the loading layout stays up.
     */
    private void handleQuestionList(List<RespListQuestion.DataBeanX.DataBean> questionList, RespListQuestion response) {
        if (response.getCode() == 0) {
            scrollView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            if (questionList.size() > 0) {
                questionList.clear();
            }

            questionList.addAll(response.getData().getData());
            listResponse = response;
            questionIndex = 0;

            showQuestion(questionList, 0);
        } else {
            ToastUtils.show(MainActivity.this, response.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void fetchWaterfall() {
        WaterfallApiClient.getInstance().waterfallService.getWaterfall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWaterfall, Throwable::printStackTrace);
    }

    /**
     * A failed sign-in or question load shows the retry layout, as being offline does; a tap on it
     * loads again.
     */
    private void showRetry(Throwable error) {
        error.printStackTrace();
        retryLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        ToastUtils.show(MainActivity.this, getString(R.string.no_network));
    }

    /**
     * Only a code-0 response is cached and drawn; any other response leaves the last values shown.
     */
    private void handleUserInfo(BaseRespEntity<RespUserInfo> response) {
        if (response.getCode() == 0) {
            MMKVUtil.getInstance().putParcelable(ApiConfig.userInfoKey, response.getData());

            showUserInfo();
        }
    }

    /**
     * Draws the double-hit count, the next-reward line and today's progress; the bar's max is the
     * day's total and its progress today's count, e.g. 7 of 20. It may also open the server's
     * message box and, once, the newbie task.
     */
    private void showAnswerRate(RespAnswerRate response) {
        RespAnswerRate.DataBean answerRate = response.getData();

        doubleHitText.setText("x " + answerRate.getDouble_hit());

        String continueHtml = "<font color=#5C301D>" + "继续答对" + "</font>" + "<font color=#F36F31>" + answerRate.getGo_on_num() + "</font>" +
                "<font color=#5C301D>" + "题，再次奖励" + "</font>" + "<font color=#F36F31>" + answerRate.getNext_money() + "</font>" + "<font color=#5C301D>" + getString(R.string.coin) + "哦" + "</font>";
        continueText.setText(TextViewUtils.fromHtml(continueHtml));

        int todayAnswerNum = answerRate.getToday_answer_num();
        int totalAnswerNum = answerRate.getTotal_answer_num();

        String progressTextContent = "<font color=#F36F31>" + todayAnswerNum + "</font>" +
                "<font color=#5C301D>/" + totalAnswerNum + "</font>";
        progressText.setText(TextViewUtils.fromHtml(progressTextContent));

        answerProgressBar.setMax(totalAnswerNum);
        answerProgressBar.setProgress(todayAnswerNum);

        //是否弹框
        if (response.getData().isIs_show_box()) {
            showBoxDialog(response.getData().getContent());
        }

        //新手完成第六题后展示新手任务
        if (MMKVUtil.getInstance().getInt("newbie_task_status", 0) == 0) {
            // The total must be exactly 6 when the rate is fetched; status 1 afterwards keeps the
            // popup from repeating.
            if (response.getData().getUser_answer_total_num() == 6) {
                showNewbieTask();
            }
        }
    }

    private void showTipDialog(View v) {
        AdImagePopup adImagePopup = new AdImagePopup(MainActivity.this);

        adImagePopup.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * The page source is set before the throttle check. On return, onResume sees "account_ui" and
     * refreshes user info and answer rate.
     */
    private void openAccount(View v) {
        PageSource.source = "account_ui";

        if (ClickThrottle.isRapidClick(1000L)) {
            return;
        }

        Intent intent = new Intent(MainActivity.this, AccountActivity.class);

        startActivity(intent);
    }

    /**
     * Counts the level start (only the first 50 are logged, as in handleAnswerResult), marks the
     * tapped button, disables all options until the answer returns, and submits the button's text
     * as the chosen option.
     */
    private void onOption1Click(View view) {
        if (ClickThrottle.isRapidClick(1000L)) {
            return;
        }

        int levelStartNum = MMKVUtil.getInstance().getInt("level_start_num", 1);
        MMKVUtil.getInstance().put("level_start_num", levelStartNum + 1);

        if (levelStartNum <= 50) {
            AdAnalyticsTracker.trackEvent("level" + levelStartNum + "_start");
        }

        option1Button.setBackgroundResource(R.drawable.button_background_clickable);

        disableOptions();

        submitAnswer(option1Button.getText().toString(), option1Button);
    }

    /**
     * Mirrors onOption1Click for the second button.
     */
    private void onOption2Click(View view) {
        if (ClickThrottle.isRapidClick(1000L)) {
            return;
        }

        int levelStartNum = MMKVUtil.getInstance().getInt("level_start_num", 1);
        MMKVUtil.getInstance().put("level_start_num", levelStartNum + 1);

        if (levelStartNum <= 50) {
            AdAnalyticsTracker.trackEvent("level" + levelStartNum + "_start");
        }

        option2Button.setBackgroundResource(R.drawable.button_background_clickable);

        disableOptions();

        submitAnswer(option2Button.getText().toString(), option2Button);
    }

    /**
     * Sets the help scene with rewardAction 0, so a granted reward requests the view-ad award and
     * handleViewAdResult shows the right answer. The throttle window here is 2000 ms rather than
     * 1000.
     */
    private void onHelpClick(View view) {
        PageSource.source = "ad_ui";

        if (ClickThrottle.isRapidClick(2000L)) {
            return;
        }

        disableOptions();

        awardScene = "help_award";

        rewardAction = 0;

        startMainService(2);

        showRewardedAd();
    }


    private void onTaskListClick(View v) {
        if (ClickThrottle.isRapidClick(1000L)) {
            return;
        }

        showTaskListDialog();
    }

    private void onExamClick(View v) {
        if (ClickThrottle.isRapidClick(1000L)) {
            return;
        }

        startExam();
    }

    /**
     * The count resets only on the tenth tap, so ten taps spread over any time within this
     * activity open BackDoorActivity.
     */
    private void onLogoClick(View v) {
        logoClickCount += 1;
        if (logoClickCount == 10) {
            startActivity(new Intent(MainActivity.this, BackDoorActivity.class));

            logoClickCount = 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Logs the entry, binds the views, then starts the network check that leads to sign-in or
     * question loading.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        AdAnalyticsTracker.trackEvent("enter_main");

        bindViews();

        //判断网络
        checkNetworkAndLoad();
    }

    /**
     * The text of each message goes into one marquee line built by joinMessages, and the same
     * string is cached under ApiConfig.noticeKey.
     */
    private void showNotices(RespNoticeMessage response) {
        List<String> messageList = new ArrayList<>();

        for (RespNoticeMessage.DataBean.MessagesBean msg : response.getData().getMessages()) {
            messageList.add(msg.getMsg());
        }

        noticeMarquee.setTextColor(0xFFFFEE18);
        noticeMarquee.setText(joinMessages(messageList));

        MMKVUtil.getInstance().put(ApiConfig.noticeKey, joinMessages(messageList));
    }

    private void onRetryClick(View v) {
        checkNetworkAndLoad();
    }

    /**
     * Its next button calls onDialogNext, which dismisses the popup and advances.
     */
    private void showRewardDialog(String award) {
        rewardDialog = new GifLoadingPopup(MainActivity.this, this::onDialogNext, award);

        rewardDialog.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    private void showDoubleAwardDialog(String award) {
        awardDialog = new GifAdPopup(MainActivity.this, awardDialogListener, award);

        awardDialog.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    private void showGuideDialog(HintPopup firstTipDialog) {
        firstTipDialog.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    private void showAnswerErrorDialog() {
        answerDialog = new AdPopup(MainActivity.this, answerDialogListener);

        answerDialog.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * The popup gets refreshUserInfo as its callback, so coins are reloaded through it.
     */
    private void showExamDialog(String type) {
        examDialog = new ExamEntryPopup(MainActivity.this, this::refreshUserInfo, type);

        examDialog.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses any popup still showing, releases both sound pools, sends type 3 to MainService
     * and then stops the service. The pools are created in bindViews, so that must have run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AdDisplayManager.getInstance().stopSplashAd(MainActivity.this);

        if (awardDialog != null && awardDialog.isShowing()) {
            awardDialog.dismiss();
            awardDialog = null;
        }

        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
            answerDialog = null;
        }

        if (taskListDialog != null && taskListDialog.isShowing()) {
            taskListDialog.dismiss();
            taskListDialog = null;
        }

        if (examDialog != null && examDialog.isShowing()) {
            examDialog.dismiss();
            examDialog = null;
        }

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }

        correctSoundPool.release();
        wrongSoundPool.release();

        startMainService(3);

        stopService(new Intent(MainActivity.this, MainService.class));
    }

    /**
     * Receives each ad event from the manager. A "give_reward" event with code 1 re-enables the
     * options and acts on rewardAction; a "show_type" event logs the scene, eCPM, revenue and
     * running show count.
     */
    private void onAdEvent(String type, int code, double ecpm, double revenue) {
        PageSource.source = "ad_ui";

        startMainService(1);

        if (type.equals("give_reward")) {//激励广告发放奖励
            if (code == 1) {
                enableOptions();

                // The index advances only for rewardAction 1; for 0, the view-ad request still
                // refers to the question just answered.
                if (rewardAction == 0) {
                    requestViewAd();
                } else if (rewardAction == 1) {
                    questionIndex += 1;

                    showQuestion(questionList, questionIndex);

                    fetchAnswerRate();

                    fetchUserInfo();
                }
            }
        }

        if (type.equals("show_type")) {//广告展示
            // The logged count is the value before the increment: a stored 1 logs 1 and stores 2.
            int adShowNum = MMKVUtil.getInstance().getInt("ad_show_num", 1);

            MMKVUtil.getInstance().put("ad_show_num", adShowNum + 1);

            //广告日志
            AdAnalyticsTracker.trackEvent("ad_show", AdEventParams.of(
                    Pair.create("ad_scene", awardScene),
                    Pair.create("ecpm_1", ecpm),
                    Pair.create("ad_price_1", revenue),
                    Pair.create("ad_show_num", adShowNum)));
        }
    }

    /**
     * A first press, or one more than 2000 ms after the last warning, only warns and records the
     * time. A second press inside that window finishes the activity and ends the process with
     * System.exit(0).
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) { // 2 seconds
            ToastUtils.show(getApplicationContext(), "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * The back key never reaches super.onKeyDown; every other key does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false; // to handle the back button manually
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the current question's id, the list's question_type and the option text. The reply
     * goes to handleAnswerResult with the tapped button so it can be recoloured; questionIndex
     * must point inside questionList.
     */
    @SuppressLint("CheckResult")
    private void submitAnswer(String button, CommonTextView selectedButton) {
        ReqAnswerQuestion param = new ReqAnswerQuestion();
        param.setId(questionList.get(questionIndex).getId());
        param.setAnswer_type(listResponse.getData().getQuestion_type());
        param.setOption(button);
        IdiomApiClient.getInstance().idiomService.answerQuestion(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAnswerResult(selectedButton, response), error -> {
                    // As a refused answer: the options come back for another try.
                    error.printStackTrace();
                    enableOptions();
                    ToastUtils.show(MainActivity.this, getString(R.string.no_network));
                });
    }

    /**
     * Sunday opens the popup in "exam" mode and every other day in "simulate" mode, going by the
     * device's default calendar and time zone.
     */
    public void startExam() {
        // 计算星期几,Calendar.SUNDAY值为1，Calendar.SATURDAY值为7
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        showExamDialog(dayOfWeek == Calendar.SUNDAY ? "exam" : "simulate");
    }

    private void onTaskListDismiss(View v) {
        if (taskListDialog != null && taskListDialog.isShowing()) {
            taskListDialog.dismiss();
        }

        fetchUserInfo();
    }

    /**
     * Claims the ad award for the current question under awardScene. The reply goes to
     * handleViewAdResult, and errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void requestViewAd() {
        ReqAnswerViewAd reqParam = new ReqAnswerViewAd();
        reqParam.setId(questionList.get(questionIndex).getId());
        reqParam.setView_type(awardScene);
        IdiomApiClient.getInstance().idiomService.answerViewAd(reqParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleViewAdResult, Throwable::printStackTrace);
    }

    /**
     * With a connection it shows the loading state, then registers a visitor or loads questions
     * depending on the stored token. Without one it shows the retry layout and a no-network toast;
     * the retry tap calls this method again.
     */
    private void checkNetworkAndLoad() {
        if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
            networkLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            String token = MMKVUtil.getInstance().getString(ApiConfig.tokenKey, "");

            if (TextUtils.isEmpty(token)) {
                registerVisitor();
            } else {
                initQuestions();
            }

        } else {
            retryLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);

            ToastUtils.show(MainActivity.this, getString(R.string.no_network));
        }
    }

    /**
     * A code of 0 stores the token and user id and reruns initQuestions, which now finds the
     * token. Other codes do nothing, which leaves the loading layout up.
     */
    private void handleRegisterResult(BaseRespEntity<RespRegisterInfo> response) {
        if (response.getCode() == 0) {
            MMKVUtil.getInstance().put(ApiConfig.tokenKey, response.getData().getToken());

            MMKVUtil.getInstance().put(ApiConfig.userIdKey, String.valueOf(response.getData().getUser_id()));

            initQuestions();
        }
    }

    /**
     * Reused after answers, ads, popups and account visits. The reply flows through handleUserInfo
     * to the MMKV cache and then to showUserInfo.
     */
    @SuppressLint("CheckResult")
    public void fetchUserInfo() {
        IdiomApiClient.getInstance().idiomService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserInfo, Throwable::printStackTrace);
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onPause() {
        super.onPause();

        AdDisplayManager.getInstance().reset(MainActivity.this);

        // The no-argument Handler posts to the looper of the calling thread, here the main thread.
        // The message still fires one second later if the activity has resumed, so type 2 can
        // reach MainService after the type 1 sent by onResume; once the activity is destroyed, and
        // the service stopped, it sends nothing.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!isDestroyed()) {
                    startMainService(2);
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Tells the ad manager and MainService (type 1) that the screen is back, refreshes user data
     * after an account visit, and re-enables the options.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdDisplayManager.getInstance().onResume(MainActivity.this);

        startMainService(1);

        // Within this activity only onHelpClick and onAdEvent set the source to "ad_ui", so each
        // resume before one of them runs refreshes again.
        if (PageSource.source.equals("account_ui")) {
            fetchUserInfo();
            fetchAnswerRate();
        }

        enableOptions();

        if (ScreenUtils.hasNavigationBar(MainActivity.this)) {
            ScreenUtils.setTransparentStatusBar(MainActivity.this);
        }
    }

    /**
     * Requests the "daily" question set. A reply goes to handleQuestionList with the given list to
     * refill; an error goes to showRetry.
     */
    @SuppressLint("CheckResult")
    public void fetchQuestionList(List<RespListQuestion.DataBeanX.DataBean> questionList) {
        ReqListQuestion param = new ReqListQuestion();
        param.setContent_type("daily");
        IdiomApiClient.getInstance().idiomService.listQuestion(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleQuestionList(questionList, response),
                        this::showRetry);
    }

    /**
     * Signs in as a visitor with device identifiers from DeviceUtils and the stored "oaid" value;
     * distinct_id is the Android ID with "idiom" appended. Success goes to handleRegisterResult
     * and failure to showRetry.
     */
    @SuppressLint("CheckResult")
    public void registerVisitor() {
        ReqVisitorLogin param = new ReqVisitorLogin();
        param.setAndroid_id(DeviceUtils.getAndroidId(this));
        param.setChannel(DeviceUtils.getChannel(this));
        param.setImei(DeviceUtils.getImei(this));
        param.setMac(DeviceUtils.getMacAddress(this));
        param.setOaid(MMKVUtil.getInstance().getString("oaid", ""));
        param.setDistinct_id(DeviceUtils.getAndroidId(this) + "idiom");
        IdiomApiClient.getInstance().idiomService.visitorLogin(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRegisterResult, this::showRetry);
    }
}
