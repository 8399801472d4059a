/*
 * Holds the views of a GIF loading layout for data binding: a close icon, a container, a frame,
 * the GIF view, an icon and title and subtitle texts, each as a final public field. A subclass
 * finds these views in the inflated layout and passes them in through the constructor.
 */
package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

import pl.droidsonroids.gif.GifImageView;

public abstract class GifLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeIcon;
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final GifImageView gifView;
  @NonNull
  public final AppCompatImageView icon;
  @NonNull
  public final CommonTextView subtitleText;
  @NonNull
  public final CommonTextView titleText;

  /**
   * Views are assigned in parameter order, so a subclass must pass closeIcon, container,
   * frameContainer, gifView, icon, subtitleText and titleText in that order.
   */
  protected GifLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeIcon, RelativeLayout container, FrameLayout frameContainer,
      GifImageView gifView, AppCompatImageView icon, CommonTextView subtitleText,
      CommonTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.container = container;
    this.frameContainer = frameContainer;
    this.gifView = gifView;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
