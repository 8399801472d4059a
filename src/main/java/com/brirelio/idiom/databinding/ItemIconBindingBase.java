/*
 * Keeps typed references to three image views and two text views of an icon row. A subclass finds
 * them in the inflated layout and assigns them once through the protected constructor, which first
 * sets up ViewDataBinding with the component, root and observed-field count. Every field must be
 * non-null.
 */
package com.brirelio.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class ItemIconBindingBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivFirst;
    @NonNull
    public final AppCompatImageView ivSecond;
    @NonNull
    public final AppCompatImageView ivThird;
    @NonNull
    public final CommonTextView tvFirst;
    @NonNull
    public final CommonTextView tvSecond;

    /**
     * Fields are filled by argument position, so the subclass's argument order decides which view
     * lands in which field.
     */
    protected ItemIconBindingBase(Object dataBindingComponent, View root, int localFieldCount, AppCompatImageView ivFirst, AppCompatImageView ivSecond, AppCompatImageView ivThird, CommonTextView tvFirst, CommonTextView tvSecond) {
        super(dataBindingComponent, root, localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
    }

}
