package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the GIF loading layout, which has no variables. A static table maps seven view ids to
 * slots, mapBindings fills an eight-slot array whose slot 0 is the root LinearLayout, and the
 * private constructor casts each slot into the parent's fields. The dirty flag only records
 * whether a rebind is pending, because executeBindings sets nothing on the views.
 */
public class GifLoadingBindingImpl extends GifLoadingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // mapBindings looks up each key as a view id and stores that view in the slot given as its
        // value; slot 0 is the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131297344, 1);
        viewIdToIndex.put(2131297205, 2);
        viewIdToIndex.put(2131296594, 3);
        viewIdToIndex.put(2131297519, 4);
        viewIdToIndex.put(2131297512, 5);
        viewIdToIndex.put(2131296354, 6);
        viewIdToIndex.put(2131296689, 7);
    }

    public GifLoadingBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The size of 8 is the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, GifLoadingBindingImpl.viewIdToIndex));
    }

    private GifLoadingBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots map to parameters by position, for example slot 6 becomes closeIcon and slot 2
        // becomes gifView, so a change to the table must be mirrored here.
        super(bindingComponent, root, 0, (AppCompatImageView) array[6], (RelativeLayout) array[3], (FrameLayout) array[7], (GifImageView) array[2], (AppCompatImageView) array[1], (CommonTextView) array[5], (CommonTextView) array[4]);
        // invalidateAll sets this to 1 and schedules a rebind, which resets it to 0.
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout) array[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views, so the pass only clears the pending flag.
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
