package com.brirelio.idiom.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One line of text that scrolls sideways without end. It is kept selected, so it scrolls without
 * needing focus.
 */
public class MarqueeView extends CommonTextView {

    public MarqueeView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
