/*
 * Keeps typed references to a counting row's ConstraintLayout and its two text views. A subclass
 * locates the views in the inflated layout and sets the fields once through the protected
 * constructor; all three must be non-null.
 */
package com.brirelio.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class CountBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final CommonTextView tvLeft;
    @NonNull
    public final CommonTextView tvRight;

    protected CountBindingBase(Object dataBindingComponent, View root, int localFieldCount, ConstraintLayout clRoot, CommonTextView tvLeft, CommonTextView tvRight) {
        super(dataBindingComponent, root, localFieldCount);
        this.clRoot = clRoot;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

}
