/*
 * Drives a cash-out screen. On creation it counts visits, logs an analytics event, binds views,
 * shows a banner ad and builds a three-column grid of cash rules. When online, it then loads the
 * cached avatar and user info and fetches the rules from the server. selectedRuleId holds either
 * the rule id picked in the grid or the reset value written when the account input is tapped or
 * edited, and the withdraw button reads it. A withdrawal posts the rule id at once, or, when
 * stored user info exists and the WeChat bind flag is still 0, first runs WeChat login, binds the
 * code and saves the token. Every cash-out reply reloads the rule list, and a status of 200 opens
 * a popup that onDestroy dismisses.
 */
package com.brirelio.idiom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.display.AdDisplayManager;
import app.ad.display.analytics.AdAnalyticsTracker;
import app.ad.display.analytics.AdEventParams;

import com.bumptech.glide.Glide;
import com.brirelio.idiom.adapter.CashListAdapter;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.base.BaseActivity;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.custom.XCRoundImageView;
import com.brirelio.idiom.network.entity.BaseRespEntity;
import com.brirelio.idiom.network.entity.RespCashInfo;
import com.brirelio.idiom.network.entity.RespCashListQuestion;
import com.brirelio.idiom.network.entity.RespRegisterInfo;
import com.brirelio.idiom.network.entity.RespUserInfo;
import com.brirelio.idiom.popup.NativeAdPopup;
import com.brirelio.idiom.utils.KeyboardUtils;
import com.brirelio.idiom.utils.MMKVUtil;
import com.brirelio.idiom.utils.NetworkUtil;
import com.brirelio.idiom.utils.ClickThrottle;
import com.brirelio.idiom.utils.ToastUtils;
import com.brirelio.idiom.wxapi.WxAuthCallback;
import com.brirelio.idiom.wxapi.WxLogin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity {

    private ProgressBar loadingBar;
    private ScrollView contentScroll;
    private List<RespCashListQuestion> cashRules;
    private LinearLayout retryPanel;
    private XCRoundImageView avatarView;
    private AppCompatEditText accountInput;
    private CommonTextView cashOutText;
    private CommonTextView awardText;
    /**
     * Initial value: while it is still -10086 the withdraw button does nothing at all. Editing or
     * tapping the input sets it to -1, which makes withdraw show the no-account toast. A grid
     * selection replaces it with the chosen rule id.
     */
    private int selectedRuleId = -10086;
    private RespUserInfo userInfo;
    private String bannerAdSlot = "Banner";
    private CommonTextView cashText;
    private CommonTextView scoreText;
    private CashListAdapter ruleAdapter;
    private RecyclerView ruleList;
    private String nativeAdSlot = "Native";
    private NativeAdPopup resultPopup;
    /**
     * Grid position and state from the last grid selection; onInputFocusChange re-highlights this
     * position only when the state was 0.
     */
    private int selectedIndex = -1;
    private int selectedState = -1;

    private void bindViews() {

        awardText = findViewById(R.id.total_red_packet);
        cashText = findViewById(R.id.total_money);
        cashOutText = findViewById(R.id.btn_withdraw);
        scoreText = findViewById(R.id.total_score);
        accountInput = findViewById(R.id.edt_account);
        avatarView = findViewById(R.id.avatar);
        loadingBar = findViewById(R.id.pb_anim);
        contentScroll = findViewById(R.id.scroll_content);
        retryPanel = findViewById(R.id.ll_remind_network);
        // This panel is shown when offline or when the rules fail to load; tapping it runs
        // refreshPage again.
        retryPanel.setOnClickListener(v -> {
            onRefreshClick(v);
        });
        // The banner is requested during view binding, before and regardless of the network check
        // in refreshPage.
        loadAd();

    }

    private void setupRuleList() {
        ruleList = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ruleList.setLayoutManager(layoutManager);
        // The adapter reports each selection as rule id, position and state, which onRuleSelected
        // stores for the withdraw and focus handlers.
        ruleAdapter = new CashListAdapter(((ruleId, index, state) -> onRuleSelected(ruleId, index, state)));
        ruleList.setAdapter(ruleAdapter);
    }

    @SuppressLint("CheckResult")
    private void loadCashList() {
        // A failed request shows the retry panel, as being offline does.
        IdiomApiClient.getInstance().idiomService.listUserCashRules().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleCashList(response);
                }, throwable -> {
                    throwable.printStackTrace();
                    retryPanel.setVisibility(View.VISIBLE);
                    contentScroll.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    ToastUtils.show(this, getString(R.string.toast_no_network));
                });
    }

    private void handleCashList(RespCashListQuestion response) {
        // Only code 0 updates the screen; any other code leaves the loading bar showing and the
        // content hidden, as showContent left them.
        if (response.getCode() == 0) {
            loadingBar.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
            cashRules = response.getData().getData();
            ruleAdapter.setCashRules(cashRules);
            cashText.setText(response.getData().getCash_out() + getString(R.string.unit_yuan));
            scoreText.setText(response.getData().getScore() + "分");
        }
    }

    private void refreshPage() {
        // Offline, nothing is requested and only the retry panel stays visible; online, the
        // content path runs and the panel is hidden.
        if (NetworkUtil.isNetworkAvailable(this)) {
            retryPanel.setVisibility(View.GONE);
            showContent();
        } else {
            retryPanel.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            ToastUtils.show(this, getString(R.string.toast_no_network));
        }
    }

    private void showContent() {
        loadingBar.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
        // The avatar URL comes from local storage, where handleLoginResult also writes it; the
        // default drawable shows as a placeholder while Glide loads.
        String avatarUrl = MMKVUtil.getInstance().getString(ApiConfig.userHeadPhotoKey, "");
        Glide.with(this).load(avatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarView);
        // Stored user info is reread on every refresh; when it is null the award text keeps its
        // layout value and onWithdrawClick skips WeChat login.
        userInfo = MMKVUtil.getInstance().getParcelable(ApiConfig.userInfoKey, RespUserInfo.class);
        if (userInfo != null) {
            awardText.setText(userInfo.getTotal_award() + getString(R.string.unit_yuan));
        }
        // Input listeners are attached only after the network check passes, so an offline first
        // visit leaves the account field without them until a retry succeeds.
        setupInputListeners();
        loadCashList();
    }

    private void loadAd() {
        AdDisplayManager.getInstance().setBannerContainer(findViewById(R.id.ad_container));
        AdDisplayManager.getInstance().showAd(this, bannerAdSlot);
    }

    private void setupInputListeners() {
        // Long press, text selection and the selection action mode are all turned off;
        // onCreateActionMode returning false stops the copy and paste bar from opening.
        accountInput.setLongClickable(false);
        accountInput.setTextIsSelectable(false);
        accountInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text drops the grid choice, so withdraw shows the no-account
                // toast until a rule is picked again.
                selectedRuleId = -1;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        accountInput.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChange(view, hasFocus));
        accountInput.setOnClickListener(v -> onInputClick(v));
    }

    private void setupClickListeners() {
        cashOutText.setOnClickListener(v -> onWithdrawClick(v));
        findViewById(R.id.account_back).setOnClickListener(v -> onBackClick(v));
    }

    private void onInputFocusChange(View view, boolean hasFocus) {
        // Gaining focus re-marks the last chosen grid item with a red border, but only when its
        // state was 0.
        if (hasFocus && selectedState == 0) {
            highlightRule(selectedIndex);
        }
    }

    private void highlightRule(int index) {
        // The index is used directly as a child position, and getChildAt counts only the children
        // currently attached to the RecyclerView.
        RecyclerView.ViewHolder viewHolder = ruleList.getChildViewHolder(ruleList.getChildAt(index));
        viewHolder.itemView.setBackgroundResource(R.drawable.shape_red_border_fffef4);
        ruleList.invalidate();
    }

    private void onInputClick(View view) {
        // Focusability is restored here because choosing a rule or pressing withdraw turns it off.
        accountInput.setFocusable(true);
        accountInput.setFocusableInTouchMode(true);
        accountInput.requestFocus();
        KeyboardUtils.showKeyboard(accountInput);
        // Tapping the input counts as choosing to type an account, clearing any grid choice.
        selectedRuleId = -1;
    }

    private void onBackClick(View view) {
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(accountInput);
        }
        finish();
    }

    private void onRuleSelected(int ruleId, int index, int state) {
        selectedRuleId = ruleId;
        selectedIndex = index;
        selectedState = state;
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(accountInput);
        }
        // Making the input unfocusable after a grid choice keeps the keyboard from reopening until
        // the input is tapped.
        accountInput.setFocusable(false);
    }

    private void onWithdrawClick(View view) {
        // Taps that ClickThrottle flags within its 2000 ms window are ignored, so a double tap
        // does not send two cash-out requests.
        if (ClickThrottle.isRapidClick(2000L)) {
            return;
        }
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(accountInput);
        }

        accountInput.setFocusable(false);

        if (selectedRuleId == -10086) {
            return;
        }
        if (selectedRuleId == -1) {
            ToastUtils.show(this, getString(R.string.toast_no_account));
        } else {
            // The bind flag defaults to 0 when never stored; handleLoginResult sets it to 1.
            int bindState = MMKVUtil.getInstance().getInt(ApiConfig.isBindWechatKey, 0);
            // Example: stored user info with flag 0 goes through WeChat login first; flag 1, or no
            // stored user info at all, posts the cash-out directly.
            if (userInfo == null || bindState != 0) {
                requestCashOut(selectedRuleId);
            } else {
                startWechatLogin();
            }
        }
    }

    private void onRefreshClick(View view) {
        refreshPage();
    }

    @SuppressLint("CheckResult")
    private void requestCashOut(int cashRuleId) {

        // The body is a single JSON field, cash_rule_id; a JSONException from put is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cash_rule_id", cashRuleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        IdiomApiClient.getInstance().idiomService.getUserCashRule(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cashInfoBaseRespEntity -> {
                    handleCashResult(cashInfoBaseRespEntity);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.show(this, getString(R.string.toast_no_network));
                });
    }

    private void handleCashResult(BaseRespEntity<RespCashInfo> cashInfoBaseRespEntity) {
        if (cashInfoBaseRespEntity.getCode() == 0) {
            // Code 0 with any status other than 200 shows nothing; a non-zero code shows the
            // server message.
            if (cashInfoBaseRespEntity.getData().getStatus() == 200) {
                showResultPopup();
            }
        } else {
            Toast.makeText(this, cashInfoBaseRespEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The rule list and totals are fetched again after every reply, successful or not; a
        // network error in requestCashOut skips this reload.
        loadCashList();
    }

    private void startWechatLogin() {
        WxAuthCallback callback = new WxAuthCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Only msg is passed on, as the authorization code for bindWx; code is not
                // examined here.
                loginWithCode(msg);
            }
        };
        WxLogin.login(callback);
    }

    @SuppressLint("CheckResult")
    private void loginWithCode(String wechatCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", wechatCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        IdiomApiClient.getInstance().idiomService.bindWx(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginInfo -> handleLoginResult(loginInfo), throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.show(this, getString(R.string.toast_no_network));
                });
    }

    private void handleLoginResult(BaseRespEntity<RespRegisterInfo> loginInfo) {
        if (loginInfo.getCode() == 0) {
            // On success the token, bind flag 1, avatar URL and user id are saved, so later
            // withdrawals skip login and showContent picks up the new avatar.
            MMKVUtil.getInstance().put(ApiConfig.tokenKey, loginInfo.getData().getToken());
            MMKVUtil.getInstance().put(ApiConfig.isBindWechatKey, 1);

            MMKVUtil.getInstance().put(ApiConfig.userHeadPhotoKey, loginInfo.getData().getAvatar_url());
            MMKVUtil.getInstance().put(ApiConfig.userIdKey, String.valueOf(loginInfo.getData().getUser_id()));
            Glide.with(this).load(loginInfo.getData().getAvatar_url())
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarView);
            // The withdrawal that triggered login resumes with the rule id still held in
            // selectedRuleId.
            requestCashOut(selectedRuleId);
        } else {
            ToastUtils.show(this, loginInfo.getMessage());
        }
    }

    private void showResultPopup() {
        // A new popup is built for each success; the field keeps the latest one so onDestroy can
        // dismiss it.
        resultPopup = new NativeAdPopup(this);
        resultPopup.showAtLocation(contentScroll, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void initViews(Bundle bundle) {
        // Visit counter: the value before increment is logged, so the first visit reports 1 and
        // stores 2.
        int cashNum = MMKVUtil.getInstance().getInt("enterNum", 1);
        MMKVUtil.getInstance().put("enterNum", cashNum + 1);
        AdAnalyticsTracker.trackEvent("cash_click", AdEventParams.of(Pair.create("cash_out_num_1", cashNum)));

        // Views must be bound before the rule grid and click listeners are set up, and refreshPage
        // runs last because it uses all of them.
        bindViews();
        setupRuleList();
        setupClickListeners();
        refreshPage();
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish, and the zero animation ids remove the exit
        // transition.
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(accountInput);
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from staying attached after the activity is gone.
        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
    }
}
