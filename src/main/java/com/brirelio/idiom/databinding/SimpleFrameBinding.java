/*
 * Holds a frame and the start and end icons on either side of it for data binding, as final public
 * fields set once through the constructor.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleFrameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final FrameLayout frame;

  /**
   * The views are assigned from the parameters in the order iconStart, frame, iconEnd, which
   * differs from the field declaration order.
   */
  protected SimpleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconStart, FrameLayout frame, AppCompatImageView iconEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconStart = iconStart;
    this.frame = frame;
    this.iconEnd = iconEnd;
  }
}
