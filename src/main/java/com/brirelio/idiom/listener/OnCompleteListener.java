/*
 * Single-method callback with no arguments or result; lambdas can implement it.
 */
package com.brirelio.idiom.listener;

public interface OnCompleteListener {

    void onComplete();

}
