package com.brirelio.idiom.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.brirelio.idiom.listener.OnFinishListener;

import java.util.Locale;

/**
 * Counts down the seconds it is given, showing the time left as mm:ss each second, and calls the
 * OnFinishListener when it reaches zero. stop cancels the count.
 */
public class CountDownTimeView extends CommonTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int remainingSeconds;
    private OnFinishListener onFinishListener;

    public CountDownTimeView(Context context) {
        super(context);
    }

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownTime(int seconds) {
        remainingSeconds = Math.max(seconds, 0);
        showTime();
    }

    public void setOnTimeCompleteListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void tick() {
        remainingSeconds = Math.max(remainingSeconds - 1, 0);
        showTime();
        if (remainingSeconds > 0) {
            handler.postDelayed(tick, 1000L);
        } else if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    private void showTime() {
        setText(String.format(Locale.getDefault(), "%02d:%02d", remainingSeconds / 60, remainingSeconds % 60));
    }
}
