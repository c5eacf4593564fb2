/*
 * Runs the password flows for one view: sending an SMS code, resetting a forgotten password with
 * that code, and changing the password while logged in. Each public method starts one request on
 * the auth client inherited from BasePresenter and subscribes a ProgressSubscriber bound to the
 * presenter's context. Replies go to the IModifyPswView set through setModifyPswView, one success
 * or fail callback per request. While no view is set, replies are dropped.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.interfaces.IModifyPswView;
import com.bradelin.college.utils.RxTimer;

/**
 * 修改密码或忘记密码  业务
 */
public class ModifyPswPresenter extends BasePresenter {

    /**
     * Read when each reply arrives, not when the request starts, so a view set or cleared
     * mid-request decides who gets the result.
     */
    private IModifyPswView mIModifyPswView;
    private RxTimer rxTimer;
    private boolean isVisible = true;

    public ModifyPswPresenter(Context context){
        super(context);
    }

    //暴露给外层使用
    public void setModifyPswView(IModifyPswView mIModifyPswView) {
        this.mIModifyPswView = mIModifyPswView;
    }

    /**
     * 忘记密码
     * @param phone 电话
     * @param sms   验证码
     * @param pwd   密码
     */
    public void findPsw(String phone,String sms,String pwd){
        mAuthRequestClient.findPsw(phone, sms, pwd).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mIModifyPswView != null){
                    mIModifyPswView.onFindPswSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the view hears of the failure. The view gets only
                // e.getMessage(), which is null for exceptions created without a message.
                super.onError(e);
                if (mIModifyPswView != null){
                    mIModifyPswView.onFindPswFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 发送验证码
     * @param phone 电话
     */
    public void getSmsCode(String phone){
        mAuthRequestClient.getSmsCode(phone).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mIModifyPswView != null){
                    mIModifyPswView.onGetSmsCodeSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIModifyPswView != null){
                    mIModifyPswView.onGetSmsCodeFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 修改登录密码
     */
    public void editPsw(String pwdConfirm,String pwd,String pwdOld,String userName) {
        // pwdConfirm comes first here, ahead of the new and old passwords. All four are strings,
        // so a call with swapped arguments still compiles.
        mAuthRequestClient.editPsw(pwdConfirm, pwd,pwdOld, userName).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if(mIModifyPswView!=null){
                    mIModifyPswView.editPwdSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mIModifyPswView!=null){
                    mIModifyPswView.editPwdFail(e.getMessage());
                }
            }
        });

    }
}
