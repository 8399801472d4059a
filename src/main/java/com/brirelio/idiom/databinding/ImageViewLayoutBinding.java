/*
 * Binds a layout rooted at a LinearLayout, gathers seven views by id and passes six of them to
 * ImageViewBindingBase. dirtyFlags goes through the usual cycle: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it, each under the instance lock.
 * Because the layout has no variables and observes no fields, a rebind changes no view.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

public class ImageViewLayoutBinding extends ImageViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTips, 1);
        sViewsWithIds.put(R.id.rlTips, 2);
        sViewsWithIds.put(R.id.ivPhotoTips, 3);
        sViewsWithIds.put(R.id.viewTipsArrow, 4);
        sViewsWithIds.put(R.id.tvLabel, 5);
        sViewsWithIds.put(R.id.flContainer, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Begins nonzero so a new instance counts as needing a pass.
     */
    private long dirtyFlags = -1;

    public ImageViewLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root at 0 plus the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ImageViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, id rlTips, becomes layoutContainer; slot 3, id ivPhotoTips, becomes ivPhoto;
        // slot 4, id viewTipsArrow, becomes viewDivider; slot 1, id ivTips, becomes ivBadge; slot
        // 6, id flContainer, becomes flContent; slot 5, id tvLabel, becomes tvLabel.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (AppCompatImageView) bindings[3], (View) bindings[4], (AppCompatImageView) bindings[1], (FrameLayout) bindings[6], (CommonTextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root view's own tag, then stores this binding on the root so the binding can
        // be recovered from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = ((long) 1);
        }
        // Schedules the pass only after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A read under the lock returns true for any nonzero flag, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is accepted without being stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass consists only of resetting the flag, which makes hasPendingBindings false
            // again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
