/*
 * Runs a question-and-answer loop over a shared list and index. A load fills questionList and
 * resets questionIndex. showNextQuestion binds the entry at the index, or asks for a new batch
 * once the index passes the end. Each answer's reply moves the index on after a delay. Only the
 * first load, made with type 1, starts the countdown; later batches load with type 0 and leave the
 * running timer alone. endExam is the single way to the score popup and uses countDownView as its
 * done flag. finish, onBackPressed, onPause and onDestroy each send service command 3 before
 * stopping ExamService.
 */
package com.brirelio.idiom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.base.BaseActivity;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.custom.CountDownTimeView;
import com.brirelio.idiom.custom.MarqueeView;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.network.entity.ReqAnswerQuestion;
import com.brirelio.idiom.network.entity.ReqListQuestion;
import com.brirelio.idiom.network.entity.RespAnswerQuestion;
import com.brirelio.idiom.network.entity.RespListQuestion;
import com.brirelio.idiom.popup.ConfirmPopup;
import com.brirelio.idiom.popup.ExamResultPopup;
import com.brirelio.idiom.service.ExamService;
import com.brirelio.idiom.utils.ClickThrottle;
import com.brirelio.idiom.utils.DateUtils;
import com.brirelio.idiom.utils.MMKVUtil;
import com.brirelio.idiom.utils.NetworkUtil;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed exam screen. It loads questions in batches, shows one question with two options and sends
 * each tap to the server. It shows the result popup when the timer ends, a batch comes back empty
 * or a request or an answer call fails. ExamService gets command 1 at start and command 3 on exit.
 */
public class ExamActivity extends BaseActivity {
  private FrameLayout adContainer;
  private LinearLayout rootLayout;
  private RelativeLayout headerLayout;
  private RelativeLayout infoLayout;
  private RelativeLayout footerLayout;
  private AppCompatImageView closeButton;
  private CommonTextView levelText;
  private CommonTextView stageText;
  private MarqueeView marqueeView;
  private CommonTextView titleView;
  private CommonTextView paraphraseView;
  private LinearLayout contentLayout;
  private LinearLayout networkErrorLayout;
  private CommonTextView timerText;
  private RelativeLayout hintLayout;
  private CommonTextView option1View;
  private CommonTextView option2View;
  private CommonTextView scoreText;
  private CommonTextView scoreLabel;
  private CommonTextView timerLabel;
  private CountDownTimeView countDownView;
  private AppCompatImageView submitButton;
  private AppCompatImageView endButton;
  private ScrollView scrollView;
  private RelativeLayout loadingLayout;
  private RelativeLayout examLayout;
  private ExamResultPopup scoreDialog;
  private ConfirmPopup confirmDialog;
  /**
   * The same list object is passed through loadQuestions, onQuestionsLoaded and showNextQuestion,
   * and it is cleared and refilled on each successful load.
   */
  private List<RespListQuestion.DataBeanX.DataBean> questionList;

  /**
   * Set from the latest batch and sent back as answer_type with each answer.
   */
  private String questionType;
  /**
   * Read from the "exam_type" intent extra in initViews. It is sent as content_type when listing
   * questions and passed to both popups.
   */
  private String examType;
  private String adPosition = "Banner";
  /**
   * Replaced by the server's score on each successful answer and never added to here. bindQuestion
   * and the result popup both show it.
   */
  private int score = 0;
  private int questionIndex = 0;
  private int pendingCount = 0;
  private int retryCount = 0;

  private void onEndClicked(View view) {
    showConfirmDialog("end");
  }

  private void onSubmitClicked(View view) {
    showConfirmDialog("submit");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_exam;
  }

  /**
   * Order matters: the views must be found before listeners are bound and before loading changes
   * their visibility.
   */
  @Override
  public void initViews(Bundle savedInstanceState) {
    initViews();
    bindClickListeners();
    checkNetworkAndLoad();
  }

