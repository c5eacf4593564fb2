/*
 * Drives the change-phone screen with two auth requests, and each of them reports success or
 * failure to the stored view. Unlike LoginPresenter, both failure paths here check the view for
 * null before calling it.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.interfaces.IModifyPoneView;
import com.bradelin.college.utils.RxTimer;

/**
 * Presenter for changing the phone number. It requests an SMS code for a phone and submits the new
 * phone, code and current number through mAuthRequestClient. Each result goes to the IModifyPoneView
 * set by setModifyPoneView.
 */
public class ModifyPhonePresenter extends BasePresenter {

    private IModifyPoneView mIModifyPoneView;
    /**
     * 定时器
     */
    private RxTimer rxTimer;
    private boolean isVisible = true;

    public ModifyPhonePresenter(Context context) {
        super(context);
    }

    /**
     * Must be called before either request, because while the view is null both success and
     * failure results are dropped without notice.
     */
    public void setModifyPoneView(IModifyPoneView mIModifyPoneView) {
        this.mIModifyPoneView = mIModifyPoneView;
    }
    /**
     * 获取验证码
     */
    public void getSmsCode(String phone) {
        // Requests a code for the given phone; onNext hands the raw response object to the view
        // without inspecting it.
        mAuthRequestClient.getSmsCode(phone)
                .subscribe(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object o) {
                        if (mIModifyPoneView != null) {
                            mIModifyPoneView.onGetSmsCodeSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mIModifyPoneView != null) {
                            mIModifyPoneView.onGetSmsCodeFail(e.getMessage());
                        }
                    }
                });
    }


    /**
     * 修改手机号
     */
    public void editPone(String newPhone,String code,String currentPhone) {
        // The arguments go to editPhone in the order received: new phone, SMS code, then current
        // phone. Both phone numbers are Strings, so swapped arguments still compile but put the
        // numbers in the wrong roles.
        mAuthRequestClient.editPhone(newPhone,code,currentPhone)
                .subscribe(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object s) {
                        if (mIModifyPoneView != null) {
                            mIModifyPoneView.editPhoneSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After ProgressSubscriber's own handling, the message text goes to
                        // editPhoneFail, and it may be null.
                        super.onError(e);
                        if (mIModifyPoneView != null) {
                            mIModifyPoneView.editPhoneFail(e.getMessage());
                        }
                    }
                });
    }


}
