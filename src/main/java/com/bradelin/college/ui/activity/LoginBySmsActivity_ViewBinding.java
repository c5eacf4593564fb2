/*
 * Connects LoginBySmsActivity's view fields to the views in a layout and routes their clicks back
 * to it. The constructor looks up each view by id in source and assigns it to the target's field.
 * For the six clickable views it also installs a listener that forwards to onViewClicked, and
 * keeps a reference so unbind can detach it. unbind reverses this: it nulls the target's fields,
 * removes the listeners and drops the target, after which a second call throws.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.ClearEditText;
import com.bradelin.college.views.TitleBar;

/**
 * Bound to one target; target becomes null once unbind has run, and the guard in unbind checks for
 * that.
 */
public class LoginBySmsActivity_ViewBinding<T extends LoginBySmsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the five view fields below.
   */
  private View tvSendCodeView;

  private View tvLoginView;

  private View tvLoginByPwdView;

  private View ibWeChatLoginView;

  private View tvRegistLagelView;

  private View tvPrivacyPolicyView;

  @UiThread
  public LoginBySmsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field, remembered, then
    // given its listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once. Each listener passes the tapped view so onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'tvLoginByPwd' and method 'onViewClicked'");
    target.tvLoginByPwd = Utils.castView(view, R.id.tv_login_by_pwd, "field 'tvLoginByPwd'", TextView.class);
    tvLoginByPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvForgetPsw and cbRegistLagel are assigned here but get no listener.
    target.tvForgetPsw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_weChatLogin, "field 'ibWeChatLogin' and method 'onViewClicked'");
    target.ibWeChatLogin = Utils.castView(view, R.id.ib_weChatLogin, "field 'ibWeChatLogin'", ImageButton.class);
    ibWeChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbRegistLagel = Utils.findRequiredViewAsType(source, R.id.cb_regist_lagel, "field 'cbRegistLagel'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_lagel, "field 'tvRegistLagel' and method 'onViewClicked'");
    target.tvRegistLagel = Utils.castView(view, R.id.tv_regist_lagel, "field 'tvRegistLagel'", TextView.class);
    tvRegistLagelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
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
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.tvSendCode = null;
    target.tvLogin = null;
    target.tvLoginByPwd = null;
    target.tvForgetPsw = null;
    target.ibWeChatLogin = null;
    target.cbRegistLagel = null;
    target.tvRegistLagel = null;
    target.tvPrivacyPolicy = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that reach the target.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLoginByPwdView.setOnClickListener(null);
    tvLoginByPwdView = null;
    ibWeChatLoginView.setOnClickListener(null);
    ibWeChatLoginView = null;
    tvRegistLagelView.setOnClickListener(null);
    tvRegistLagelView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;

    this.target = null;
  }
}
