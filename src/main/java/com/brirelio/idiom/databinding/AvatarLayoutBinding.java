/*
 * Holds the views of the avatar layout for data binding: a container, a round avatar image, a
 * badge and four positioned icons, each as a final public field. A subclass finds these views in
 * the inflated layout and passes them in through the constructor, so the fields are set once and
 * never change.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.XCRoundImageView;

public abstract class AvatarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView badge;
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final AppCompatImageView iconBottom;
  @NonNull
  public final AppCompatImageView iconLeft;
  @NonNull
  public final AppCompatImageView iconRight;
  @NonNull
  public final AppCompatImageView iconTop;
  @NonNull
  public final XCRoundImageView avatar;

  /**
   * The parameter order (badge, iconLeft, container, iconRight, iconTop, avatar, iconBottom)
   * differs from the field order, so callers must pass views in exactly this order or they land in
   * the wrong field.
   */
  protected AvatarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView badge, AppCompatImageView iconLeft, RelativeLayout container,
      AppCompatImageView iconRight, AppCompatImageView iconTop, XCRoundImageView avatar,
      AppCompatImageView iconBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.container = container;
    this.iconBottom = iconBottom;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconTop = iconTop;
    this.avatar = avatar;
  }
}
