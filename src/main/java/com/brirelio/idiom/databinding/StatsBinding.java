/*
 * Holds five text labels of a stats layout for data binding as final public fields, set once
 * through the constructor.
 */
package com.brirelio.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.custom.CommonTextView;

public abstract class StatsBinding extends ViewDataBinding {
  @NonNull
  public final CommonTextView label1;

  @NonNull
  public final CommonTextView label2;

  @NonNull
  public final CommonTextView label3;

  @NonNull
  public final CommonTextView label4;

  @NonNull
  public final CommonTextView label5;

  /**
   * The labels are assigned in parameter order, label1 to label5, so a subclass must pass its
   * views in that sequence to keep each label in its place.
   */
  protected StatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTextView label1, CommonTextView label2, CommonTextView label3, CommonTextView label4,
      CommonTextView label5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }
}
