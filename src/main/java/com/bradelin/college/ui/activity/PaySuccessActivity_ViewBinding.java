/*
 * Binds the pay-result screen's views to fields of a PaySuccessActivity and routes clicks on three
 * layouts (return, return home, start study) to the activity's single onViewClicked(View) handler,
 * which tells them apart by the view it is given. The constructor does every lookup at once
 * against the given source view. unbind later nulls the same fields and detaches the same
 * listeners, so both must be changed together when a view is added or removed.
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

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are also kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled the target's fields.
   */
  private View llReturnView;

  private View llReturnHomeView;

  private View llStartStudyView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method only for that error message.
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    // Each listener forwards to the same onViewClicked method, and DebouncingOnClickListener drops
    // rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tvPayTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_return_home, "field 'llReturnHome' and method 'onViewClicked'");
    target.llReturnHome = Utils.castView(view, R.id.ll_return_home, "field 'llReturnHome'", LinearLayout.class);
    llReturnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_study, "field 'llStartStudy' and method 'onViewClicked'");
    target.llStartStudy = Utils.castView(view, R.id.ll_start_study, "field 'llStartStudy'", LinearLayout.class);
    llStartStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServerTip = Utils.findRequiredViewAsType(source, R.id.tv_server_tip, "field 'tvServerTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the end of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llReturn = null;
    target.tvPayStatus = null;
    target.tvPayTip = null;
    target.llReturnHome = null;
    target.llStartStudy = null;
    target.tvServerTip = null;

    llReturnView.setOnClickListener(null);
    llReturnView = null;
    llReturnHomeView.setOnClickListener(null);
    llReturnHomeView = null;
    llStartStudyView.setOnClickListener(null);
    llStartStudyView = null;

    this.target = null;
  }
}
