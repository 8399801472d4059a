/*
 * One no-argument callback method, so a lambda can implement it.
 */
package com.brirelio.idiom.listener;

public interface OnCancelListener {

    void onCancel();

}
