/*
 * Binds the option item layout, which has no variables. The static table maps seven view ids to
 * slots, mapBindings fills an eight-slot array with the root ConstraintLayout in slot 0, and the
 * private constructor casts each slot into the parent's fields. The dirty flag only marks a
 * pending rebind, since executeBindings changes no view.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public class ItemOptionBindingImpl extends ItemOptionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // Each key is looked up as a view id by mapBindings, and each value is the slot that
        // receives the view; slot 0 holds the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131297545, 1);
        viewIdToIndex.put(2131297511, 2);
        viewIdToIndex.put(2131297144, 3);
        viewIdToIndex.put(2131296334, 4);
        viewIdToIndex.put(2131297337, 5);
        viewIdToIndex.put(2131296578, 6);
        viewIdToIndex.put(2131297518, 7);
    }

    public ItemOptionBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The size of 8 is the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, ItemOptionBindingImpl.viewIdToIndex));
    }

    private ItemOptionBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots are passed by position, for example slot 4 becomes icon and slot 1 becomes
        // hintText, so these indices must match the table above.
        super(bindingComponent, root, 0, (ImageView) array[4], (CheckBox) array[6], (LinearLayout) array[3], (CommonTextView) array[5], (CommonTextView) array[2], (CommonTextView) array[7], (CommonTextView) array[1]);
        // invalidateAll lowers this to 1 and requests a rebind, and executeBindings then clears
        // it.
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no bound expressions, so executing only resets the flag to 0.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
