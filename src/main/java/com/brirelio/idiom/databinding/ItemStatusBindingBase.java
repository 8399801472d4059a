/*
 * Holds typed references to the six views of a status row: four image views, a text view and a
 * RelativeLayout body. A subclass locates them in the inflated tree and assigns them once through
 * the protected constructor, which first sets up ViewDataBinding with the component, root and
 * observed-field count. Every field is declared non-null.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class ItemStatusBindingBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivLeft;
    @NonNull
    public final AppCompatImageView ivCenter;
    @NonNull
    public final AppCompatImageView ivRight;
    @NonNull
    public final CommonTextView tvText;
    @NonNull
    public final RelativeLayout rlBody;
    @NonNull
    public final AppCompatImageView ivAction;

    /**
     * The constructor maps arguments to fields by position only, so callers must keep to this
     * order.
     */
    protected ItemStatusBindingBase(Object dataBindingComponent, View root, int localFieldCount, AppCompatImageView ivLeft, AppCompatImageView ivCenter, AppCompatImageView ivRight, CommonTextView tvText, RelativeLayout rlBody, AppCompatImageView ivAction) {
        super(dataBindingComponent, root, localFieldCount);
        this.ivLeft = ivLeft;
        this.ivCenter = ivCenter;
        this.ivRight = ivRight;
        this.tvText = tvText;
        this.rlBody = rlBody;
        this.ivAction = ivAction;
    }

}
