/*
 * Holds typed references to the twelve views of a card layout that includes a GIF loading view, so
 * callers reach each widget directly instead of searching the tree. A concrete subclass finds the
 * views in an inflated layout and hands them to the protected constructor. That constructor passes
 * the component, root and observed-field count up to ViewDataBinding and then fills the final
 * fields exactly once. Every field is marked non-null, so the subclass has to supply a view for
 * each one.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

import pl.droidsonroids.gif.GifImageView;

public abstract class CardGifBindingBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final GifImageView gifLoading;
    @NonNull
    public final AppCompatImageView ivStar;
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final CommonTextView tvTitle;
    @NonNull
    public final CommonTextView tvSubtitle;
    @NonNull
    public final CommonTextView tvContent;
    @NonNull
    public final CommonTextView tvFooter;

    /**
     * Views are matched to fields purely by argument position, so two views of the same type
     * passed in swapped order still compile but land in each other's fields.
     */
    protected CardGifBindingBase(Object dataBindingComponent, View root, int localFieldCount, AppCompatImageView ivBack, RelativeLayout rlContainer, AppCompatImageView ivIcon, FrameLayout flContainer, ConstraintLayout clRoot, GifImageView gifLoading, AppCompatImageView ivStar, AppCompatImageView ivArrow, CommonTextView tvTitle, CommonTextView tvSubtitle, CommonTextView tvContent, CommonTextView tvFooter) {
        super(dataBindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rlContainer = rlContainer;
        this.ivIcon = ivIcon;
        this.flContainer = flContainer;
        this.clRoot = clRoot;
        this.gifLoading = gifLoading;
        this.ivStar = ivStar;
        this.ivArrow = ivArrow;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvContent = tvContent;
        this.tvFooter = tvFooter;
    }

}
