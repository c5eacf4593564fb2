/*
 * Binds MainActivity's six tab image and text fields to views in the layout and routes clicks on
 * the three tab containers to onViewClicked, in ButterKnife's binding pattern. The constructor
 * looks up each view as required, so a missing id fails at bind time rather than at first use. The
 * three container views are kept so that unbind can detach their listeners. unbind clears the
 * fields and listeners and can succeed only once.
 */
package com.bradelin.college;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View llTabHomeView;

  private View llTabLessonView;

  private View llTabMineView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTabHomePage = Utils.findRequiredViewAsType(source, R.id.iv_tab_home_page, "field 'ivTabHomePage'", ImageView.class);
    target.tvTabHomePage = Utils.findRequiredViewAsType(source, R.id.tv_tab_home_page, "field 'tvTabHomePage'", TextView.class);
    target.ivTabHomeClass = Utils.findRequiredViewAsType(source, R.id.iv_tab_home_mall, "field 'ivTabHomeClass'", ImageView.class);
    target.tvTabHomeClass = Utils.findRequiredViewAsType(source, R.id.tv_tab_home_mall, "field 'tvTabHomeClass'", TextView.class);
    target.ivTabHomeMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_home_mine, "field 'ivTabHomeMine'", ImageView.class);
    target.tvTabHomeMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_home_mine, "field 'tvTabHomeMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "method 'onViewClicked'");
    llTabHomeView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_lesson, "method 'onViewClicked'");
    llTabLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_mine, "method 'onViewClicked'");
    llTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTabHomePage = null;
    target.tvTabHomePage = null;
    target.ivTabHomeClass = null;
    target.tvTabHomeClass = null;
    target.ivTabHomeMine = null;
    target.tvTabHomeMine = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes above.
    llTabHomeView.setOnClickListener(null);
    llTabHomeView = null;
    llTabLessonView.setOnClickListener(null);
    llTabLessonView = null;
    llTabMineView.setOnClickListener(null);
    llTabMineView = null;

    this.target = null;
  }
}