  @Override
  public void finish() {
    // After the base finish, command 3 goes out through startService before the stop request, so
    // the service gets the command intent before it is stopped.
    super.finish();
    overridePendingTransition(R.anim.show, R.anim.hide);
    controlService(3);
    stopService(new Intent(this, ExamService.class));
  }

  @SuppressLint("CheckResult")
  public void loadQuestions(List<RespListQuestion.DataBeanX.DataBean> questionList,int type) {
    ReqListQuestion reqListQuestion = new ReqListQuestion();
    // The request carries only the exam type. The list to fill and the type flag reach
    // onQuestionsLoaded through the lambda.
    reqListQuestion.setContent_type(this.examType);
    IdiomApiClient.getInstance().idiomService.listQuestion(reqListQuestion)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        (questions)-> onQuestionsLoaded(questionList, type, questions),
        (error)->{
          // A failed request ends the exam, and endExam's guard lets the score popup appear at
          // most once.
          error.printStackTrace();
          endExam();
        }
    );
  }

  private void onQuestionsLoaded(List<RespListQuestion.DataBeanX.DataBean> questionList, int type, RespListQuestion questions) {
    // Code 0 means success. Any other code closes the screen and shows the server message as a
    // toast.
    if (questions.getCode()==0) {
      scrollView.setVisibility(View.VISIBLE);
      examLayout.setVisibility(View.VISIBLE);
      loadingLayout.setVisibility(View.GONE);
      // Clearing acts on the list passed in, and every call here passes the questionList field, so
      // old entries never mix with a new batch.
      if (questionList.size()>0) {
        questionList.clear();
      }
      questionType = questions.getData().getQuestion_type();
      List<RespListQuestion.DataBeanX.DataBean> data = questions.getData().getData();
      // An empty batch ends the exam at once.
      if (data==null || data.size()<=0) {
        endExam();
      } else {
        questionList.addAll(data);
        this.questionIndex = 0;
        showNextQuestion(questionList,0);
        // Only the first load (type 1 from loadExamData) starts the timer with the server's
        // seconds. Reloads from showNextQuestion pass 0 and keep the current timer.
        if (type==1) {
          startCountDown(questions.getData().getSeconds());
        }
      }
    } else {
      finish();
      overridePendingTransition(R.anim.show, R.anim.hide);
      ToastUtils.show(this, questions.getMessage());
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.show, R.anim.hide);
    controlService(3);
    stopService(new Intent(this, ExamService.class));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    controlService(3);
    stopService(new Intent(this, ExamService.class));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // For the back key this returns false without calling the superclass; all other keys go
    // through the superclass.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    controlService(3);
    stopService(new Intent(this, ExamService.class));
  }

  /**
   * When ClickThrottle.isRapidClick(500L) returns true the tap is dropped. Otherwise the option's
   * shown text is sent as the answer together with its view, which the result later recolours.
   */
  private void onOptionOneClicked(View v) {
    if(ClickThrottle.isRapidClick(500L)) {
      return;
    }
    submitAnswer(this.option1View.getText().toString(),option1View);
  }

  private void onOptionTwoClicked(View v) {
    if(ClickThrottle.isRapidClick(500L)) {
      return;
    }
    submitAnswer(this.option2View.getText().toString(),option2View);
  }

  protected void bindClickListeners() {
    option1View.setOnClickListener(v -> onOptionOneClicked(v));

    option2View.setOnClickListener(v -> onOptionTwoClicked(v));

    submitButton.setOnClickListener(v -> onSubmitClicked(v));

    endButton.setOnClickListener(v -> onEndClicked(v));
  }

  /**
   * Ends the exam once: countDownView is nulled after stop, and a later end does nothing.
   */
  private void endExam() {
    if (countDownView == null) {
      return;
    }
    this.countDownView.stop();
    this.countDownView = null;
    showScoreDialog();
  }

  private void controlService(int command) {
    // The command travels as the int extra "type" on a startService intent: initViews sends 1 and
    // the exit paths send 3.
    Intent intent = new Intent(this, ExamService.class);
    intent.putExtra("type", command);
    startService(intent);
  }

  private void showNextQuestion(List<RespListQuestion.DataBeanX.DataBean> quesList,int index) {
    option1View.setBackgroundResource(R.drawable.shape_btn_dark_bg);
    option2View.setBackgroundResource(R.drawable.shape_btn_dark_bg);
    // Past the last index a new batch is fetched instead of binding. For example, with 5
    // questions indexes 0 to 4 are shown and index 5 triggers the reload.
    if (index > quesList.size()-1) {
      loadQuestions(quesList,0);
    } else {
      bindQuestion(quesList,index);
    }
  }

  private void bindQuestion(List<RespListQuestion.DataBeanX.DataBean> questionList, int index) {
    // This undoes submitAnswer's lock, so the options take taps only while a question is bound.
    option1View.setClickable(true);
    option2View.setClickable(true);
    titleView.setText(questionList.get(index).getTitle());
    paraphraseView.setText(questionList.get(index).getParaphrase());
    option1View.setText(questionList.get(index).getOption1());
    option2View.setText(questionList.get(index).getOption2());
    scoreLabel.setText("当前分数：");
    scoreText.setText(String.valueOf(this.score));
    timerLabel.setText("考试倒计时：");
    timerText.setText(String.valueOf(90-score));
  }

  protected void initViews() {
    adContainer = findViewById(R.id.ad_container);
    rootLayout = findViewById(R.id.ll_root);
    headerLayout = findViewById(R.id.ll_header);
    infoLayout = findViewById(R.id.ll_info);
    footerLayout = findViewById(R.id.ll_footer);
    closeButton = findViewById(R.id.iv_close);
    levelText = findViewById(R.id.tv_level);
    stageText = findViewById(R.id.tv_stage);
    marqueeView = findViewById(R.id.marqueeView);
    titleView = findViewById(R.id.tv_title);
    paraphraseView = findViewById(R.id.tv_paraphrase);
    contentLayout = findViewById(R.id.ll_content);
    timerText = findViewById(R.id.tv_timer);
    hintLayout = findViewById(R.id.ll_hint);
    option1View = findViewById(R.id.tv_option1);
    option2View = findViewById(R.id.tv_option2);
    marqueeView = findViewById(R.id.marqueeView);
    scoreLabel = findViewById(R.id.score_label);
    scoreText = findViewById(R.id.score_num);
    timerLabel = findViewById(R.id.timer_label);
    countDownView = findViewById(R.id.countDownTimeView);
    submitButton = findViewById(R.id.iv_submit);
    endButton = findViewById(R.id.iv_end);
    scrollView = findViewById(R.id.sc_content);
    loadingLayout = findViewById(R.id.rl_loading);
    examLayout = findViewById(R.id.rl_exam);
    networkErrorLayout = findViewById(R.id.ll_network_error);
    contentLayout.setVisibility(View.VISIBLE);
    hintLayout.setVisibility(View.GONE);
    countDownView.setVisibility(View.VISIBLE);
    scoreText.setVisibility(View.VISIBLE);
    questionList = new ArrayList<>();
    examType = getIntent().getStringExtra("exam_type");
    String currentDate = DateUtils.getCurrentDate();
    // The level text shows the current date followed by "-第", and the stage text shows the week of
    // the year for that date.
    this.levelText.setText(currentDate + "-"+"第");
    this.stageText.setText(String.valueOf(DateUtils.getWeekOfYear(currentDate)));
    // Command 1 is sent as soon as the views are set up and before the network check, so it goes
    // out even when no questions load.
    controlService(1);
  }

  private void startCountDown(int time) {
    // The completion listener is set after start. If the timer ends after another path has already
    // called endExam, the null check makes the second call do nothing.
    this.countDownView.setCountDownTime(time);
    this.countDownView.start();
    countDownView.setOnTimeCompleteListener(
        this::endExam
    );
  }

  private void showScoreDialog() {
    // A new popup is built on each call with the score at that moment. endExam calls this at most
    // once because it nulls countDownView first.
    this.scoreDialog = new ExamResultPopup(this,score,examType);
    this.scoreDialog.showAtLocation(rootLayout, Gravity.CENTER,0,0);
  }

  private void showConfirmDialog(String type) {
    // type is "end" or "submit", from the two buttons, and examType goes along with it.
    this.confirmDialog = new ConfirmPopup(this, type, examType);
    this.confirmDialog.showAtLocation(rootLayout, Gravity.CENTER,0,0);
  }

  @SuppressLint({"CheckResult", "HandlerLeak"})
  private void submitAnswer( String option, CommonTextView btnOption) {
    // The options take no tap until the next question is bound, so each is answered once.
    option1View.setClickable(false);
    option2View.setClickable(false);
    ReqAnswerQuestion reqAnswerQuestion = new ReqAnswerQuestion();
    // questionIndex moves on only after the reply, so it still points at the question on screen.
    reqAnswerQuestion.setId(questionList.get(questionIndex).getId());
    reqAnswerQuestion.setAnswer_type(questionType);
    reqAnswerQuestion.setOption(option);
    IdiomApiClient.getInstance().idiomService.answerQuestion(reqAnswerQuestion)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        (result)-> onAnswerResult(btnOption, result),
        (error)->{
          error.printStackTrace();
          endExam();
        }
    );
  }

  private void checkNetworkAndLoad() {
    // Without a network the error layout is shown and nothing loads, so the timer never starts.
    if (NetworkUtil.isNetworkAvailable(this)) {
      networkErrorLayout.setVisibility(View.GONE);
      loadExamData();
    } else {
      networkErrorLayout.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.GONE);
      loadingLayout.setVisibility(View.GONE);
      ToastUtils.show(this, getString(R.string.no_network));
    }
  }

  private void loadExamData() {
    // The exam views stay hidden behind the loading layout until onQuestionsLoaded gets a success
    // code.
    scrollView.setVisibility(View.GONE);
    examLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
    loadBannerAd();
    showNotice();
    loadQuestions(questionList, 1);
  }

  private void loadBannerAd() {
    AdDisplayManager instance = AdDisplayManager.getInstance();
    instance.setBannerContainer(adContainer);
    instance.showAd(this, adPosition);
  }

  @SuppressLint("CheckResult")
  private void showNotice() {
    // A missing notice key gives an empty string, so the marquee shows no text.
    String notice = MMKVUtil.getInstance().getString(ApiConfig.noticeKey,"");
    marqueeView.setTextColor(0xFFFFEE18);
    marqueeView.setText(notice);
  }

  private void onAnswerResult(CommonTextView btnOption, RespAnswerQuestion result) {
    if (result.getCode()==0) {
      this.score = result.getData().getScore();
      // is_right 0 (wrong) gives exam_option_bg_fa and 1 (right) gives exam_option_bg_tr. Any
      // other value keeps the dark background set in showNextQuestion.
      int isRight = result.getData().getIs_right();
      if (isRight==0) {
        btnOption.setBackgroundResource(R.drawable.exam_option_bg_fa);
      } else if (isRight==1) {
        btnOption.setBackgroundResource(R.drawable.exam_option_bg_tr);
      }
      // move on to the next question after a short pause
      Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // The handler runs on the main looper, where results are observed. The index only
          // advances after the 800 ms delay; the options take no tap until then.
          questionIndex++;
          showNextQuestion(questionList,questionIndex);
        }
      };
      // handleMessage never reads the message, so only the 800 ms delay matters. The reply has
      // already been observed on the main thread, and the new Handler uses that thread's looper.
      handler.sendEmptyMessageDelayed(0,800L);
    } else {
      // A non-zero code ends the exam, the same as a failed call.
      endExam();
    }
  }
}
