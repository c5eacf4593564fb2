/*
 * Runs the login screen that starts WeChat authorization. A tap on the login row sends an
 * authorization request through the shared IWXAPI, once the terms box is ticked and the WeChat app
 * is present. The result is handled outside this screen, which learns of it only through EventBus
 * events and then finishes. Other rows open the SMS or password login screens or the terms and
 * privacy pages. The activity also serves as LoginPresenter's ILoginView, but of those callbacks
 * only onLoginSuccess acts.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.MainActivity;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.baselist.EventBusBean;
import com.bradelin.college.data.WeChatTokenBean;
import com.bradelin.college.ui.bean.LoginModel;
import com.bradelin.college.ui.bean.WechatLoginModel;
import com.bradelin.college.ui.bean.WechatUserModel;
import com.bradelin.college.ui.interfaces.ILoginView;
import com.bradelin.college.ui.presenter.LoginPresenter;
import com.bradelin.college.utils.LogUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.TitleBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//微信登录
public class LoginByWechatActivity extends BaseActivity implements TitleBar.TitleBarCallback,ILoginView {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ll_login_by_sms)
    LinearLayout llLoginBySms;
    @BindView(R.id.ll_login_by_psw)
    LinearLayout llLoginByPsw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.cb_regist_lagel)
    CheckBox cbRegistLagel;
    @BindView(R.id.tv_regist_lagel)
    TextView tvRegistLagel;
    @BindView(R.id.tv_privacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_msg_1)
    TextView tvMsg1;
    @BindView(R.id.tv_msg_2)
    TextView tvMsg2;
    @BindView(R.id.tv_msg_3)
    TextView tvMsg3;


    /**
     * The shared API instance from CollegeApplication. It is used to check that the app is
     * installed and to send the authorization request.
     */
    private IWXAPI iwxapi;
    private LoginPresenter loginPresenter;
    @Override
    public int getContentViewId() {
        return R.layout.activity_login_by_wechat;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Registered here and unregistered in onDestroy, so onEventBusCallBack receives events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        titleBar.setTitleBarCallback(this);
    }

    @Override
    public void getInitData() {
        // iwxapi and loginPresenter are set here and used by onViewClicked and the presenter
        // callbacks.
        iwxapi = CollegeApplication.getInstance().getmWxApi();
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setLoginView(this);
        initLiseners();
    }
    private void initLiseners() {
        // Ticking the box enables tvLogin and turns the surrounding llLogin red. Unticking
        // disables tvLogin, greys llLogin and shows the terms toast. llLogin itself stays
        // clickable, which is why the click handler checks the box again.
        cbRegistLagel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvLogin.setEnabled(true);
                    llLogin.setBackgroundResource(R.drawable.selector_button_red);
                    tvLogin.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvLogin.setEnabled(false);
                    llLogin.setBackgroundResource(R.drawable.selector_button_grey);
                    tvLogin.setTextColor(getResources().getColor(R.color.white));
                    ToastUtils.showCenterToast(R.string.success_this_terms_to_use_soft);
                }
            }
        });
    }

    @Override
    public void onBackPress() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * All six listed ids reach this one handler; tvMsg1 to tvMsg3 are bound but not clickable.
     */
    @OnClick({R.id.ll_login_by_sms, R.id.ll_login_by_psw,R.id.tv_login, R.id.tv_privacyPolicy, R.id.tv_regist_lagel,R.id.ll_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_login_by_sms:
                //前往短信登录界面
                openActivity(LoginBySmsActivity.class);
            break;
            case R.id.ll_login_by_psw:
                //前往密码登录界面
                openActivity(LoginByPswActivity.class);
                break;
            case R.id.ll_login:
            // llLogin and tvLogin share this branch, so a tap anywhere on the row starts the same
            // flow. The terms box is checked first, then whether WeChat is installed; either
            // failure shows a toast and sends nothing.
            case R.id.tv_login:
                //去微信登录
                if (!cbRegistLagel.isChecked()) {
                    ToastUtils.showCenterToast(R.string.success_this_terms_to_use_soft);
                    return;
                }

                if (!iwxapi.isWXAppInstalled()) {
                    ToastUtils.showToastShort("您还未安装微信客户端");
                    return;
                }

                //调起微信授权登录
                SendAuth.Req req = new SendAuth.Req();
                // "snsapi_userinfo" asks WeChat for the user's profile as well as the login
                // identity. state travels with the request and comes back with its response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // sendReq hands off to the WeChat app and returns without waiting; the outcome
                // arrives later as an EventBus event.
                iwxapi.sendReq(req);

                break;
            //注册服务
            case R.id.tv_regist_lagel:
                startActivity(new Intent(this, HsLagelDetailActivity.class).putExtra("type","0"));
                break;
            //点击隐私
            case R.id.tv_privacyPolicy:
                startActivity(new Intent(this, HsLagelDetailActivity.class).putExtra("type","1"));
                break;
        }
    }

    /**
     * 微信登陆
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCallBack(EventBusBean event) {
        LogUtils.w("event:"+event.getType());
        // Either "WECHAT_LOGIN_SUCCESS" or "BIND_SUCCESS" closes this screen; any other type is
        // ignored. ThreadMode.MAIN delivers on the main thread, so finish runs there.
        if(event!=null){
            switch (event.getType()){
                case "WECHAT_LOGIN_SUCCESS":
                    finish();
                    break;
                case "BIND_SUCCESS":
                    finish();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(LoginModel loginModel) {
        // Stores the token in UserData and opens MainActivity, as on the SMS screen; this screen
        // is not finished here.
        UserData.getInstance().setToken(loginModel.getToken());
                openActivity(MainActivity.class);
    }
    @Override
    public void onGetSmsCodeSuccess(Object o) {

    }

    @Override
    public void onGetSmsCodeFail(String msg) {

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
    @Override
    public void onRightPress() {

    }
    @Override
    public void onSearchImageClick() {

    }

    @Override
    public void onRightImageClick() {

    }
}
