/*
 * Looks up the tab strip and view pager for an OrderCenterActivity by id under the given root view
 * and stores them in the activity's fields. unbind later nulls those fields and drops the
 * reference to the activity.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.widget.tab.SlidingTabLayout;

public class OrderCenterActivity_ViewBinding<T extends OrderCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTab = null;
    target.viewPager = null;

    // Nulling target here is what makes a repeated unbind throw.
    this.target = null;
  }
}
