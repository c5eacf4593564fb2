/*
 * Runs the screen where a user logs in with a phone number and an SMS code. Taps arrive in
 * onViewClicked. The send-code link goes through getCode, which validates the number, asks
 * LoginPresenter for a code and starts a countdown on the link. The login button goes through
 * login, which checks the phone, the code and the terms box before calling the presenter. Results
 * come back through the ILoginView callbacks, and only onLoginSuccess acts on them. The isSend
 * flag and rxTimer are shared by getCode, the countdown and onDestroy.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.MainActivity;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.data.WeChatTokenBean;
import com.bradelin.college.ui.bean.LoginModel;
import com.bradelin.college.ui.bean.WechatLoginModel;
import com.bradelin.college.ui.bean.WechatUserModel;
import com.bradelin.college.ui.interfaces.ILoginView;
import com.bradelin.college.ui.presenter.LoginPresenter;
import com.bradelin.college.utils.NetworkUtils;
import com.bradelin.college.utils.RxTimer;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.ClearEditText;
import com.bradelin.college.views.TitleBar;

/**
 * The same instance is the title bar's callback and the view the presenter reports to, so close,
 * register and login results all arrive here.
 */
public class LoginBySmsActivity extends BaseActivity implements TitleBar.TitleBarCallback, ILoginView {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_by_pwd)
    TextView tvLoginByPwd;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.cb_regist_lagel)
    CheckBox cbRegistLagel;
    @BindView(R.id.tv_regist_lagel)
    TextView tvRegistLagel;
    @BindView(R.id.tv_privacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.ib_weChatLogin)
    ImageButton ibWeChatLogin;

    /**
     * Drives the send-code countdown. It is created in getInitData or lazily in startTimer, then
     * cancelled and cleared in onDestroy.
     */
    private RxTimer rxTimer;
    /**
     * The tick count at which the countdown ends and the link returns to its resend text.
     */
    private int countdownSeconds = 60;
    /**
     * True from the moment a code is requested until the countdown reaches countdownSeconds; while
     * it is true, getCode refuses another request.
     */
    private boolean isSend = false;
    private String strPhone,strCode;
    private LoginPresenter loginPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_by_sms;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // The back control shows a close icon and leads to onBackPress, which finishes the screen.
        // The right-hand text leads to onRightPress, which opens RegistActivity.
        titleBar.setReturnImageResource(R.mipmap.icon_close);
        titleBar.setTitleBarCallback(this);
        titleBar.setRightText("注册");
    }

    @Override
    public void getInitData() {
        // The presenter gets this activity as its context and as its ILoginView, so its results
        // come back to the callbacks below.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setLoginView(this);
        // The null check keeps an existing timer instead of replacing it.
        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        initLiseners();
    }

    private void initLiseners() {
        // Keeps the login button in step with the terms box. Ticking it enables the button with
        // the red background; unticking disables it, greys it and shows the terms toast. The text
        // stays white in both cases.
        cbRegistLagel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvLogin.setEnabled(true);
                    tvLogin.setBackgroundResource(R.drawable.selector_button_red);
                    tvLogin.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvLogin.setEnabled(false);
                    tvLogin.setBackgroundResource(R.drawable.selector_button_grey);
                    tvLogin.setTextColor(getResources().getColor(R.color.white));
                    ToastUtils.showCenterToast(R.string.success_this_terms_to_use_soft);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; these fields stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    /**
     * A single handler for the six clickable views, dispatched on view id. Ids not listed in the
     * annotation never reach it.
     */
    @OnClick({R.id.ib_weChatLogin,R.id.tv_login, R.id.tv_login_by_pwd, R.id.tv_privacyPolicy, R.id.tv_regist_lagel, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_login_by_pwd:
                openActivity(LoginByPswActivity.class);
                break;
            case R.id.tv_regist_lagel:
                // The terms link and the privacy link open the same detail screen and differ only
                // in the "type" extra: "0" here, "1" for the privacy link.
                startActivity(new Intent(this, HsLagelDetailActivity.class).putExtra("type", "0"));
                break;
            case R.id.tv_privacyPolicy:
                startActivity(new Intent(this, HsLagelDetailActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_send_code:
                getCode();
                break;
            case R.id.ib_weChatLogin:
                openActivity(LoginByWechatActivity.class);
                break;
        }
    }
    @Override
    public void onBackPress() {
        finish();
    }

    @Override
    public void onRightPress() {
        openActivity(RegistActivity.class);
    }
    @Override
    public void onSearchImageClick() {

    }

    @Override
    public void onRightImageClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its action no longer touches the views of a destroyed
        // screen. If startTimer ran after this, it would build a new timer.
        rxTimer.cancel();
        rxTimer = null;
    }

    @Override
    public void onGetSmsCodeSuccess(Object o) {

    }

    @Override
    public void onGetSmsCodeFail(String msg) {

    }

    @Override
    public void onLoginSuccess(LoginModel loginModel) {
        // The token goes into the shared UserData singleton before MainActivity opens, so the next
        // screen can read it.
        UserData.getInstance().setToken(loginModel.getToken());
        openActivity(MainActivity.class);
    }

    @Override
    public void onLoginFail(String errorMessage) {

    }

    @Override
    public void onLoginByWechatSuccess(WechatLoginModel wechatLoginModel) {

    }

    @Override
    public void onLoginByWechatFail(String info) {

    }

    @Override
    public void onGetWechatTokenSuccess(WeChatTokenBean weChatTokenBean) {

    }

    @Override
    public void onGetWechatTokenFail(String info) {

    }

    @Override
    public void onGetWechatUserSuccess(WechatUserModel wechatUserModel) {

    }

    @Override
    public void onGetWechatUserFail(String info) {

    }
    //发送验证码
    private void getCode() {
        // The checks run in order: network, empty number, phone format, then the isSend guard.
        // Only the first failure shows a toast, so an empty field with no network shows the
        // network message.
        strPhone = etPhone.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastShort(R.string.your_device_has_not_netword);
            return;
        }
        if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
        } else if (!StringUtils.isPhone(strPhone)) {
            ToastUtils.showToastShort(R.string.please_input_you_phone_number);
        } else if (isSend) {
            // Reached while a countdown is running, so no second code is requested.
            ToastUtils.showToastShort(R.string.please_wait_moment);
        } else {
            loginPresenter.getSmsCode(strPhone);
            // Raised at once, so a second tap before the first tick is refused.
            isSend = true;
            startTimer();
        }
    }
    //登录
    private void login() {
        // Unlike getCode, this only checks that the phone number is not empty, not its format. The
        // code must be non-empty and numeric. The terms box is checked here too, so the rule holds
        // whatever the button's enabled state is.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showCenterToast(R.string.your_device_has_not_netword);
            return;
        }
        strPhone = etPhone.getText().toString();
        strCode = etSmsCode.getText().toString();
        if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showCenterToast(R.string.please_input_you_phone_number);
            return;
        }
        if(StringUtils.isEmpty(strCode)){
            ToastUtils.showToastShort(R.string.sms_code_not_empty);
            return;
        }
        if(!StringUtils.isNumber(strCode)){
            ToastUtils.showToastShort(R.string.sms_code_format_error);
            return;
        }
        if (!cbRegistLagel.isChecked()) {
            ToastUtils.showCenterToast(R.string.success_this_terms_to_use_soft);
            return;
        }
        // The middle argument is an empty string; this screen sends only the phone and the code.
        loginPresenter.login(strPhone,"",strCode);
    }
    /**
     * Starts the countdown on the shared rxTimer. The action receives a tick number that grows
     * with each call.
     */
    private void startTimer() {
        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                Log.e("打印时间：", "----" + number);
                // When the tick equals countdownSeconds (for example, tick 60 with the default),
                // the link shows the resend text in the highlight colour. isSend is cleared so
                // getCode accepts a new request, and the timer is cancelled.
                if (number == countdownSeconds) {
                    tvSendCode.setText(R.string.resend);
                    isSend = false;
                    rxTimer.cancel();
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_fff73043));
                } else {
                    // Remaining seconds are countdownSeconds minus the tick count. With 60 and
                    // tick 5 the label reads "(55)" followed by the sended text. isSend stays raised
                    // while the countdown runs.
                    tvSendCode.setText("(" + (countdownSeconds - number) + ")" + getString(R.string.sended));
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                    isSend = true;
                }
            }
        });
    }
}
