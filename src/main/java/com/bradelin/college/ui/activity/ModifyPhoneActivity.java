/*
 * Screen for changing the signed-in user's phone number. It shows the current number from UserData
 * and enables the save button only while both the new-number field and the SMS-code field hold
 * text. Requests go through ModifyPhonePresenter, which reports back through the IModifyPoneView
 * callbacks below. Requesting a code checks the network and the number, asks the presenter for a
 * code, then starts a one-second countdown that blocks new requests until it ends. Saving checks
 * for a number and a numeric code, then passes both with the old number to the presenter; a
 * successful save closes the screen.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.interfaces.IModifyPoneView;
import com.bradelin.college.ui.presenter.ModifyPhonePresenter;
import com.bradelin.college.utils.NetworkUtils;
import com.bradelin.college.utils.RxTimer;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.ClearEditText;

/**
 * Description: 修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity implements IModifyPoneView{
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_orgin_phone)
    TextView tvOrginPhone;

    /**
     * Length of the resend lockout in ticks. Each tick number is compared against it, so changing
     * it changes both the displayed count and when resending is allowed again.
     */
    private int countdownSeconds = 60;
    private RxTimer rxTimer;
    private String strPhone;
    private String strCode;
    private ModifyPhonePresenter modifyPhonePresenter;
    /**
     * True from a code request until the countdown reaches countdownSeconds. While it is set,
     * getCode refuses another request and shows a wait message.
     */
    private boolean isSend = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout; those fields stay null until this call
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("修改手机号");
        // The same UserData phone is read again in modifyPhone and sent as the old number with the
        // edit request.
        tvOrginPhone.setText("原手机号: " + UserData.getInstance().getPhone());
        // The presenter receives the activity both as a constructor argument and through
        // setModifyPoneView, and its results come back through the callbacks below.
        modifyPhonePresenter = new ModifyPhonePresenter(this);
        modifyPhonePresenter.setModifyPoneView(this);
    }

    @Override
    public void getInitData() {
        initListener();
        // Save starts disabled because both fields start empty; the watchers below turn it on.
        tvSave.setEnabled(false);
    }

    private void initListener() {
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each watcher reads its own field from charSequence and the other field from its
                // EditText, so the button state reflects both current values whichever field
                // changed. For example, typing a code while the phone field is empty leaves save
                // disabled and grey.
                strCode = charSequence.toString();
                strPhone = etPhone.getText().toString();

                if (StringUtils.isNotEmpty(strCode, true) && StringUtils.isNotEmpty(strPhone, true)){
                    //可以点击
                    tvSave.setEnabled(true);
                    tvSave.setBackgroundResource(R.drawable.selector_button_red);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Only the background changes between the two states; the text stays white in
                    // both branches.
                    tvSave.setEnabled(false);
                    tvSave.setBackgroundResource(R.drawable.selector_button_grey);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Mirrors the code-field watcher with the roles of the two fields swapped.
                strCode = etSmsCode.getText().toString();
                strPhone = charSequence.toString();

                if (StringUtils.isNotEmpty(strCode, true) && StringUtils.isNotEmpty(strPhone, true)){
                    //可以点击
                    tvSave.setEnabled(true);
                    tvSave.setBackgroundResource(R.drawable.selector_button_red);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSave.setEnabled(false);
                    tvSave.setBackgroundResource(R.drawable.selector_button_grey);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.tv_send_code, R.id.tv_save})
    public void onViewClicked(View view) {
        // One handler serves both clicks and picks the action by view id; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.tv_send_code: //发送验证码
                getCode();
                break;
            case R.id.tv_save: //保存
                modifyPhone();
                break;
        }
    }

    private void getCode(){
        // The checks run in order: network, empty number, number format, then an active countdown.
        // Each failure stops with a toast, so no request is sent and no timer starts unless every
        // check passes.
        strPhone = etPhone.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(ModifyPhoneActivity.this)){
            ToastUtils.showToastShort(R.string.your_device_has_not_netword);
            return;
        }
        if (StringUtils.isEmpty(strPhone)){
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }

        if (!StringUtils.isPhone(strPhone)){
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
            return;
        }

        if (isSend){
            ToastUtils.showToastShort(R.string.please_wait_moment);
            return;
        }

        // The countdown starts as soon as the request is issued, without waiting for
        // onGetSmsCodeSuccess, so a failed send still locks resending until the countdown ends.
        modifyPhonePresenter.getSmsCode(strPhone);
        // Raised at once, so a second tap before the first tick is refused.
        isSend = true;
        startTimer();
    }

    private void modifyPhone(){

        // Save checks the network first, then reads both fields again rather than relying on the
        // strPhone and strCode values left by the watchers.
        if (!NetworkUtils.isNetworkAvailable(ModifyPhoneActivity.this)){
            ToastUtils.showCenterToast(R.string.your_device_has_not_netword);
            return;
        }

        strPhone = etPhone.getText().toString();
        strCode = etSmsCode.getText().toString();

        if (StringUtils.isEmpty(strPhone)){
            ToastUtils.showCenterToast(R.string.please_input_you_phone_number);
            return;
        }

        if (StringUtils.isEmpty(strCode)){
            ToastUtils.showToastShort(R.string.sms_code_not_empty);
            return;
        }
        // The code must be non-empty and numeric. Unlike in getCode, the format of the new number
        // is not checked again here.
        if (!StringUtils.isNumber(strCode)){
            ToastUtils.showToastShort(R.string.sms_code_format_error);
            return;
        }

        modifyPhonePresenter.editPone(strPhone, strCode, UserData.getInstance().getPhone());
    }

    /**
     * 开始等待
     */
    private void startTimer() {

        // A single RxTimer is created on first use and reused for later countdowns.
        if (rxTimer == null){
            rxTimer = new RxTimer();
        }

        // Each tick shows countdownSeconds - number seconds left, e.g. number 15 gives "(45)". The
        // countdown ends only when number equals countdownSeconds exactly.
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                Log.e("打印时间：","----" + number);
                // On the final tick the label goes back to the resend text, its colour changes,
                // isSend clears, and the timer is cancelled so no more ticks arrive.
                if (number == countdownSeconds) {
                    tvSendCode.setText(R.string.resend);
                    isSend = false;
                    rxTimer.cancel();
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_fff73043));
                } else {
                    tvSendCode.setText("(" + (countdownSeconds - number) + ")" + getString(R.string.sended));
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                    isSend = true;
                }
            }
        });
    }

    @Override
    public void onGetSmsCodeSuccess(Object o) {
        ToastUtils.showCenterToast("发送成功");
    }

    @Override
    public void onGetSmsCodeFail(String reason) {

    }

    @Override
    public void editPhoneSuccess(Object o) {
        ToastUtils.showCenterToast("操作成功");
        finish();
    }

    @Override
    public void editPhoneFail(Object o) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update this finished screen.
        if (rxTimer != null) rxTimer.cancel();
    }
}
