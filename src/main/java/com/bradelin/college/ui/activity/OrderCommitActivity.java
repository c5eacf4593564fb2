/*
 * Runs the checkout screen for buying one course. It loads the goods detail for the id passed in
 * the intent, creates an order once that detail arrives, fills the price views from the created
 * order, and sends payment through Alipay or WeChat Pay depending on the checked box. Two
 * presenters call back into the view interfaces this activity implements, so control moves in a
 * chain: getGoodsDetail, onGoodsDetailSuccess, createOrder, onCreateOrderSuccess, then a tap on
 * the pay bar. Alipay results come back through a worker thread and mHandler, while APY_SUCCESS
 * and APY_FAIL events arrive over EventBus, which is registered in onCreateNew and unregistered in
 * onDestroy.
 */
package com.bradelin.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.bradelin.college.CollegeApplication;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.PayResult;
import com.bradelin.college.base.baselist.EventBusBean;
import com.bradelin.college.ui.bean.GoodsDetailModel;
import com.bradelin.college.ui.bean.OrderCreateModel;
import com.bradelin.college.ui.bean.WxPayModel;
import com.bradelin.college.ui.bean.requestBean.AlipayParams;
import com.bradelin.college.ui.bean.requestBean.WxParams;
import com.bradelin.college.ui.interfaces.IPayOrderView;
import com.bradelin.college.ui.interfaces.IPayView;
import com.bradelin.college.ui.presenter.PayOrderPresenter;
import com.bradelin.college.ui.presenter.PayPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.widget.FrescoImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.AuthResult;

public class OrderCommitActivity extends BaseActivity implements IPayView, IPayOrderView {

