/*
 * Handles sign-up: requesting an SMS code for a phone number, and registering with that code, a
 * password and an invite code. Both methods call the auth client inherited from BasePresenter and
 * report to the IRegistView set through setRegistView. The success callbacks get the reply, and
 * the fail callbacks get the exception's message.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.bradelin.college.api.BaseResponseModel;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.interfaces.IRegistView;

/**
 * 注册 业务实现
 */
public class RegistPresenter extends BasePresenter {

    private IRegistView mIRegistView;

    public RegistPresenter(Context context){
        super(context);
    }

    public void setRegistView(IRegistView mIRegistView) {
        this.mIRegistView = mIRegistView;
    }

    //注册
    public void getRegist(String phone,String smsCode,String pwd,String inviteCode){
        // inviteCode is sent as given along with the phone, SMS code and password. The result
        // reaches the view as a BaseResponseModel.
        mAuthRequestClient.regist(phone, smsCode, pwd, inviteCode).subscribe(new ProgressSubscriber<BaseResponseModel>(mContext,true) {
            @Override
            public void onNext(BaseResponseModel result) {
                if (mIRegistView != null){
                    mIRegistView.onRegistSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base ProgressSubscriber handling runs before the view is told. The message
                // passed on is null for exceptions without one.
                super.onError(e);
                if (mIRegistView != null){
                    mIRegistView.onRegistFail(e.getMessage());
                }
            }
        });
    }

    public void getSmsCode(String phone){
        // The phone number is written to the log at info level before the request goes out.
        Log.i("获取验证码---手机号",phone);
        mAuthRequestClient.getSmsCode(phone).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mIRegistView != null){
                    mIRegistView.onGetSmsCodeSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIRegistView != null){
                    mIRegistView.onGetSmsCodeFail(e.getMessage());
                }
            }
        });
    }


}
