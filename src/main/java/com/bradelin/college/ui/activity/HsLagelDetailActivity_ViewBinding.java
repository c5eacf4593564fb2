/*
 * Binds tvTitle and tvHsLage on an HsLagelDetailActivity to views found in source, and fails at
 * once if either id is missing. unbind nulls both fields and the target, and a second unbind
 * throws.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelin.college.R;

public class HsLagelDetailActivity_ViewBinding<T extends HsLagelDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HsLagelDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHsLage = Utils.findRequiredViewAsType(source, R.id.tv_hs_lage, "field 'tvHsLage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvHsLage = null;

    // Clearing the target is what makes a repeated call fail the check above.
    this.target = null;
  }
}
