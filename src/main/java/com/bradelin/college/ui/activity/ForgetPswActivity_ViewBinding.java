/*
 * Wires a ForgetPswActivity to its layout. The constructor finds each required view in source by
 * id and stores it in the activity's fields. It gives the send-code, show-password and submit
 * views a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it
 * clears the fields, detaches the three listeners and then clears target, so a second call throws
 * IllegalStateException.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.TitleBar;

public class ForgetPswActivity_ViewBinding<T extends ForgetPswActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity fields so that unbind can remove the click listener from the same
   * view it was set on.
   */
  private View tvSendCodeView;

  private View llPswShowHintView;

  private View tvModifyPswView;

  @UiThread
  public ForgetPswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    // For clickable views the lookup and the cast are split, so the plain View can also be stored
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // DebouncingOnClickListener ignores further clicks for a short moment after one it passes on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.tv_modify_psw, "field 'tvModifyPsw' and method 'onViewClicked'");
    target.tvModifyPsw = Utils.castView(view, R.id.tv_modify_psw, "field 'tvModifyPsw'", TextView.class);
    tvModifyPswView = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.tvSendCode = null;
    target.etPsw = null;
    target.ivCipherText = null;
    target.llPswShowHint = null;
    target.tvModifyPsw = null;

    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    llPswShowHintView.setOnClickListener(null);
    llPswShowHintView = null;
    tvModifyPswView.setOnClickListener(null);
    tvModifyPswView = null;

    this.target = null;
  }
}
