/*
 * Functional-style interface: one void, parameterless callback method for callers to supply.
 */
package com.brirelio.idiom.listener;

public interface OnFinishListener {

    void onFinish();

}
