/*
 * Starts WeChat and Alipay payment requests on the payment client inherited from BasePresenter and
 * hands each String reply to the IPayOrderView set through setPayView. Both methods subscribe a
 * ProgressSubscriber bound to the presenter's context. Failures reach the view as the exception's
 * message after the base handler runs.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.bean.requestBean.AlipayParams;
import com.bradelin.college.ui.bean.requestBean.WxParams;
import com.bradelin.college.ui.interfaces.IPayOrderView;

public class PayOrderPresenter extends BasePresenter {

    /**
     * Read at reply time, so if it is null then, the reply goes nowhere.
     */
    private IPayOrderView mIPayView;

    public PayOrderPresenter(Context context){
        super(context);
    }

    public void setPayView(IPayOrderView iPayView){
        this.mIPayView = iPayView;
    }

    /**
     * wx支付接口
     * 微信 API 支付
     */
    public void wxPay(WxParams wxParams){
        mAlipayRequestClient.wxPay(wxParams).subscribe(new ProgressSubscriber<String>(mContext,true) {
            @Override
            public void onNext(String result) {
                if (mIPayView != null){
                    mIPayView.onWxPaySuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIPayView != null){
                    mIPayView.onWxPayFail(e.getMessage());
                }
            }
        });
    }

    /**
     * ali支付接口
     */
    public void aliPay(AlipayParams aliParams){
        // The parameter object is passed through as the caller built it; nothing is filled in or
        // checked here.
        mAlipayRequestClient.aliPay(aliParams).subscribe(new ProgressSubscriber<String>(mContext,true) {
            @Override
            public void onNext(String result) {
                if (mIPayView != null){
                    mIPayView.onAliPaySuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIPayView != null){
                    mIPayView.onAliPayFail(e.getMessage());
                }
            }
        });
    }
}
