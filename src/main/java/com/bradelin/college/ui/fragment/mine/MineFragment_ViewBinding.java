/*
 * Binds views in an inflated layout to fields of a target fragment and sends clicks on ten of them
 * to the target's single onViewClicked handler, then undoes all of it in unbind. The constructor
 * looks up each id in source, casts it where the target has a field for it, keeps each clickable
 * view in a private field and attaches a debouncing listener. unbind reverses this once: it nulls
 * the target's fields, detaches every stored listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.bradelin.college.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.widget.FrescoImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the target's
   * own fields are nulled.
   */
  private View llReturnView;

  private View llSettingView;

  private View llTrainningView;

  private View llCourseView;

  private View llOrderView;

  private View fivAvaterView;

  private View llLoginedView;

  private View llLoginView;

  private View llMoreInfoView;

  private View llInviteView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast for the target field and kept in the same local, so the
    // field, the stored reference and the listener all point at one object.
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the clicked view, so the handler has to tell
        // the sources apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks use findRequiredViewAsType, which does the lookup and the cast in
    // one call and stores nothing in this class.
    target.tvTrainingNum = Utils.findRequiredViewAsType(source, R.id.tv_training_num, "field 'tvTrainingNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trainning, "field 'llTrainning' and method 'onViewClicked'");
    target.llTrainning = Utils.castView(view, R.id.ll_trainning, "field 'llTrainning'", LinearLayout.class);
    llTrainningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onViewClicked'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    llCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fiv_avater, "field 'fivAvater' and method 'onViewClicked'");
    target.fivAvater = Utils.castView(view, R.id.fiv_avater, "field 'fivAvater'", FrescoImageView.class);
    fivAvaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_logined, "field 'llLogined' and method 'onViewClicked'");
    target.llLogined = Utils.castView(view, R.id.ll_logined, "field 'llLogined'", LinearLayout.class);
    llLoginedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_info, "field 'llMoreInfo' and method 'onViewClicked'");
    target.llMoreInfo = Utils.castView(view, R.id.ll_more_info, "field 'llMoreInfo'", LinearLayout.class);
    llMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_invite is bound only for its click and has no field on the target, so unbind clears its
    // listener but has no target field to null.
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    llInviteView = view;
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
    // Reading the field into a local lets the null check and the clearing below work on one value.
    T target = this.target;
    // A second unbind, or one after the bindings were cleared, stops here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the layout's views once the views are no
    // longer in use.
    target.llReturn = null;
    target.llSetting = null;
    target.tvTrainingNum = null;
    target.llTrainning = null;
    target.tvCourseNum = null;
    target.llCourse = null;
    target.tvOrderNum = null;
    target.llOrder = null;
    target.fivAvater = null;
    target.tvNickname = null;
    target.ivSet = null;
    target.tvAccount = null;
    target.llLogined = null;
    target.llLogin = null;
    target.llMoreInfo = null;

    // The anonymous listeners hold the target, so each one is removed before its view reference is
    // dropped.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llTrainningView.setOnClickListener(null);
    llTrainningView = null;
    llCourseView.setOnClickListener(null);
    llCourseView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    fivAvaterView.setOnClickListener(null);
    fivAvaterView = null;
    llLoginedView.setOnClickListener(null);
    llLoginedView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    llMoreInfoView.setOnClickListener(null);
    llMoreInfoView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;

    // Cleared last so that a failure partway through unbind leaves target set.
    this.target = null;
  }
}
