/*
 * Keeps typed references to a title row's ConstraintLayout, two text views and an icon image view.
 * A subclass finds the views in the inflated layout and assigns them once through the protected
 * constructor, which first sets up ViewDataBinding with the component, root and observed-field
 * count. All four fields must be non-null, and arguments map to fields by position.
 */
package com.brirelio.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class TitleBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final CommonTextView tvLeft;
    @NonNull
    public final CommonTextView tvRight;
    @NonNull
    public final AppCompatImageView ivIcon;

    protected TitleBindingBase(Object dataBindingComponent, View root, int localFieldCount, ConstraintLayout clRoot, CommonTextView tvLeft, CommonTextView tvRight, AppCompatImageView ivIcon) {
        super(dataBindingComponent, root, localFieldCount);
        this.clRoot = clRoot;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.ivIcon = ivIcon;
    }

}
