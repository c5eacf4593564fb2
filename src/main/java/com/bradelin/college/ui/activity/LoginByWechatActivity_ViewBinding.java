/*
 * Connects a LoginByWechatActivity to its inflated layout. The constructor looks up eleven views
 * by id and stores each in the matching field of the target. Clicks on six of them (tv_login,
 * tv_regist_lagel, tv_privacyPolicy, ll_login_by_sms, ll_login_by_psw, ll_login) all go to the
 * target's single onViewClicked, which must tell them apart by view id. unbind reverses all of
 * this and can succeed only once per binding.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.TitleBar;

/**
 * Generic over T so that a subclass of LoginByWechatActivity can reuse these bindings. target is
 * null after unbind, and that is how a second unbind is detected.
 */
public class LoginByWechatActivity_ViewBinding<T extends LoginByWechatActivity> implements Unbinder {
  protected T target;

  /**
   * The six clickable views are kept here as well as in the target because unbind nulls the
   * target's fields first and still needs these references to detach the listeners.
   */
  private View tvLoginView;

  private View tvRegistLagelView;

  private View tvPrivacyPolicyView;

  private View llLoginBySmsView;

  private View llLoginByPswView;

  private View llLoginView;

  @UiThread
  public LoginByWechatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has another type, so the layout must contain every id bound here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_1, "field 'tvMsg1'", TextView.class);
    target.tvMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'tvMsg2'", TextView.class);
    target.tvMsg3 = Utils.findRequiredViewAsType(source, R.id.tv_msg_3, "field 'tvMsg3'", TextView.class);
    // A view that both fills a field and takes a click is looked up once and then cast, so the
    // same View object gets the listener. The description string names both the field and the
    // method so a lookup failure points at either.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbRegistLagel = Utils.findRequiredViewAsType(source, R.id.cb_regist_lagel, "field 'cbRegistLagel'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_lagel, "field 'tvRegistLagel' and method 'onViewClicked'");
    target.tvRegistLagel = Utils.castView(view, R.id.tv_regist_lagel, "field 'tvRegistLagel'", TextView.class);
    tvRegistLagelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_by_sms, "field 'llLoginBySms' and method 'onViewClicked'");
    target.llLoginBySms = Utils.castView(view, R.id.ll_login_by_sms, "field 'llLoginBySms'", LinearLayout.class);
    llLoginBySmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_by_psw, "field 'llLoginByPsw' and method 'onViewClicked'");
    target.llLoginByPsw = Utils.castView(view, R.id.ll_login_by_psw, "field 'llLoginByPsw'", LinearLayout.class);
    llLoginByPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvMsg1 = null;
    target.tvMsg2 = null;
    target.tvMsg3 = null;
    target.tvLogin = null;
    target.cbRegistLagel = null;
    target.tvRegistLagel = null;
    target.tvPrivacyPolicy = null;
    target.llLoginBySms = null;
    target.llLoginByPsw = null;
    target.llLogin = null;

    // Removing each listener drops the anonymous class's reference to target, so a view that
    // outlives the activity no longer keeps it reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegistLagelView.setOnClickListener(null);
    tvRegistLagelView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    llLoginBySmsView.setOnClickListener(null);
    llLoginBySmsView = null;
    llLoginByPswView.setOnClickListener(null);
    llLoginByPswView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;

    this.target = null;
  }
}
