package app.ad.display.listener;

/**
 * 广告结果回调：type 为 "start_main"、"show_type" 或 "give_reward"，code 为结果，ecpm 与单次展示价格
 */
public interface AdJumpListener {
    void onJump(String type, int code, double ecpm, double revenue);
}
