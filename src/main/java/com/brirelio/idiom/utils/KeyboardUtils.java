/*
 * Shows and hides the soft keyboard through the view's InputMethodManager. It estimates whether
 * the keyboard is open from how much of the window's height the visible frame leaves out.
 */
package com.brirelio.idiom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The keyboard counts as shown when it hides more than 100dp of the window's bottom.
     */
    public static boolean isKeyboardShown(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int hiddenHeight = rootView.getHeight() - visibleFrame.bottom;
        // The threshold is in pixels. On a density-3 screen, 100dp is 300px, so 350px hidden
        // counts as shown, while a 150px bar does not.
        return hiddenHeight > 100 * activity.getResources().getDisplayMetrics().density;
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