    @BindView(R.id.fiv_icon)
    FrescoImageView fivIcon;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.rl_goods_detail)
    RelativeLayout rlGoodsDetail;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_goods_discount)
    TextView tvGoodsDiscount;
    @BindView(R.id.cb_wxpay)
    CheckBox cbWxpay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_bottom_price)
    TextView tvBottomPrice;
    @BindView(R.id.ll_bottom_price)
    LinearLayout llBottomPrice;
    @BindView(R.id.tv_bottom_pay)
    TextView tvBottomPay;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout llBottomPay;
    @BindView(R.id.tv_buy_tip)
    TextView tvBuyTip;
    private PayPresenter payPresenter;
    private PayOrderPresenter payOrderPresenter;
    /**
     * Read from the "name" intent extra and used both to fetch the goods detail and to create the
     * order.
     */
    private String goodId;
    /**
     * Passed on to PaySuccessActivity whichever payment route reports success.
     */
    private String trainId;
    private IWXAPI mWxapi;
    private GoodsDetailModel mGoodsDetailModel;
    /**
     * Null until order creation succeeds; while it is null the pay bar does nothing.
     */
    private OrderCreateModel orderCreateModel;

    /**
     * Message.what values that tell mHandler whether a message carries a pay result or an auth
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity and
     * handleMessage runs there; aliPay relies on this to bring its worker-thread result back
     * before showing toasts or starting activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The map from PayTask.payV2 is wrapped in PayResult. Status 9000 opens the
                // success screen with trainId and closes this one, and 4000 opens the failure
                // screen. Every other status, including 8000, only shows a toast.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getMemo();
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort("支付成功!");
                        startActivity(new Intent(OrderCommitActivity.this, PaySuccessActivity.class).putExtra("trainId", trainId));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToastShort("支付结果未知!");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.showToastShort("订单支付失败!");
                        JugeAndOpenActivity(PayFailActivity.class);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.showToastShort("重复请求!");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToastShort("支付已取消!");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showToastShort("网络异常!");
                    } else {
                        ToastUtils.showToastShort("未知错误!");
                    }
                    break;
                }
                // An auth result only toasts or logs; it never navigates.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showToastShort("授权成功!");
                    } else {
                        // 其他状态值则为授权失败
                        Log.e("支付授权失败", "-" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_commit;
    }

    /**
     * Reads the two extras and wires both presenters to this view. It then starts the chain by
     * requesting the goods detail, because order creation waits for that reply.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("抢课");
        // Pairs with the unregister in onDestroy; without it, the APY_SUCCESS and APY_FAIL events
        // would never reach onEventBusCallBack.
        EventBus.getDefault().register(this);
        goodId = getIntent().getStringExtra("name");
        trainId = getIntent().getStringExtra("trainId");
        payPresenter = new PayPresenter(this);
        payPresenter.setPayView(this);
        payOrderPresenter = new PayOrderPresenter(this);
        payOrderPresenter.setPayView(this);
        payPresenter.getGoodsDetail(goodId);
    }

    @Override
    public void getInitData() {
        tvBuyTip.setText(Html.fromHtml("1、课程一经购买不支持退课，为避免给您造成不便，请仔细查看课程介绍 <br>" +
                "2、听课方式：各大应用市场下载“示例学院APP”或官网 <font color=\"#D61518\">https://www.college.example</font>"));
    }

    /**
     * The two payment rows behave like radio buttons: tapping either the box or its row checks
     * that box and clears the other. The pay bar uses Alipay only when its box is checked, and
     * otherwise goes to WeChat, even when neither box is checked. Taps on the goods detail row or
     * the price bar match no case and do nothing.
     */
    @OnClick({R.id.rl_goods_detail, R.id.cb_alipay, R.id.ll_alipay, R.id.ll_bottom_pay, R.id.cb_wxpay, R.id.ll_wxpay, R.id.ll_bottom_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_alipay:
            case R.id.ll_alipay:
                cbAlipay.setChecked(true);
                cbWxpay.setChecked(false);
                break;
            case R.id.cb_wxpay:
            case R.id.ll_wxpay:
                cbAlipay.setChecked(false);
                cbWxpay.setChecked(true);
                break;
            case R.id.ll_bottom_pay:
                // Taps that come before onCreateOrderSuccess find no order and are ignored.
                if (orderCreateModel != null) {
                    if (cbAlipay.isChecked()) {
                        String appId = "APP";
                        String consumerIp = "https://www.college.example:9090";
                        // Order id, price as its String.valueOf text, and goods name come from the
                        // created order; the presenter answers with a signed string through
                        // onAliPaySuccess.
                        AlipayParams alipayParams = new AlipayParams(orderCreateModel.getOrderId(), String.valueOf(orderCreateModel.getOrderPrice()), orderCreateModel.getGoodName(), appId, consumerIp);
                        payOrderPresenter.aliPay(alipayParams);
                    } else {
                        String subject = orderCreateModel.getGoodName();
                        String orderId = orderCreateModel.getOrderId();
                        String total_amount = String.valueOf(orderCreateModel.getOrderPrice());
                        String consumerIp = "APP";
                        String trainingId = orderCreateModel.getGoodId();
                        String timeout = orderCreateModel.getPayCompleteTime();
                        String appId = "YOUR_WECHAT_APP_ID";
                        // The goods id is sent as the training id and the pay-complete time as the
                        // timeout; the presenter's reply arrives as JSON in onWxPaySuccess.
                        WxParams wxParams = new WxParams(subject, orderId, total_amount, consumerIp, trainingId, timeout, appId);
                        payOrderPresenter.wxPay(wxParams);
                    }
                }
                break;
        }
    }

    /**
     * Called only from onGoodsDetailSuccess, so an order is created only after the detail loads,
     * using the current user id from UserData.
     */
    private void createOrder() {
        payPresenter.createOrder(UserData.getInstance().getUserId(), goodId);
    }

    @Override
    public void onCreateOrderSuccess(OrderCreateModel orderCreateModel) {
        this.orderCreateModel = orderCreateModel;
        upodateUI(orderCreateModel);
    }

    @Override
    public void onCreateOrderFail(String msg) {
        if (msg.equals("当前用户有未支付订单。")) {
            JugeAndOpenActivity(OrderCenterActivity.class);
            finish();
        }
    }

    /**
     * Quantity is fixed at 1, so the total shows the goods price itself. The discount line shows
     * the preferential price and the bottom bar shows the order price. Each amount goes through
     * String.valueOf, then StringUtils.getPrice2, behind a ¥ sign.
     */
    private void upodateUI(OrderCreateModel orderCreateModel) {
        fivIcon.setImageURI(orderCreateModel.getGoodCover());
        tvGoodsTitle.setText(orderCreateModel.getGoodName());
        tvGoodsPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getGoodPrice())));
        tvGoodsType.setText("训练营");
        tvTotalPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getGoodPrice())));
        tvGoodsNum.setText("1");
        tvGoodsDiscount.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getGoodPreferentialPrice())));
        tvBottomPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getOrderPrice())));
    }

    @Override
    public void onPayCallBackSuccess(Object o) {
    }

    @Override
    public void onPayCallBackFail(String msg) { }

    @Override
    public void onWxPaySuccess(String wxPayModelJson) {
        // Every backslash is stripped before Gson parses the reply, so {\"appId\":\"x\"} becomes
        // {"appId":"x"}; backslashes inside values are removed as well.
        WxPayModel wxPayModel = new Gson().fromJson(wxPayModelJson.replace("\\", ""), WxPayModel.class);
        wxPayCallback(wxPayModel);
    }

    @Override
    public void onWxPayFail(String msg) {

    }

    @Override
    public void onAliPaySuccess(String signaliPayStr) {
        aliPay(signaliPayStr);
    }

    @Override
    public void onAliPayFail(String msg) {

    }

    @Override
    public void onGoodsDetailSuccess(GoodsDetailModel goodsDetailModel) {
        mGoodsDetailModel = goodsDetailModel;
        createOrder();
    }

    @Override
    public void onGoodsDetailFail(String msg) {

    }

    /**
     * Delivered on the main thread. Success mirrors the Alipay 9000 path, opening
     * PaySuccessActivity with trainId and finishing. Failure opens PayFailActivity without
     * finishing this screen, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCallBack(EventBusBean bean) {
        if (bean != null) {
            switch (bean.getType()) {
                case "APY_SUCCESS":
                    startActivity(new Intent(this, PaySuccessActivity.class).putExtra("trainId", trainId));
                    finish();
                    break;
                case "APY_FAIL":
                    JugeAndOpenActivity(PayFailActivity.class);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the seven reply fields unchanged into a PayReq, registers the reply's app id with the
     * shared IWXAPI from CollegeApplication, then sends the request; no outcome is returned here.
     */
    private void wxPayCallback(WxPayModel wxPayCallbackModel) {
        String appid = wxPayCallbackModel.getAppId();
        String noncestr = wxPayCallbackModel.getNonceStr();
        String packageValue = wxPayCallbackModel.getPackageValue();
        String partnerId = wxPayCallbackModel.getPartnerId();
        String prepayId = wxPayCallbackModel.getPrepayId();
        String timeStamp = wxPayCallbackModel.getTimeStamp();
        String sign = wxPayCallbackModel.getSign();
        PayReq req = new PayReq();
        req.appId = appid;
        req.nonceStr = noncestr;
        req.packageValue = packageValue;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.timeStamp = timeStamp;
        req.sign = sign;
        mWxapi = CollegeApplication.getInstance().getmWxApi();
        mWxapi.registerApp(appid);
        mWxapi.sendReq(req);
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread, and its result map is
     * posted to mHandler as SDK_PAY_FLAG.
     */
    private void aliPay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderCommitActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
