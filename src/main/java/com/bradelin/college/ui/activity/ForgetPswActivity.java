/*
 * Screen that resets a forgotten password with a phone number, an SMS code and a new password.
 * Text watchers on the three inputs keep the submit button enabled only while all three have text,
 * and they refresh the shared strPhone, strCode and strPassword fields. Tapping send code
 * validates the phone, asks ModifyPswPresenter for a code and starts an RxTimer countdown that
 * blocks resending through isSend. Tapping submit validates all inputs and calls findPsw. The
 * presenter reports back through the IModifyPswView callbacks, where success shows a toast and
 * closes the screen.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.interfaces.IModifyPswView;
import com.bradelin.college.ui.presenter.ModifyPswPresenter;
import com.bradelin.college.utils.NetworkUtils;
import com.bradelin.college.utils.RxTimer;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.TitleBar;

public class ForgetPswActivity extends BaseActivity implements TitleBar.TitleBarCallback , IModifyPswView{

    /**
     * Starts true because the password field begins masked; onViewClicked flips it together with
     * the transformation and the icon.
     */
    private boolean isPswHidden=true;
    private String strPhone;
    private String strCode;
    private String strPassword;
    /**
     * Created lazily in getInitData or startTimer, and cancelled when the countdown ends or in
     * onDestroy.
     */
    private RxTimer rxTimer;

    /**
     * Number of one-second ticks before a new code may be requested, and the starting value of the
     * displayed countdown.
     */
    private  int countdownSeconds=60;
    /**
     * Raised when a code request is issued and lowered only when the countdown reaches
     * countdownSeconds; getCode refuses to send while it is true.
     */
    private boolean isSend=false;
    private ModifyPswPresenter modifyPswPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_psw;
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_cipherText)
    ImageView ivCipherText;

    @BindView(R.id.ll_psw_show_hint)
    LinearLayout llPswShowHint;

    @BindView(R.id.tv_modify_psw)
    TextView tvModifyPsw;
    /**
     * Hides the base title bar and uses the layout's own TitleBar instead. A return press on it
     * reaches onBackPress through the callback registered here.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setShowTitleBar(false);
        titleBar.setReturnImageResource(R.mipmap.icon_return);
        titleBar.setTitleBarCallback(this);
    }

    @Override
    public void onSearchImageClick() {

    }

    @Override
    public void onRightImageClick() {

    }

    @Override
    public void getInitData() {

        // The null check lets this method and startTimer share one RxTimer, whichever of them
        // creates it first.
        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        // The presenter gets this activity both as its constructor argument and as its view, so
        // results come back to the IModifyPswView methods below.
        modifyPswPresenter=new ModifyPswPresenter(this);
        modifyPswPresenter.setModifyPswView(this);

        initListener();
        // Submit starts disabled; only the text watchers enable it, once all three fields have
        // text.
        tvModifyPsw.setEnabled(false);
    }

    /**
     * All three watchers apply the same rule. Each rereads the other two fields and stores all
     * three strings. It enables the red submit button only when every string passes
     * StringUtils.isNotEmpty(…, true); otherwise the button is disabled and grey. For example,
     * typing a phone number while the code field is still empty keeps the button grey.
     */
    private void initListener() {

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s already holds this field's new text, while the other two fields are read from
                // their views.
                strPhone=s.toString();
                strCode=etSmsCode.getText().toString();
                strPassword=etPsw.getText().toString();

                if (StringUtils.isNotEmpty(strPhone,true)&&StringUtils.isNotEmpty(strCode,true)&&StringUtils.isNotEmpty(strPassword,true)){
                    tvModifyPsw.setEnabled(true);
                    tvModifyPsw.setBackgroundResource(R.drawable.selector_button_red);
                    tvModifyPsw.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvModifyPsw.setEnabled(false);
                    tvModifyPsw.setBackgroundResource(R.drawable.selector_button_grey);
                    tvModifyPsw.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strPhone=etPhone.getText().toString();
                strCode=s.toString();
                strPassword=etPsw.getText().toString();

                if (StringUtils.isNotEmpty(strPhone,true)&&StringUtils.isNotEmpty(strCode,true)&&StringUtils.isNotEmpty(strPassword,true)){
                    tvModifyPsw.setEnabled(true);
                    tvModifyPsw.setBackgroundResource(R.drawable.selector_button_red);
                    tvModifyPsw.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvModifyPsw.setEnabled(false);
                    tvModifyPsw.setBackgroundResource(R.drawable.selector_button_grey);
                    tvModifyPsw.setTextColor(getResources().getColor(R.color.white));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strPhone=etPhone.getText().toString();
                strCode=etSmsCode.getText().toString();
                strPassword=s.toString();

                if (StringUtils.isNotEmpty(strPhone,true)&&StringUtils.isNotEmpty(strCode,true)&&StringUtils.isNotEmpty(strPassword,true)){
                    tvModifyPsw.setEnabled(true);
                    tvModifyPsw.setBackgroundResource(R.drawable.selector_button_red);
                    tvModifyPsw.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvModifyPsw.setEnabled(false);
                    tvModifyPsw.setBackgroundResource(R.drawable.selector_button_grey);
                    tvModifyPsw.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onGetSmsCodeSuccess(Object obj) {

    }

    @Override
    public void onGetSmsCodeFail(String message) {

    }

    /**
     * A successful reset shows a centred toast and closes the screen.
     */
    @Override
    public void onFindPswSuccess(Object obj) {
        ToastUtils.showCenterToast("操作成功！");
        finish();
    }

    @Override
    public void onFindPswFail(String message) {

    }


@Override
    public void editPwdSuccess(Object o) {
    ToastUtils.showCenterToast("操作成功！");

    finish();
    }

    @Override
    public void editPwdFail(Object o) {

    }


    @Override
    public void onBackPress() {
        finish();
    }

    @Override
    public void onRightPress() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_send_code, R.id.ll_psw_show_hint, R.id.tv_modify_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                getCode();
                break;
            case R.id.ll_psw_show_hint:
                // HideReturnsTransformationMethod shows the password as plain text. The icon and
                // the flag change with each switch, so the next tap reverses it.
                if (isPswHidden){
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPswHidden=false;
                    ivCipherText.setBackgroundResource(R.mipmap.icon_show_psw);
                    // Changing the transformation can move the cursor, so the selection is put
                    // back at the end of the text.
                    etPsw.setSelection(etPsw.length());
                }else {
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPswHidden=true;
                    ivCipherText.setBackgroundResource(R.mipmap.icon_hint_psw);
                    etPsw.setSelection(etPsw.length());
                }

                break;
            case R.id.tv_modify_psw:
                modifyPsw();
                break;
        }
    }

    /**
     * Checks run in a fixed order: network, empty phone, phone format by StringUtils.isPhone, then
     * a countdown still running. The first failure shows a toast and nothing is sent.
     */
    private void getCode() {
        strPhone = etPhone.getText().toString();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastShort(R.string.your_device_has_not_netword);
            return;
        }else if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }else if (!StringUtils.isPhone(strPhone)){
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }else if (isSend){
            ToastUtils.showToastShort(R.string.please_wait_moment);
            return;
        }

        modifyPswPresenter.getSmsCode(strPhone);
        // The countdown starts as soon as the request is issued. onGetSmsCodeSuccess does nothing,
        // so the countdown does not wait for the server's reply. isSend is raised at once, so a
        // second tap before the first tick is refused.
        isSend = true;
        startTimer();
    }

    /**
     * Rereads all three fields, then checks network, non-empty phone, password length, non-empty
     * code and numeric code, stopping at the first failure with its own toast. Only when all pass
     * is findPsw called. Here the phone is checked for emptiness only, not with isPhone.
     */
    private void modifyPsw(){
        strPhone = etPhone.getText().toString();
        strPassword = etPsw.getText().toString();
        strCode = etSmsCode.getText().toString();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastShort(R.string.your_device_has_not_netword);
            return;
        }else if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }else if (!(6 <= StringUtils.getLength(strPassword, true) && 16 >= StringUtils.getLength(strPassword, true))){
            ToastUtils.showToastShort(R.string.please_input_from_six_to_sixteen_psw);
            return;
        }else if (StringUtils.isEmpty(strCode)){
            ToastUtils.showToastShort(R.string.sms_code_not_empty);
            return;
        }else if (!StringUtils.isNumber(strCode)){
            ToastUtils.showToastShort(R.string.sms_code_format_error);
            return;
        }

        modifyPswPresenter.findPsw(strPhone,strCode,strPassword);
    }

    /**
     * 验证码计时器
     */
    private void startTimer() {
        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        // interval calls action every 1000 ms with a tick number.
        rxTimer.interval(1000L, new RxTimer.RxAction() {
            @Override
            public void action(long number) {

                Log.e("打印时间：","----"+number);

                // After countdownSeconds ticks the button offers a resend, requests are allowed again, and the
                // timer stops itself.
                if (number==countdownSeconds){
                    tvSendCode.setText(R.string.resend);
                    isSend =false;
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_fff73043));
                    rxTimer.cancel();
                }else {
                    // For a tick n below countdownSeconds the label shows the remaining seconds in
                    // grey: n = 15 gives (45) followed by the sent text.
                    tvSendCode.setText("("+(countdownSeconds-number) +")"+getString(R.string.sended));
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                    // isSend is set again on every tick, which keeps getCode blocked until the
                    // final tick.
                    isSend =true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update this finished screen.
        if (rxTimer != null) rxTimer.cancel();
    }
}
