/*
 * Holds typed references to a progress panel's views: two text views, three image views, a
 * ProgressBar and a ConstraintLayout. A subclass finds these in the inflated layout and assigns
 * them once through the protected constructor, which first sets up ViewDataBinding with the
 * component, root and observed-field count. All seven fields must be non-null.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class ProgressBindingBase extends ViewDataBinding {

    @NonNull
    public final CommonTextView tvTitle;
    @NonNull
    public final AppCompatImageView ivStart;
    @NonNull
    public final AppCompatImageView ivCenter;
    @NonNull
    public final AppCompatImageView ivEnd;
    @NonNull
    public final CommonTextView tvSubtitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * Views are assigned by argument position, so the subclass has to pass them in exactly this
     * order.
     */
    protected ProgressBindingBase(Object dataBindingComponent, View root, int localFieldCount, CommonTextView tvTitle, AppCompatImageView ivStart, AppCompatImageView ivCenter, AppCompatImageView ivEnd, CommonTextView tvSubtitle, ProgressBar progressBar, ConstraintLayout clRoot) {
        super(dataBindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.ivStart = ivStart;
        this.ivCenter = ivCenter;
        this.ivEnd = ivEnd;
        this.tvSubtitle = tvSubtitle;
        this.progressBar = progressBar;
        this.clRoot = clRoot;
    }

}
