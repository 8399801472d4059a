/*
 * Holds typed references to six views of an image panel: a RelativeLayout container, two image
 * views, a divider, a FrameLayout and a label. A subclass finds the views in the inflated tree and
 * assigns them once through the protected constructor, after ViewDataBinding has been set up with
 * the component, root and observed-field count.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class ImageViewBindingBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutContainer;
    @NonNull
    public final AppCompatImageView ivPhoto;
    /**
     * Declared as plain View, so a view of any class can fill it, but image- or text-specific
     * calls on it need a cast.
     */
    @NonNull
    public final View viewDivider;
    @NonNull
    public final AppCompatImageView ivBadge;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final CommonTextView tvLabel;

    /**
     * Views are matched to fields purely by argument position, so the subclass must pass them in
     * this order.
     */
    protected ImageViewBindingBase(Object dataBindingComponent, View root, int localFieldCount, RelativeLayout layoutContainer, AppCompatImageView ivPhoto, View viewDivider, AppCompatImageView ivBadge, FrameLayout flContent, CommonTextView tvLabel) {
        super(dataBindingComponent, root, localFieldCount);
        this.layoutContainer = layoutContainer;
        this.ivPhoto = ivPhoto;
        this.viewDivider = viewDivider;
        this.ivBadge = ivBadge;
        this.flContent = flContent;
        this.tvLabel = tvLabel;
    }

}
