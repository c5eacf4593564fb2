/*
 * Connects a settings screen's layout to its activity: the constructor looks up nine views in the
 * given root view, stores each in a field of the target activity, and sends clicks on eight of
 * them to the target's single onViewClicked method. unbind undoes all of this and must be called
 * at most once, after construction. The private View fields hold only the clickable views, so
 * unbind can remove their listeners; the tvAppVersion view has no listener and so has no field
 * here.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Each of these eight fields keeps a clickable view only so unbind can remove its click listener
   * later; the target's own fields may be cleared independently.
   */
  private View llModifyPswView;

  private View llModifyPhoneView;

  private View llPlaySetView;

  private View tvCacheView;

  private View llClearCacheView;

  private View llAboutUsView;

  private View llAppVersionView;

  private View tvLoginOutView;

  /**
   * Runs on the UI thread and must be given the root view that contains every listed id;
   * Utils.findRequiredView throws if any id is missing, so one missing view stops the whole
   * binding.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is not found, naming
    // both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.ll_modify_psw, "field 'llModifyPsw' and method 'onViewClicked'");
    target.llModifyPsw = Utils.castView(view, R.id.ll_modify_psw, "field 'llModifyPsw'", LinearLayout.class);
    llModifyPswView = view;
    // DebouncingOnClickListener filters rapid repeat taps, and every clickable view reports to the
    // same onViewClicked, which must tell views apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_phone, "field 'llModifyPhone' and method 'onViewClicked'");
    target.llModifyPhone = Utils.castView(view, R.id.ll_modify_phone, "field 'llModifyPhone'", LinearLayout.class);
    llModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_set, "field 'llPlaySet' and method 'onViewClicked'");
    target.llPlaySet = Utils.castView(view, R.id.ll_play_set, "field 'llPlaySet'", LinearLayout.class);
    llPlaySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvCache is bound as a TextView yet is clickable too, so a tap on it reaches onViewClicked
    // just as the row layouts do.
    view = Utils.findRequiredView(source, R.id.tv_cache, "field 'tvCache' and method 'onViewClicked'");
    target.tvCache = Utils.castView(view, R.id.tv_cache, "field 'tvCache'", TextView.class);
    tvCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_version, "field 'llAppVersion' and method 'onViewClicked'");
    target.llAppVersion = Utils.castView(view, R.id.ll_app_version, "field 'llAppVersion'", LinearLayout.class);
    llAppVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a TextView only, with no click handling, which is why no matching private View
    // field exists for it.
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
  }

  /**
   * Releases the bindings so the views and listeners stop referring to the activity; it throws
   * IllegalStateException if called a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first and checking it against null is what turns a repeated
    // unbind into an exception rather than a NullPointerException later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields lets the views be collected even if the activity itself
    // lives on.
    target.llModifyPsw = null;
    target.llModifyPhone = null;
    target.llPlaySet = null;
    target.tvCache = null;
    target.llClearCache = null;
    target.llAboutUs = null;
    target.llAppVersion = null;
    target.tvLoginOut = null;
    target.tvAppVersion = null;

    // Removing each listener matters because the anonymous listener holds the target; without
    // this, a view that outlives the activity would keep it reachable.
    llModifyPswView.setOnClickListener(null);
    llModifyPswView = null;
    llModifyPhoneView.setOnClickListener(null);
    llModifyPhoneView = null;
    llPlaySetView.setOnClickListener(null);
    llPlaySetView = null;
    tvCacheView.setOnClickListener(null);
    tvCacheView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llAppVersionView.setOnClickListener(null);
    llAppVersionView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;

    // Cleared last so a later unbind fails on the null check above.
    this.target = null;
  }
}
