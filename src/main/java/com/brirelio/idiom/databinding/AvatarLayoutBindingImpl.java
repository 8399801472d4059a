/*
 * Binds the avatar layout, which has no variables. A static table maps seven view ids to array
 * slots, and mapBindings fills an eight-slot array in which slot 0 holds the root
 * ConstraintLayout. The private constructor casts each slot into the parent's fields. The dirty
 * flag only tracks whether a rebind is pending, because executeBindings writes nothing to the
 * views.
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

import com.brirelio.idiom.custom.XCRoundImageView;

public class AvatarLayoutBindingImpl extends AvatarLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // mapBindings looks up each key as a view id and stores the matching view in the slot
        // given as its value; slot 0 is kept for the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131297188, 1);
        viewIdToIndex.put(2131297535, 2);
        viewIdToIndex.put(2131297536, 3);
        viewIdToIndex.put(2131297534, 4);
        viewIdToIndex.put(2131296636, 5);
        viewIdToIndex.put(2131297324, 6);
        viewIdToIndex.put(2131296637, 7);
    }

    public AvatarLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The size of 8 covers the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, AvatarLayoutBindingImpl.viewIdToIndex));
    }

    private AvatarLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots go to the parent's parameters by position, for example slot 5 becomes badge and
        // slot 7 becomes iconLeft, so these indices must stay in step with the table above.
        super(bindingComponent, root, 0, (AppCompatImageView) array[5], (AppCompatImageView) array[7], (RelativeLayout) array[1], (AppCompatImageView) array[6], (AppCompatImageView) array[4], (XCRoundImageView) array[2], (AppCompatImageView) array[3]);
        // invalidateAll below lowers this straight to 1 and requests a rebind, after which
        // executeBindings clears it to 0.
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no variables or expressions there is nothing to apply, so executing a binding only
        // marks it clean.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until the next executeBindings clears the flag.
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

    /**
     * There are no observable fields, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and discards the value, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
