/*
 * Declares the idiom API endpoints reached through IdiomApiClient, as GETs without bodies and
 * POSTs with JSON bodies. Each method returns a cold RxJava2 Observable, so nothing is sent until
 * it is subscribed to, and every subscription sends a new request. Paths are relative and resolve
 * against the client's base URL.
 */
package com.brirelio.idiom.network.api;

import com.brirelio.idiom.network.entity.BaseRespEntity;
import com.brirelio.idiom.network.entity.ReqAnswerQuestion;
import com.brirelio.idiom.network.entity.ReqAnswerViewAd;
import com.brirelio.idiom.network.entity.ReqBuySimulateCard;
import com.brirelio.idiom.network.entity.ReqListQuestion;
import com.brirelio.idiom.network.entity.ReqTaskAward;
import com.brirelio.idiom.network.entity.ReqTaskViewAd;
import com.brirelio.idiom.network.entity.ReqVisitorLogin;
import com.brirelio.idiom.network.entity.RespAnswerQuestion;
import com.brirelio.idiom.network.entity.RespAnswerRate;
import com.brirelio.idiom.network.entity.RespAnswerViewAd;
import com.brirelio.idiom.network.entity.RespCashInfo;
import com.brirelio.idiom.network.entity.RespCashListQuestion;
import com.brirelio.idiom.network.entity.RespIsBuySimulateCard;
import com.brirelio.idiom.network.entity.RespListQuestion;
import com.brirelio.idiom.network.entity.RespNoticeMessage;
import com.brirelio.idiom.network.entity.RespRegisterInfo;
import com.brirelio.idiom.network.entity.RespTaskAward;
import com.brirelio.idiom.network.entity.RespTaskListQuestion;
import com.brirelio.idiom.network.entity.RespTaskViewAd;
import com.brirelio.idiom.network.entity.RespUserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Some results are wrapped in BaseRespEntity and others are their own response types, so callers
 * unwrap them differently. getUserCashRule and bindWx take a raw RequestBody that the caller
 * builds, bypassing the Gson converter; the other POSTs let Gson serialise the request object. The
 * visitor endpoint lies under no_auth, yet the shared interceptor still attaches an Authorization
 * header, which is empty until a token is stored. The three simulate-card calls share one request
 * type and one response type.
 */
public interface IdiomService {
    /**
     * 列出答题现金的规则配置列表
     */
    @GET("idiom/list_user_cash_rules")
    Observable<RespCashListQuestion> listUserCashRules();

    /**
     * 列出用户任务列表
     */
    @GET("idiom/list_user_tasks")
    Observable<RespTaskListQuestion> listUserTasks();

    /**
     * 通知消息
     */
    @GET("idiom/notice_message")
    Observable<RespNoticeMessage> noticeMessage();

    /**
     * 游客登陆
     */
    @POST("idiom/no_auth/visitor")
    Observable<BaseRespEntity<RespRegisterInfo>> visitorLogin(@Body ReqVisitorLogin reqVisitorLogin);

    /**
     * 获取当前用户信息
     */
    @GET("idiom/get_user_info")
    Observable<BaseRespEntity<RespUserInfo>> getUserInfo();

    /**
     * 获取提现规则
     */
    @POST("idiom/get_user_cash_rule")
    Observable<BaseRespEntity<RespCashInfo>> getUserCashRule(@Body RequestBody reqBody);

    /**
     * 任务激活效果
     */
    @POST("idiom/task_view_ad")
    Observable<RespTaskViewAd> taskViewAd(@Body ReqTaskViewAd req);

    /**
     * 答题模式效果
     */
    @POST("idiom/answer_view_ad")
    Observable<RespAnswerViewAd> answerViewAd(@Body ReqAnswerViewAd req);


    /**
     * 获取题目列表
     */
    @POST("idiom/list_question")
    Observable<RespListQuestion> listQuestion(@Body ReqListQuestion req);

    /**
     * 提交答题
     */
    @POST("idiom/answer_question")
    Observable<RespAnswerQuestion> answerQuestion(@Body ReqAnswerQuestion req);

    /**
     * 绑定微信
     */
    @POST("idiom/bindwx")
    Observable<BaseRespEntity<RespRegisterInfo>> bindWx(@Body RequestBody reqBody);

    /**
     * 列出答题率任务列表
     */
    @GET("idiom/list_answer_rate_tasks")
    Observable<RespAnswerRate> listAnswerRateTasks();

    /**
     * 领取任务奖励
     */
    @POST("idiom/get_user_task_award")
    Observable<BaseRespEntity<RespTaskAward>> getUserTaskAward(@Body ReqTaskAward req);


    /**
     * 模拟答题权限的购买
     */
    @POST("idiom/user_buy_simulate_card")
    Observable<RespIsBuySimulateCard> userBuySimulateCard(@Body ReqBuySimulateCard req);

    /**
     * 查寻模拟答题权限
     */
    @POST("idiom/user_is_buy_simulate_card")
    Observable<RespIsBuySimulateCard> userIsBuySimulateCard(@Body ReqBuySimulateCard req);


    /**
     * 提交试卷
     */
    @POST("idiom/submit_exam")
    Observable<RespIsBuySimulateCard> submitExam(@Body ReqBuySimulateCard req);
}
