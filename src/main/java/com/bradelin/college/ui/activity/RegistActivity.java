/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, types the code, a
 * password and an optional invite code, accepts the terms and submits. Input is checked here
 * before anything goes to RegistPresenter, which reports back through the IRegistView callbacks on
 * this activity. A 60-tick RxTimer countdown and the isSend flag together block a new code request
 * until the countdown ends. The terms checkbox decides whether the register button is enabled and
 * how it looks.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.api.BaseResponseModel;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.interfaces.IRegistView;
import com.bradelin.college.ui.presenter.RegistPresenter;
import com.bradelin.college.utils.NetworkUtils;
import com.bradelin.college.utils.RxTimer;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.ClearEditText;
import com.bradelin.college.views.TitleBar;

public class RegistActivity extends BaseActivity implements TitleBar.TitleBarCallback, IRegistView {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_psw)
    ClearEditText etPsw;
    @BindView(R.id.ll_psw_show_hint)
    LinearLayout llPswShowHint;
    @BindView(R.id.tv_return_login)
    TextView tvReturnLogin;
    @BindView(R.id.et_invite_code)
    ClearEditText etInviteCode;
    @BindView(R.id.iv_cipherText)
    ImageView ivCipherText;
    @BindView(R.id.cb_regist_lagel)
    CheckBox cbRegistLagel;
    @BindView(R.id.tv_regist_lagel)
    TextView tvRegistLagel;
    @BindView(R.id.tv_privacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_regist)
    TextView tvRegist;

    /**
     * Starts true to match the masked password field; each tap on the show/hide row flips it
     * together with the transformation method and the icon.
     */
    private boolean isPswHidden = true;
    private RegistPresenter registPresenter;
    /**
     * Length of the resend countdown in timer ticks; the tick whose number equals this value ends
     * the countdown.
     */
    private int countdownSeconds = 60;
    private RxTimer rxTimer;
    /**
     * True from a code request until the countdown finishes; getCode refuses another request while
     * it is set.
     */
    private boolean isSend = false;
    private String strPhone, strPassword, strCode, strInvite;


    @Override
    public int getContentViewId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        titleBar.setReturnImageResource(R.mipmap.icon_close);
        titleBar.setTitleBarCallback(this);
        // The register button starts disabled, and only the terms checkbox listener enables it.
        tvRegist.setEnabled(false);
    }

    @Override
    public void getInitData() {
        /**定时器*/
        if (rxTimer == null) {
            // Created here only if absent; startTimer makes the same check, so either path leaves
            // a usable timer.
            rxTimer = new RxTimer();
        }
        /**注册P层*/
        registPresenter = new RegistPresenter(this);
        // Presenter results come back through this activity's IRegistView methods.
        registPresenter.setRegistView(this);
        /**监听*/
        initLiseners();

    }

    private void initLiseners() {
        cbRegistLagel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking enables the button with the red style; unchecking disables it with the
                // grey style and shows the terms reminder. The text stays white either way.
                if (isChecked) {
                    tvRegist.setEnabled(true);
                    tvRegist.setBackgroundResource(R.drawable.selector_button_red);
                    tvRegist.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvRegist.setEnabled(false);
                    tvRegist.setBackgroundResource(R.drawable.selector_button_grey);
                    tvRegist.setTextColor(getResources().getColor(R.color.white));
                    ToastUtils.showCenterToast(R.string.success_this_terms_to_use_soft);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRightImageClick() {

    }

    @Override
    public void onRightPress() {

    }

    @Override
    public void onSearchImageClick() {

    }

    @OnClick({R.id.ll_psw_show_hint, R.id.tv_return_login, R.id.tv_send_code,
            R.id.tv_privacyPolicy, R.id.tv_regist_lagel ,R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_psw_show_hint:
                /**明暗密码*/
                if (isPswHidden) {
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPswHidden = false;
                    ivCipherText.setBackgroundResource(R.mipmap.icon_show_psw);
                    // Changing the transformation method moves the cursor, so both branches put it
                    // back at the end of the text.
                    etPsw.setSelection(etPsw.length());
                } else {
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPswHidden = true;
                    ivCipherText.setBackgroundResource(R.mipmap.icon_hint_psw);
                    etPsw.setSelection(etPsw.length());
                }
                break;
            case R.id.tv_return_login:
                /**返回登录*/
                openActivity(LoginBySmsActivity.class);
                break;
            case R.id.tv_send_code:
                /**获取验证码*/
                getCode();
                break;
            case R.id.tv_privacyPolicy:
                /**隐私政策*/
                startActivity(new Intent(this, HsLagelDetailActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_regist_lagel:
                /**注册协议*/
                startActivity(new Intent(this, HsLagelDetailActivity.class).putExtra("type", "0"));
                break;
            case R.id.tv_regist:
                /**注册*/
                regist();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPress() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown before the timer reference is dropped.
        rxTimer.cancel();
        rxTimer = null;
    }

    @Override
    public void onRegistSuccess(BaseResponseModel model) {
        /**注册成功*/
        ToastUtils.showToastShort(R.string.regist_success);
        // After a successful sign-up the user is sent to the password login screen.
        openActivity(LoginByPswActivity.class);
    }

    @Override
    public void onRegistFail(String message) {
        /**注册失败*/

    }

    @Override
    public void onGetSmsCodeSuccess(Object model) {
        /**发送验证码成功*/
        ToastUtils.showToastShort(R.string.send_success);

    }

    @Override
    public void onGetSmsCodeFail(String message) {
        /**发送验证码失败*/

    }

    /* 获取验证码
     **/
    private void getCode() {
        // Checks run in order: network, empty number, phone format, then the pending-send flag,
        // and each failure stops with its own toast; the empty and bad-format cases share one
        // message.
        strPhone = etPhone.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastShort(R.string.your_device_has_not_netword);
            return;
        }
        if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }
        if (!StringUtils.isPhone(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }
        if (isSend) {
            ToastUtils.showToastShort(R.string.please_wait_moment);
            return;
        }
        registPresenter.getSmsCode(strPhone);
        // The countdown starts as soon as the request is sent, not when the server confirms it;
        // isSend is raised at once, so a second tap before the first tick is refused.
        isSend = true;
        startTimer();
    }

    /* 注册
     **/
    private void regist() {
        // All four inputs are read first; the invite code is passed on as entered with no check,
        // so it may be empty.
        strPhone = etPhone.getText().toString();
        strPassword = etPsw.getText().toString();
        strCode = etSmsCode.getText().toString();
        strInvite = etInviteCode.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastShort(R.string.your_device_has_not_netword);
            return;
        }
        if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }
        // The password must be 6 to 16 long inclusive, as measured by StringUtils.getLength(...,
        // true): a length of 5 fails, 6 and 16 pass, 17 fails.
        if (StringUtils.getLength(strPassword, true) < 6 || StringUtils.getLength(strPassword, true) > 16) {
            ToastUtils.showToastShort(R.string.please_input_from_six_to_sixteen_psw);
            return;
        }
        if (StringUtils.isEmpty(strCode)) {
            ToastUtils.showToastShort(R.string.sms_code_not_empty);
            return;
        }
        // The SMS code must be non-empty and numeric; its length is not checked here.
        if (!StringUtils.isNumber(strCode)) {
            ToastUtils.showToastShort(R.string.sms_code_format_error);
            return;
        }
        // Checked again here even though the button is disabled while the box is unchecked.
        if (!cbRegistLagel.isChecked()) {
            ToastUtils.showCenterToast(R.string.success_this_terms_to_use_soft);
            return;
        }
        registPresenter.getRegist(strPhone, strCode, strPassword, strInvite);
    }

    /**
     * 倒计时定时器
     */
    private void startTimer() {
        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        // Ticks every 1000 ms. For tick number n other than 60 the label shows (60 - n), so n = 1
        // gives "(59)" and n = 59 gives "(1)"; at n = 60 the label turns to the resend text,
        // isSend is cleared and the timer is cancelled.
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                Log.e("打印时间：", "----" + number);
                if (number == countdownSeconds) {
                    tvSendCode.setText(R.string.resend);
                    isSend = false;
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_fff73043));
                    rxTimer.cancel();
                } else {
                    tvSendCode.setText("(" + (countdownSeconds - number) + ")" + getString(R.string.sended));
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                    // Set again on every tick, so the flag stays raised for the whole countdown.
                    isSend = true;
                }
            }
        });
    }

}
