/*
 * Binds HomeFragment's view fields to views found under a source view, and routes clicks on three
 * views to the fragment's onViewClicked. The constructor has to run before the fragment touches
 * those fields. unbind nulls every field, detaches the listeners and drops the target, and it can
 * succeed only once.
 */
package com.bradelin.college.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.RoundCornerImageview;
import com.bradelin.college.widget.tab.SlidingTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View rlTrainFloatView;
  private View btnResignView;
  private View ivFloatBtnView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has the wrong type, and the
    // message names the field.
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // rl_train_float is both a field and a click target, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_train_float, "field 'rlFloatTrain' and method 'onViewClicked'");
    target.rlFloatTrain = Utils.castView(view, R.id.rl_train_float, "field 'rlFloatTrain'", RelativeLayout.class);
    rlTrainFloatView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBreath = Utils.findRequiredViewAsType(source, R.id.rl_breath, "field 'rlBreath'", RelativeLayout.class);
    target.rivFloatImg = Utils.findRequiredViewAsType(source, R.id.riv_float_img, "field 'rivFloatImg'", RoundCornerImageview.class);
    target.tvFloatPrice = Utils.findRequiredViewAsType(source, R.id.tv_float_price, "field 'tvFloatPrice'", TextView.class);
    target.tvFloatOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_float_origin_price, "field 'tvFloatOriginPrice'", TextView.class);
    target.ivBreath = Utils.findRequiredViewAsType(source, R.id.iv_breath, "field 'ivBreath'", ImageView.class);
    // btn_resign and iv_float_btn have only click bindings and no field.
    view = Utils.findRequiredView(source, R.id.btn_resign, "method 'onViewClicked'");
    btnResignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float_btn, "method 'onViewClicked'");
    ivFloatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTab = null;
    target.viewPager = null;
    target.rlFloatTrain = null;
    target.rlBreath = null;
    target.rivFloatImg = null;
    target.tvFloatPrice = null;
    target.tvFloatOriginPrice = null;
    target.ivBreath = null;

    // Removing the listeners drops their references to the target fragment.
    rlTrainFloatView.setOnClickListener(null);
    rlTrainFloatView = null;
    btnResignView.setOnClickListener(null);
    btnResignView = null;
    ivFloatBtnView.setOnClickListener(null);
    ivFloatBtnView = null;

    this.target = null;
  }
}
