/*
 * Binds a layout rooted at a RelativeLayout, collects eight views by id and passes seven of them
 * to ProgressBindingBase. dirtyFlags is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, each under the instance lock. No variables or observed fields are
 * declared, so a pass updates no view.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

public class ProgressLayoutBinding extends ProgressBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pgBar, 1);
        sViewsWithIds.put(R.id.clProgress, 2);
        sViewsWithIds.put(R.id.ivStart, 3);
        sViewsWithIds.put(R.id.ivMiddle, 4);
        sViewsWithIds.put(R.id.tvMiddleText, 5);
        sViewsWithIds.put(R.id.tvStartText, 6);
        sViewsWithIds.put(R.id.ivCenterIcon, 7);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts nonzero so a new binding reports a pending pass.
     */
    private long dirtyFlags = -1;

    public ProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, id tvStartText, becomes tvTitle; slot 3 becomes ivStart; slot 7, id
        // ivCenterIcon, becomes ivCenter; slot 4, id ivMiddle, becomes ivEnd; slot 5, id
        // tvMiddleText, becomes tvSubtitle; slot 1, id pgBar, becomes progressBar; slot 2, id
        // clProgress, becomes clRoot.
        super(bindingComponent, root, 0, (CommonTextView) bindings[6], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[4], (CommonTextView) bindings[5], (ProgressBar) bindings[1], (ConstraintLayout) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's own tag, then stores this binding on the root so it can be fetched
        // from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass, whose only effect is resetting dirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = ((long) 1);
        }
        // requestRebind runs after the lock is released.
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
        // Accepts any variable id, stores nothing and always returns true.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass; hasPendingBindings stays false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never trigger a rebind, since no fields are observed.
        return false;
    }

}
