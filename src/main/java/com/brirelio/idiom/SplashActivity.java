/*
 * Runs the launch screen. It restores or creates a session, prefetches the daily question list and
 * the user profile, registers the banner container and fetches a reward placement, then shows
 * either a privacy popup or the launch ad. A visitor login runs only when no token is stored in
 * MMKV, and its success path starts the same two loads as the stored-token path. Privacy agreement
 * leads to a permission check, and both the all-granted path and the permission-result callback
 * end in showSplashAd. The launch ad's listener opens MainActivity on "start_main", passing
 * whatever question list has arrived by then.
 */
package com.brirelio.idiom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.ad.display.AdDisplayManager;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.network.api.WaterfallApiClient;
import com.brirelio.idiom.base.BaseActivity;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.network.entity.BaseRespEntity;
import com.brirelio.idiom.network.entity.ReqListQuestion;
import com.brirelio.idiom.network.entity.ReqVisitorLogin;
import com.brirelio.idiom.network.entity.RespListQuestion;
import com.brirelio.idiom.network.entity.RespRegisterInfo;
import com.brirelio.idiom.network.entity.RespWaterfall;
import com.brirelio.idiom.pagestate.PageSource;
import com.brirelio.idiom.popup.PrivacyPolicyPopup;
import com.brirelio.idiom.utils.DeviceUtils;
import com.brirelio.idiom.utils.MMKVUtil;
import com.brirelio.idiom.utils.TextViewUtils;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {


    /**
     * Set only by handleQuestionList on a code-0 response, so it is still null if the request
     * failed, errored or has not returned when openMainActivity runs.
     */
    private RespListQuestion questionList;
    private String launchPage = "Launch"; // 开屏广告id
    /**
     * Page key used by handleWaterfall to show the rewarded ad once the placement id from the
     * server has been set.
     */
    private String rewardedPage = "RewardedVideo";

    private RelativeLayout splashContainer;
    private CommonTextView titleView;
    /**
     * Requested together by checkPermissions; onRequestPermissionsResult reads the result entries
     * by position, so this order decides which entry belongs to which permission.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Matched in onRequestPermissionsResult so that only the results of this request continue to
     * the launch ad.
     */
    private final int requestCode = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Fetches the reward placement on the IO scheduler and handles it on the main thread; an error
     * is only printed, so in that case no rewarded ad is shown, and the returned Disposable is
     * dropped, which the CheckResult suppression allows.
     */
    @SuppressLint("CheckResult")
    private void loadWaterfall() {
        WaterfallApiClient.getInstance().waterfallService.getWaterfall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWaterfall, Throwable::printStackTrace);
    }

    /**
     * The popup gets onPrivacyAgreed as its agree callback, and posting defers showAtLocation
     * until the container's queued work runs, after initViews has returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPrivacyPopup() {
        PrivacyPolicyPopup popup = new PrivacyPolicyPopup(this, () -> onPrivacyAgreed());
        splashContainer.post(() -> showPopup(popup));
    }

    /**
     * Called in initViews before either ad is requested, so AdDisplayManager already has the
     * ad_banner view when showAd runs.
     */
    private void showBannerAd() {
        AdDisplayManager.getInstance().setSplashContainer(findViewById(R.id.ad_banner));
    }

    /**
     * A missing token reads as the "" default and counts as no session, so a visitor login runs
     * first; otherwise the stored token is reused and both loads start at once.
     */
    private void initUser() {
        if (TextUtils.isEmpty(MMKVUtil.getInstance().getString(ApiConfig.tokenKey, ""))) {
            visitorLogin();
        } else {
            loadDailyQuestions();
            loadUserProfile();
        }
    }

    /**
     * Code 0 stores the whole response for MainActivity; any other code only toasts the server
     * message and leaves the previous value in place.
     */
    private void handleQuestionList(RespListQuestion response) {
        if (response.getCode() == 0) {
            questionList = response;
        } else {
            ToastUtils.show(this, response.getMessage());
        }
    }

    private void onPrivacyAgreed() {
        checkPermissions();
    }

    private void showPopup(PrivacyPolicyPopup popup) {
        popup.showAtLocation(splashContainer, Gravity.CENTER, 0, 0);
    }

    /**
     * Only "start_main" is acted on; type and the two values are ignored, and any other event name
     * leaves the splash on screen.
     */
    private void onAdEvent(String eventName, int type, double value1, double value2) {
        if (eventName.equals("start_main")) {
            openMainActivity();
        }
    }

    /**
     * A non-zero code is ignored without a message, so no token is saved and neither load runs;
     * the next launch tries the visitor login again because the token is still empty.
     */
    private void handleLoginResult(BaseRespEntity<RespRegisterInfo> entity) {
        if (entity.getCode() == 0) {
            MMKVUtil.getInstance().put(ApiConfig.tokenKey, entity.getData().getToken());
            MMKVUtil.getInstance().put(ApiConfig.userIdKey,
                    String.valueOf(entity.getData().getUser_id()));
            loadDailyQuestions();
            loadUserProfile();
        }
    }

    /**
     * On success the placement id from data.code is set before showAd, so the rewarded ad uses it;
     * otherwise the server message is toasted.
     */
    private void handleWaterfall(RespWaterfall waterfall) {
        if (waterfall.getCode() == 0) {
            AdDisplayManager.getInstance().setRewardPlacementId(waterfall.getData().getCode());
            AdDisplayManager.getInstance().showAd(this, rewardedPage);
        } else {
            ToastUtils.show(this, waterfall.getMessage());
        }
    }

    /**
     * The listener is set before showAd so the "start_main" event raised by this ad reaches
     * onAdEvent.
     */
    private void showSplashAd() {
        AdDisplayManager.getInstance().setAdJumpListener((eventName, type, value1, value2) -> onAdEvent(eventName, type, value1, value2));
        AdDisplayManager.getInstance().showAd(this, launchPage);
    }

    /**
     * PageSource.source records that MainActivity was opened from the splash, and the zero
     * transition removes the exit animation as the splash finishes.
     */
    private void openMainActivity() {
        PageSource.source = "splash_ui";
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("idiom_list", questionList);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Session setup and the two ad requests start before the privacy branch, so they run whether
     * or not the popup is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews(Bundle savedInstanceState) {
        splashContainer = findViewById(R.id.ll_splash_container);
        titleView = findViewById(R.id.ad_desc);
        // Each of the three word pairs has one black part and one coloured part, set through
        // inline font tags.
        titleView.setText(TextViewUtils.fromHtml("<font color=#000000>学</font><font color=#0096FF>成语 </font><font color=#000000>涨</font><font color=#FF5100>知识 </font><font color=#000000>赚</font><font color=#ffd200>奖金</font>"));
        initUser();

        showBannerAd();
        loadWaterfall();

        // "isFirst" defaults to true, so a device with no stored value sees the privacy popup, and
        // the launch ad waits for agreement and the permission flow; a stored false goes straight
        // to the ad.
        if (MMKVUtil.getInstance().getBoolean("isFirst", true)) {
            showPrivacyPopup();
        } else {
            showSplashAd();
        }
    }

    /**
     * Requests the "daily" content type and hands the result to handleQuestionList; a failure is
     * only printed, leaving questionList null.
     */
    @SuppressLint("CheckResult")
    public void loadDailyQuestions() {
        ReqListQuestion reqObj = new ReqListQuestion();
        reqObj.setContent_type("daily");
        IdiomApiClient.getInstance().idiomService
                .listQuestion(reqObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQuestionList, Throwable::printStackTrace);
    }

    /**
     * On code 0 caches the user info as a parcelable and the wechat-bind flag; any other code or
     * error leaves the stored values unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadUserProfile() {
        IdiomApiClient.getInstance().idiomService
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 0) {
                        MMKVUtil.getInstance().putParcelable(ApiConfig.userInfoKey, entity.getData());
                        MMKVUtil.getInstance().put(ApiConfig.isBindWechatKey, entity.getData().getIs_bind_wechat());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Every finish of this activity, including the one in openMainActivity, turns off the exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Any result for this request code continues to the launch ad, granted or not; a denial only
     * adds a toast, and results for other codes are left to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // Only the first three entries are checked, and an empty result array counts as
            // denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                // 权限被拒绝
                ToastUtils.show(this, "权限被拒绝可能导致某些功能无法使用");
            }
            showSplashAd();
        }
    }

    /**
     * All four permissions must already be granted to skip the system prompt; if any is missing,
     * all four are requested and the flow continues in onRequestPermissionsResult.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            showSplashAd();
        } else {
            requestPermissions(permissions, requestCode);
        }
    }

    /**
     * The request carries device ids, the channel, the stored "oaid" ("" if absent) and a distinct
     * id made of the Android id with "idiom" appended, for example "a1b2" becomes "a1b2idiom".
     */
    @SuppressLint("CheckResult")
    public void visitorLogin() {
        ReqVisitorLogin reqObj = new ReqVisitorLogin();
        reqObj.setAndroid_id(DeviceUtils.getAndroidId(this));
        reqObj.setChannel(DeviceUtils.getChannel(this));
        reqObj.setImei(DeviceUtils.getImei(this));
        reqObj.setMac(DeviceUtils.getMacAddress(this));
        reqObj.setOaid(MMKVUtil.getInstance().getString("oaid", ""));
        reqObj.setDistinct_id(DeviceUtils.getAndroidId(this) + "idiom");
        IdiomApiClient.getInstance().idiomService
                .visitorLogin(reqObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResult, Throwable::printStackTrace);
    }
}
