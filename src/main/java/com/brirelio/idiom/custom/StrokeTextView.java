/*
 * Draws outlined text by keeping a second, unattached TextView built from the same attributes and
 * set to stroke glyph edges in a fixed colour. Layout params, layout and measure are forwarded to
 * it so both views share one size. onMeasure copies the text across, and onDraw paints the outline
 * before the normal fill.
 */
package com.brirelio.idiom.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {

    private TextView outlineView = null;

    // 构造方法

    public StrokeTextView(Context context) {
        super(context);
        outlineView = new TextView(context);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineView = new TextView(context, attrs, defStyle);
        applyStrokeStyle();
    }

    /**
     * 设置描边相关属性
     */
    public void applyStrokeStyle() {
        // Gravity is copied at call time only, so calling this again after setGravity realigns the
        // outline.
        TextPaint paint = outlineView.getPaint();
        paint.setStrokeWidth(2);
        // Stroke style traces only glyph edges, 2 pixels wide, leaving the interiors for the fill
        // drawn afterwards.
        paint.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(0xff5c301d);
        //保证描边字体的居中部署
        outlineView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn first so the fill covers the stroke's inner half and only an outer rim shows.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence textOutline = outlineView.getText();
        // Text syncs only on a measure pass; equal text skips setText and the redraw.
        if (textOutline == null || !textOutline.equals(getText())) {
            outlineView.setText(getText());
            postInvalidate();
        }
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

}
