/*
 * Binds a layout rooted at a LinearLayout and passes five text views, found by id, to the
 * StatsBinding constructor. dirtyFlags is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, each under the instance lock. No variables or observed fields are
 * declared, so each pass only resets the flag.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

public class TextLayoutBinding extends StatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTop, 1);
        sViewsWithIds.put(R.id.tvWinStreak, 2);
        sViewsWithIds.put(R.id.tvMaxStreak, 3);
        sViewsWithIds.put(R.id.tvBottom, 4);
        sViewsWithIds.put(R.id.tvWinPercentage, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero at creation, so a pass is pending straight away.
     */
    private long dirtyFlags = -1;

    public TextLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TextLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slots 5, 4, 2, 3 and 1, that is tvWinPercentage, tvBottom, tvWinStreak,
        // tvMaxStreak and tvTop, and the superclass maps them to fields by position.
        super(bindingComponent, root, 0, (CommonTextView) bindings[5], (CommonTextView) bindings[4], (CommonTextView) bindings[2], (CommonTextView) bindings[3], (CommonTextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's own tag and then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = ((long) 1);
        }
        // Scheduled outside the synchronized block so the lock is not held during the request.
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
        // Any variable id is accepted and ignored, and success is always reported.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag; no view receives bound data.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because there are no observed fields.
        return false;
    }

}
