/*
 * Binds a layout rooted at a RelativeLayout, finds four views by id and passes a ConstraintLayout
 * and two text views to CountBindingBase. dirtyFlags follows the same cycle as the other bindings:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. No variables
 * or observed fields exist, so each pass only resets that flag.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

public class CountLayoutBinding extends CountBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clCount, 1);
        sViewsWithIds.put(R.id.tvTotalQuestions, 2);
        sViewsWithIds.put(R.id.tvCorrectAnswers, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Initial nonzero value means a fresh instance already reports pending bindings.
     */
    private long dirtyFlags = -1;

    public CountLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three listed ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CountLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, id tvCorrectAnswers, becomes tvLeft, and slot 2, id tvTotalQuestions, becomes
        // tvRight. Fields are chosen by argument order, not by matching names.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (CommonTextView) bindings[3], (CommonTextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's own tag, then attaches this binding to the root view for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, but requestRebind runs outside it so scheduling
            // never holds the lock.
            dirtyFlags = ((long) 1);
        }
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
        // Every variable id is accepted and ignored; the return value always reports success.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire binding pass because no view takes bound data.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never request a rebind, since the constructor registered zero observed
        // fields.
        return false;
    }

}
