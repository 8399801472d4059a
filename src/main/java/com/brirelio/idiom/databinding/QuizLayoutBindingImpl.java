/*
 * Binds the quiz layout, which has no variables. A static table maps nineteen view ids to slots 1
 * to 19, mapBindings fills a twenty-slot array whose slot 0 is the root RelativeLayout, and the
 * private constructor casts the slots into the parent's constructor in a fixed order. The dirty
 * flag only tracks whether a rebind is pending, because executeBindings writes nothing to the
 * views. Adding or removing a view means updating the table, the array size and the constructor's
 * slot list together.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class QuizLayoutBindingImpl extends QuizLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // mapBindings looks up each key as a view id and places the view in the slot given as its
        // value; slot 0 is the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131296556, 1);
        viewIdToIndex.put(2131297350, 2);
        viewIdToIndex.put(2131297524, 3);
        viewIdToIndex.put(2131297523, 4);
        viewIdToIndex.put(2131297348, 5);
        viewIdToIndex.put(2131297515, 6);
        viewIdToIndex.put(2131297514, 7);
        viewIdToIndex.put(2131297347, 8);
        viewIdToIndex.put(2131297506, 9);
        viewIdToIndex.put(2131297505, 10);
        viewIdToIndex.put(2131297349, 11);
        viewIdToIndex.put(2131297521, 12);
        viewIdToIndex.put(2131297520, 13);
        viewIdToIndex.put(2131297351, 14);
        viewIdToIndex.put(2131297528, 15);
        viewIdToIndex.put(2131297527, 16);
        viewIdToIndex.put(2131297352, 17);
        viewIdToIndex.put(2131297526, 18);
        viewIdToIndex.put(2131297525, 19);
    }

    public QuizLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The size of 20 is the root plus the nineteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, QuizLayoutBindingImpl.viewIdToIndex));
    }

    private QuizLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The parent receives one image view (slot 1), then six relative layouts (slots 8, 5, 11,
        // 2, 14, 17), then twelve text views; the casts must match the view types in those slots
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0, (AppCompatImageView) array[1], (RelativeLayout) array[8], (RelativeLayout) array[5], (RelativeLayout) array[11], (RelativeLayout) array[2], (RelativeLayout) array[14], (RelativeLayout) array[17], (TextView) array[10], (TextView) array[9], (TextView) array[7], (TextView) array[6], (TextView) array[13], (TextView) array[12], (TextView) array[4], (TextView) array[3], (TextView) array[19], (TextView) array[18], (TextView) array[16], (TextView) array[15]);
        // invalidateAll sets this to 1 and schedules a rebind, which resets it to 0.
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout) array[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so the pass only marks the binding clean.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings runs.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
