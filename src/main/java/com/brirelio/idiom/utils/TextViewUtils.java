package com.brirelio.idiom.utils;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Styled text: HTML markup and gradient-filled text.
 */
public class TextViewUtils {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Fills the text with a vertical gradient from startColor at the top of a line of text to
     * endColor at its bottom.
     */
    public static void applyGradient(TextView textView, int startColor, int endColor) {
        Paint paint = textView.getPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paint.setShader(new LinearGradient(0, 0, 0, metrics.descent - metrics.ascent,
                startColor, endColor, Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
