/*
 * Binds a layout rooted at a ConstraintLayout and passes five child views, found by id, to
 * ItemIconBindingBase. dirtyFlags is set by invalidateAll, read by hasPendingBindings and cleared
 * by executeBindings, each under the instance lock. No variables or observed fields are declared,
 * so every pass does nothing but clear that flag.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

public class ItemIconLayoutBinding extends ItemIconBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivStart, 1);
        sViewsWithIds.put(R.id.ivCenter, 2);
        sViewsWithIds.put(R.id.ivEnd, 3);
        sViewsWithIds.put(R.id.tvDesc, 4);
        sViewsWithIds.put(R.id.tvEndText, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Nonzero at creation so the binding reports pending work immediately.
     */
    private long dirtyFlags = -1;

    public ItemIconLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemIconLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order reverses the slot numbers: slot 3, id ivEnd, becomes ivFirst; slot 2, id
        // ivCenter, becomes ivSecond; slot 1, id ivStart, becomes ivThird; slot 5, id tvEndText,
        // becomes tvFirst; slot 4, id tvDesc, becomes tvSecond.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[1], (CommonTextView) bindings[5], (CommonTextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's own tag, then attaches this binding to the root for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = ((long) 1);
        }
        // Runs after the synchronized block so the lock is not held while the pass is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, and success is always reported.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id because none are observed.
        return false;
    }

}
