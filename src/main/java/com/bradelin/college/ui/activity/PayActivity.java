/*
 * Starts payments through two SDKs when the screen's initial data loads. An Alipay order is paid
 * on a background thread, and a WeChat pay request is sent through the application-wide IWXAPI.
 * The Alipay result map travels back in a Message to mHandler, which turns its resultStatus into a
 * short toast. Messages carrying the authorization flag are read as authorization results in the
 * same way.
 */
package com.bradelin.college.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bradelin.college.CollegeApplication;
import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.PayResult;
import com.bradelin.college.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import pay.AuthResult;

public class PayActivity extends BaseActivity {

    /**
     * Fetched from CollegeApplication each time WxPay runs rather than created here.
     */
    private IWXAPI mWxapi;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

    }

    /**
     * Alipay is started first, but it runs on its own thread, so the WeChat request is sent
     * without waiting for it.
     */
    @Override
    public void getInitData() {
        //支付宝支付
        AliPay();

        //微信支付
        WxPay();

    }

    /**
     * Fills a PayReq field by field, registers the same app id value with the shared IWXAPI, and
     * only then calls sendReq. No reply to this request is handled in this activity.
     */
    private void WxPay() {

        PayReq req = new PayReq();

        req.appId = "payBean.getData().getAppid()";
        req.nonceStr = "payBean.getData().getNoncestr()";
        req.packageValue = "payBean.getData().getPackageX()";
        req.partnerId = "payBean.getData().getPartnerid()";
        req.prepayId = "payBean.getData().getPrepayid()";
        req.timeStamp = "payBean.getData().getTimestamp()";
        req.sign = "payBean.getData().getSign()";

        mWxapi = CollegeApplication.getInstance().getmWxApi();
        mWxapi.registerApp("payBean.getData().getAppid()");
        mWxapi.sendReq(req);
    }

    private void AliPay() {
        // payV2 does not return until the Alipay flow ends, so it runs on a new thread instead of
        // the UI thread. Its result map is passed back through mHandler, which shows the toast on
        // the handler's own thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2("model.getD().getSign()", true);

                // Setting what to SDK_PAY_FLAG tells handleMessage to read obj as a pay result
                // map.
                Message msg = new Message();
                msg.what = PayActivity.SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //ali支付返回结果
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created when the activity object is constructed, so it is tied to that thread's Looper, and
     * its messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Status 9000 counts as success. Statuses 8000, 4000, 5000, 6001 and 6002 each get
                // their own toast: result unknown, payment failed, repeated request, cancelled and
                // network error. Any other status, including null, falls to the unknown-error
                // toast, because TextUtils.equals accepts null.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort("支付成功!");
                    } else {

                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToastShort("支付结果未知!");
                        }else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils.showToastShort("订单支付失败!");
                        }else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.showToastShort("重复请求!");
                        }else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showToastShort("支付已取消!");
                        }else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showToastShort("网络异常!");
                        }else {
                            ToastUtils.showToastShort("未知错误!");
                        }
                    }
                    break;
                }
                // Authorization succeeds only when resultStatus is 9000 and the result code is
                // 200. Any other combination shows the failure toast with the result's string form
                // appended.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showToastShort("授权成功!");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showToastShort("授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //ali授权返回结果
    private static final int SDK_AUTH_FLAG = 2;

}
