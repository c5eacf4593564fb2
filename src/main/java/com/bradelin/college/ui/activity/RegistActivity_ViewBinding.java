/*
 * Binds thirteen views of the sign-up layout to RegistActivity's fields and wires six of them
 * (send code, password show/hide, return to login, registration agreement, privacy policy and
 * register) to the activity's onViewClicked(View), which switches on the view id. Every view is
 * looked up as required, so a layout missing any of these ids fails during construction. unbind
 * reverses the work: it nulls every field, detaches the six listeners and then clears target,
 * after which a second call throws.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.ClearEditText;
import com.bradelin.college.views.TitleBar;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are stored here as well as on the target, so unbind can remove their listeners
   * after the target's fields are nulled.
   */
  private View tvSendCodeView;

  private View llPswShowHintView;

  private View tvReturnLoginView;

  private View tvRegistLagelView;

  private View tvPrivacyPolicyView;

  private View tvRegistView;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that need only a field are found and cast in one step; clickable ones are found first
    // and then cast, so the same View can also be given a listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // All six listeners forward to one method, and DebouncingOnClickListener drops rapid repeat
    // clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", ClearEditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", ClearEditText.class);
    target.ivCipherText = Utils.findRequiredViewAsType(source, R.id.iv_cipherText, "field 'ivCipherText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_psw_show_hint, "field 'llPswShowHint' and method 'onViewClicked'");
    target.llPswShowHint = Utils.castView(view, R.id.ll_psw_show_hint, "field 'llPswShowHint'", LinearLayout.class);
    llPswShowHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_login, "field 'tvReturnLogin' and method 'onViewClicked'");
    target.tvReturnLogin = Utils.castView(view, R.id.tv_return_login, "field 'tvReturnLogin'", TextView.class);
    tvReturnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no click listener here; RegistActivity attaches its own checked-change
    // listener to it.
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
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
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
    target.titleBar = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.tvSendCode = null;
    target.etPsw = null;
    target.etInviteCode = null;
    target.ivCipherText = null;
    target.llPswShowHint = null;
    target.tvReturnLogin = null;
    target.cbRegistLagel = null;
    target.tvRegistLagel = null;
    target.tvPrivacyPolicy = null;
    target.tvRegist = null;

    // Listeners are cleared before the stored views are nulled; nulling the target's fields above
    // does not remove them.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    llPswShowHintView.setOnClickListener(null);
    llPswShowHintView = null;
    tvReturnLoginView.setOnClickListener(null);
    tvReturnLoginView = null;
    tvRegistLagelView.setOnClickListener(null);
    tvRegistLagelView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;

    this.target = null;
  }
}
