/*
 * Callbacks for the login screen: password or code login, SMS code requests, and a three-step
 * WeChat flow covering token, user info and login. Each step has a success callback that carries
 * its result and a fail callback that carries a message string.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.data.WeChatTokenBean;
import com.bradelin.college.ui.bean.LoginModel;
import com.bradelin.college.ui.bean.WechatLoginModel;
import com.bradelin.college.ui.bean.WechatUserModel;

/**
 * 登录相关view
 */

public interface ILoginView {

    void onLoginSuccess(LoginModel loginModel);

    void onLoginFail(String msg);

    void onGetSmsCodeSuccess(Object obj);

    void onGetSmsCodeFail(String msg);

    void onGetWechatTokenSuccess(WeChatTokenBean weChatToken);

    void onGetWechatTokenFail(String msg);

    void onGetWechatUserSuccess(WechatUserModel wechatUserModel);

    void onGetWechatUserFail(String msg);

    void onLoginByWechatSuccess(WechatLoginModel wechatLoginModel);

    void onLoginByWechatFail(String msg);
}
