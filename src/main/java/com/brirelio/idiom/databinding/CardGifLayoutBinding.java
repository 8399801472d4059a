/*
 * Binds a card layout whose root is a LinearLayout. The constructor collects thirteen views by id
 * into an array, passes twelve of them to CardGifBindingBase and keeps slot 0 as the root. The
 * single long dirtyFlags tracks whether a rebind is owed: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock. The
 * layout declares no variables and observes no fields, so a rebind changes no view.
 */
package com.brirelio.idiom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

import pl.droidsonroids.gif.GifImageView;

public class CardGifLayoutBinding extends CardGifBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed because it holds
     * the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detailIcon, 1);
        sViewsWithIds.put(R.id.loadGif, 2);
        sViewsWithIds.put(R.id.rlContainer, 3);
        sViewsWithIds.put(R.id.tvFooter, 4);
        sViewsWithIds.put(R.id.tvLabel, 5);
        sViewsWithIds.put(R.id.ivIcon, 6);
        sViewsWithIds.put(R.id.clContainer, 7);
        sViewsWithIds.put(R.id.tvStar, 8);
        sViewsWithIds.put(R.id.tvWatching, 9);
        sViewsWithIds.put(R.id.logoBg, 10);
        sViewsWithIds.put(R.id.ivBg, 11);
        sViewsWithIds.put(R.id.flContainer, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts nonzero so the binding reports pending work even before invalidateAll runs; any
     * nonzero value means a rebind is owed.
     */
    private long dirtyFlags = -1;

    public CardGifLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 covers the root in slot 0 plus the twelve ids in sViewsWithIds, which fill
        // slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CardGifLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Slots feed the base fields by position:
        // slot 10, id logoBg, becomes ivBack; slot 8, id tvStar, becomes tvTitle; slot 1, id
        // detailIcon, becomes ivArrow. Each cast throws ClassCastException if the view at that id
        // is of another class.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[10], (RelativeLayout) bindings[3], (AppCompatImageView) bindings[6], (FrameLayout) bindings[12], (ConstraintLayout) bindings[7], (GifImageView) bindings[2], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[1], (CommonTextView) bindings[8], (CommonTextView) bindings[9], (CommonTextView) bindings[5], (CommonTextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's own tag, then records this binding on the root so the binding can
        // later be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules the first pass, so executeBindings runs once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used because the layout has nothing to bind. requestRebind is called
            // after the lock is released, so scheduling never happens while the lock is held.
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
        // Accepts any variable id and value, stores nothing and reports success, so setting a
        // variable never fails and never triggers a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push into views, so clearing the flag is the whole pass;
            // hasPendingBindings then returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field change calls for a rebind.
        return false;
    }

}
