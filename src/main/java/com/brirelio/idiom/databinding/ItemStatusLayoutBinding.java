/*
 * Binds a layout rooted at a ConstraintLayout, collects seven views by id and passes six of them
 * to ItemStatusBindingBase. dirtyFlags is raised by invalidateAll, reported by hasPendingBindings
 * and cleared by executeBindings, each under the instance lock. Without variables or observed
 * fields, a rebind has no views to update.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

public class ItemStatusLayoutBinding extends ItemStatusBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivStart, 1);
        sViewsWithIds.put(R.id.rlBody, 2);
        sViewsWithIds.put(R.id.ivLeft, 3);
        sViewsWithIds.put(R.id.viewLine, 4);
        sViewsWithIds.put(R.id.tvText, 5);
        sViewsWithIds.put(R.id.ivRight, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Nonzero until the first pass runs.
     */
    private long dirtyFlags = -1;

    public ItemStatusLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemStatusLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, id ivLeft, becomes ivLeft; slot 1, id ivStart, becomes ivCenter; slot 6, id
        // ivRight, becomes ivRight; slot 5 becomes tvText; slot 2 becomes rlBody; slot 4, id
        // viewLine, becomes ivAction. Each cast throws ClassCastException if the view at that id
        // has another class.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[6], (CommonTextView) bindings[5], (RelativeLayout) bindings[2], (AppCompatImageView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's own tag and then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = ((long) 1);
        }
        // Scheduling happens outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist to hold a value, so any id is accepted and success is reported.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is all this pass does.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
