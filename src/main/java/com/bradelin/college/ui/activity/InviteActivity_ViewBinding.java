/*
 * Connects an InviteActivity to its layout. ivInviteBg is assigned from source, and six views get
 * click listeners that all call target.onViewClicked with the clicked view, so the activity tells
 * them apart by id. Each clickable view is kept in a field so unbind can remove its listener and
 * drop that listener's reference to target. unbind may run only once; a second call throws.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvInviteSaveView;

  private View tvInviteWxView;

  private View tvInviteHistoryView;

  private View tvInviteCircleView;

  private View tvInviteCopyView;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields keep the references after it
    // moves on.
    View view;
    target.ivInviteBg = Utils.findRequiredViewAsType(source, R.id.iv_invite_bg, "field 'ivInviteBg'", ImageView.class);
    // findRequiredView throws if iv_back is missing from the layout; the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_save, "method 'onViewClicked'");
    tvInviteSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_wx, "method 'onViewClicked'");
    tvInviteWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_history, "method 'onViewClicked'");
    tvInviteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_circle, "method 'onViewClicked'");
    tvInviteCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_copy, "method 'onViewClicked'");
    tvInviteCopyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the field binding lives on the activity; the clickable views were never stored on it.
    target.ivInviteBg = null;

    // Listeners are removed before the fields are cleared, because the views may outlive this
    // binding and their listeners hold target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvInviteSaveView.setOnClickListener(null);
    tvInviteSaveView = null;
    tvInviteWxView.setOnClickListener(null);
    tvInviteWxView = null;
    tvInviteHistoryView.setOnClickListener(null);
    tvInviteHistoryView = null;
    tvInviteCircleView.setOnClickListener(null);
    tvInviteCircleView = null;
    tvInviteCopyView.setOnClickListener(null);
    tvInviteCopyView = null;

    this.target = null;
  }
}
