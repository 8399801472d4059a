/*
 * Holds the views of an option item layout for data binding: an icon, a check box, a container and
 * four text views for title, subtitle, value and hint. A subclass supplies them once through the
 * constructor as final public fields.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class ItemOptionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CommonTextView subtitleText;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView valueText;

  @NonNull
  public final CommonTextView hintText;

  /**
   * Parameters arrive as icon, checkBox, container, titleText, subtitleText, valueText, hintText,
   * which is not the order the fields are declared in, so callers must follow this signature.
   */
  protected ItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, CheckBox checkBox, LinearLayout container, CommonTextView titleText,
      CommonTextView subtitleText, CommonTextView valueText, CommonTextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.checkBox = checkBox;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
  }
}
