/*
 * Handles account sign-in with password and code, WeChat sign-in, SMS code requests, and two
 * WeChat lookups. The first three go through the inherited mAuthRequestClient with
 * ProgressSubscriber. getWechatToken and getWechatUser instead make their own OkHttp calls and
 * parse the JSON body with Gson. Every outcome goes to the ILoginView given to setLoginView, which
 * must be set before these methods are called.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.data.WeChatTokenBean;
import com.bradelin.college.ui.bean.LoginModel;
import com.bradelin.college.ui.bean.WechatLoginModel;
import com.bradelin.college.ui.bean.WechatUserModel;
import com.bradelin.college.ui.interfaces.ILoginView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginPresenter extends BasePresenter {

    /**
     * Receives all results; the two OkHttp-based methods call it from OkHttp's worker thread, not
     * from the main thread.
     */
    private ILoginView mILoginView;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void setLoginView(ILoginView loginView) {
        this.mILoginView = loginView;
    }

    /**
     * 登录
     */
    public void login(String account, String password, String code) {
        mAuthRequestClient.login(account, password, code)
                .subscribe(new ProgressSubscriber<LoginModel>(mContext, true) {
                    @Override
                    public void onNext(LoginModel loginModel) {
                        if (mILoginView != null) {
                            mILoginView.onLoginSuccess(loginModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so ProgressSubscriber's own handling happens
                        // before the view gets the message text, which is null for exceptions
                        // created without one.
                        super.onError(e);
                        mILoginView.onLoginFail(e.getMessage());
                    }
                });
    }

    /**
     * 微信登录
     */
    public void wechatLogin(String openId,String unionId,String accessToken,String code,String source,String userName) {
        // All six values are forwarded unchanged and in the order received; none is checked here.
        mAuthRequestClient.wechatLogin(openId,unionId,accessToken,code,source,userName)
                .subscribe(new ProgressSubscriber<WechatLoginModel>(mContext, true) {
                    @Override
                    public void onNext(WechatLoginModel wechatLoginModel) {
                        if (mILoginView != null) {
                            mILoginView.onLoginByWechatSuccess(wechatLoginModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mILoginView.onLoginByWechatFail(e.getMessage());
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getSmsCode(String phone) {
        // Same request as ModifyPhonePresenter.getSmsCode, but the results go to the login view.
        mAuthRequestClient.getSmsCode(phone)
                .subscribe(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object o) {
                        if (mILoginView != null) {
                            mILoginView.onGetSmsCodeSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mILoginView.onGetSmsCodeFail(e.getMessage());
                    }
                });
    }

    /**
     * 获取微信token
     */
    public void getWechatToken(String url) {
        // A new client is built on every call. enqueue runs the GET in the background, so the
        // method returns at once and the result arrives later through the callback.
        OkHttpClient okhttp = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        okhttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures, such as no connection or a timeout, land here; a
                // response with an HTTP error status still goes to onResponse.
                mILoginView.onGetWechatTokenFail(e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the whole body, so it can be read only once. Gson then
                // maps the JSON fields onto WeChatTokenBean and leaves fields that the JSON lacks
                // unset.
                String body=response.body().string();
                Gson gson=new Gson();
                WeChatTokenBean bean=gson.fromJson(body, WeChatTokenBean.class);
                if (mILoginView != null) {
                    mILoginView.onGetWechatTokenSuccess(bean);
                }
            }
        });
    }

    /**
     * 根据微信unionId查询是都已经绑定
     */
    public void getWechatUser(String unionId) {
        // The id is sent as the form field "unionid". String.valueOf turns a null unionId into the
        // text "null", so the request is still sent.
        FormBody body = new FormBody.Builder()
                .add("unionid",String.valueOf(unionId))
                .build();
        OkHttpClient okhttp = new OkHttpClient();

        // Posts to a fixed server address with a form body rather than going through
        // mAuthRequestClient, unlike the token request above, which is a GET to a URL the caller
        // supplies.
        Request request = new Request.Builder()
                .url("https://www.college.example:8180/api/login/checkExistByWx")
                .post(body)
                .build();
        okhttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mILoginView.onGetWechatUserFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body=response.body().string();
                Gson gson=new Gson();
                // The bean is delivered on OkHttp's worker thread, so a view that updates widgets
                // must switch to the main thread itself.
                WechatUserModel bean=gson.fromJson(body, WechatUserModel.class);
                if (mILoginView != null) {
                    mILoginView.onGetWechatUserSuccess(bean);
                }
            }
        });
    }
}
