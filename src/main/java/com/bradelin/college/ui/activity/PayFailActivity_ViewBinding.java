/*
 * Binds PayFailActivity's five view fields and adds click handling to four of them, then undoes
 * both in unbind. Each clickable view is looked up once, cast into its field, kept in a private
 * field of this binder and given a listener that forwards to the activity's onViewClicked. unbind
 * nulls the activity's fields, removes each listener through the kept view and forgets the target.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;

public class PayFailActivity_ViewBinding<T extends PayFailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners after the activity's own fields have been
   * cleared.
   */
  private View llReturnView;
  private View tvCallPhoneView;
  private View tvContinuePayView;
  private View tvRefreshOrderView;

  @UiThread
  public PayFailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookup and type check are split, first findRequiredView and then castView, so the same View
    // object can also receive a listener. The error message names both the field and the method
    // that depend on the view.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    // The debouncing listener ignores a click that comes right after one it has just passed on, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status text gets no click handler, so it is bound directly with a type check.
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_pay, "field 'tvContinuePay' and method 'onViewClicked'");
    target.tvContinuePay = Utils.castView(view, R.id.tv_continue_pay, "field 'tvContinuePay'", TextView.class);
    tvContinuePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_order, "field 'tvRefreshOrder' and method 'onViewClicked'");
    target.tvRefreshOrder = Utils.castView(view, R.id.tv_refresh_order, "field 'tvRefreshOrder'", TextView.class);
    tvRefreshOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llReturn = null;
    target.tvPayStatus = null;
    target.tvCallPhone = null;
    target.tvContinuePay = null;
    target.tvRefreshOrder = null;

    // Listeners are removed from the views themselves, because each one refers to the target
    // activity.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    tvContinuePayView.setOnClickListener(null);
    tvContinuePayView = null;
    tvRefreshOrderView.setOnClickListener(null);
    tvRefreshOrderView = null;

    this.target = null;
  }
}
