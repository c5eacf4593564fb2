/*
 * Logs a user in with phone and password. Clicks on the four text buttons go through onClick.
 * tv_login runs login, which checks the network, the phone and the password before handing them to
 * the LoginPresenter built in getInitData. The presenter answers through the ILoginView callbacks;
 * on success the token is stored in UserData and MainActivity replaces this screen.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.ClearEditText;

/**
 * 密码登录: phone + password through LoginPresenter.login(phone, pwd, "").
 */
public class LoginByPswActivity extends BaseActivity implements View.OnClickListener, ILoginView {

    private ClearEditText etPhone;
    private EditText etPsw;
    private LoginPresenter loginPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_by_psw;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("密码登录");
        etPhone = findViewById(R.id.et_phone);
        etPsw = findViewById(R.id.et_psw);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_psw).setOnClickListener(this);
        findViewById(R.id.tv_login_by_sms).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        loginPresenter = new LoginPresenter(this);
        // The activity is passed both to the constructor and as the ILoginView that receives the
        // results.
        loginPresenter.setLoginView(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forget_psw:
                openActivity(ForgetPswActivity.class);
                break;
            case R.id.tv_login_by_sms:
                // Back to the SMS login: the one already in the task (and whatever lies above it)
                // is brought back, otherwise a new one opens.
                startActivity(new Intent(this, LoginBySmsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Finishing here removes this screen whether the SMS screen was reused or newly
                // opened, so going back from it does not return here.
                finish();
                break;
            case R.id.tv_regist:
                openActivity(RegistActivity.class);
                break;
        }
    }

    private void login() {
        // Checks run in order and stop at the first failure with a centred toast, so with no
        // network the empty fields are not reported.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showCenterToast(R.string.your_device_has_not_netword);
            return;
        }
        // The phone is trimmed but the password is not, so spaces typed around a password are sent
        // as part of it.
        String strPhone = etPhone.getText().toString().trim();
        String strPsw = etPsw.getText().toString();
        if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showCenterToast(R.string.please_input_you_phone_number);
            return;
        }
        if (StringUtils.isEmpty(strPsw)) {
            ToastUtils.showCenterToast("请输入密码");
            return;
        }
        loginPresenter.login(strPhone, strPsw, "");
    }

    @Override
    public void onLoginSuccess(LoginModel loginModel) {
        // The token is already in UserData when MainActivity starts.
        UserData.getInstance().setToken(loginModel.getToken());
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onLoginFail(String msg) {

    }

    /**
     * This screen calls only login on the presenter, and the SMS-code and WeChat callbacks of
     * ILoginView are left empty.
     */
    @Override
    public void onGetSmsCodeSuccess(Object obj) {

    }

    @Override
    public void onGetSmsCodeFail(String msg) {

    }

    @Override
    public void onGetWechatTokenSuccess(WeChatTokenBean weChatToken) {

    }

    @Override
    public void onGetWechatTokenFail(String msg) {

    }

    @Override
    public void onGetWechatUserSuccess(WechatUserModel wechatUserModel) {

    }

    @Override
    public void onGetWechatUserFail(String msg) {

    }

    @Override
    public void onLoginByWechatSuccess(WechatLoginModel wechatLoginModel) {

    }

    @Override
    public void onLoginByWechatFail(String msg) {

    }
}
