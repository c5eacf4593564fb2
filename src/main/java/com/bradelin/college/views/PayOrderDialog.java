/*
 * Shows a bottom-sheet order summary for one good and lets the user pick WeChat or Alipay and
 * start payment. newInstance packs the trainId and OrderCreateModel into arguments, onCreate
 * builds the PayOrderPresenter, onCreateView binds the views and fills them from those arguments,
 * and the pay button hands request params to the presenter. The presenter answers through the
 * IPayOrderView callbacks: a WeChat reply is parsed into a PayReq and sent through the app's
 * shared IWXAPI, while an Alipay order string is paid on a worker thread whose result returns to
 * mHandler on the main thread. EventBusBean events of type APY_SUCCESS or APY_FAIL close the
 * dialog.
 */
package com.bradelin.college.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.bradelin.college.CollegeApplication;
import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.PayResult;
import com.bradelin.college.base.baselist.EventBusBean;
import com.bradelin.college.ui.activity.PayFailActivity;
import com.bradelin.college.ui.bean.OrderCreateModel;
import com.bradelin.college.ui.bean.WxPayModel;
import com.bradelin.college.ui.bean.requestBean.AlipayParams;
import com.bradelin.college.ui.bean.requestBean.WxParams;
import com.bradelin.college.ui.interfaces.IPayOrderView;
import com.bradelin.college.ui.presenter.PayOrderPresenter;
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

public class PayOrderDialog extends DialogFragment implements IPayOrderView {

    /**
     * Set by newInstance and cleared in onDestroy; being static, the latest newInstance call
     * replaces it for every instance of the dialog.
     */
    private static OnCallBack mOnCallBack;
    private static final String TAG = "PayOrderDialog";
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
    @BindView(R.id.ll_tip_title)
    RelativeLayout llTipTitle;
    @BindView(R.id.rl_dialog)
    LinearLayout rlDialog;
    @BindView(R.id.mViewDis)
    View mViewDis;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound view field is null.
     */
    Unbinder unbinder;
    private String buyForWho = "1";
    /**
     * Host activity cast to BaseActivity in onCreateView; it is the context for PayTask and the
     * intents, and it is finished on a successful payment.
     */
    private BaseActivity mActivity;
    private View view;
    private String trainId;
    /**
     * Read from the arguments in initView; while it is null the pay button does nothing.
     */
    private OrderCreateModel orderCreateModel;
    @BindView(R.id.tv_buy_tip)
    TextView tvBuyTip;
    private PayOrderPresenter payOrderPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The Alipay and WeChat rows and checkboxes act as a radio pair, so exactly one of the two
     * boxes ends up checked after any of these clicks; mViewDis dismisses, and tv_bottom_pay
     * starts payment with the checked method.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wxpay, R.id.cb_alipay, R.id.mViewDis, R.id.cb_wxpay,R.id.tv_bottom_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
            case R.id.cb_alipay:
                cbAlipay.setChecked(true);
                cbWxpay.setChecked(false);
                break;
            case R.id.ll_wxpay:
            case R.id.cb_wxpay:
                cbAlipay.setChecked(false);
                cbWxpay.setChecked(true);
                break;
            case R.id.mViewDis:
                dismiss();
                break;
            case R.id.tv_bottom_pay:
                if (orderCreateModel != null) {
                    if (cbAlipay.isChecked()) {
                        // Alipay request built from the order id, the order price turned into text
                        // by String.valueOf, the good name, the "APP" channel and a fixed host.
                        AlipayParams alipayParams = new AlipayParams(orderCreateModel.getOrderId(),
                                String.valueOf(orderCreateModel.getOrderPrice()), orderCreateModel.getGoodName(), "APP",
                                "https://www.app-host.example:9090");
                        payOrderPresenter.aliPay(alipayParams);
                    } else {
                        // Any state other than Alipay being checked lands here, so WeChat is the
                        // fallback; it also sends the good id and the pay completion time from the
                        // model.
                        WxParams wxParams = new WxParams(orderCreateModel.getGoodName(), orderCreateModel.getOrderId(),
                                String.valueOf(orderCreateModel.getOrderPrice()), "APP", orderCreateModel.getGoodId(),
                                orderCreateModel.getPayCompleteTime(), "YOUR_WX_APP_ID");
                        payOrderPresenter.wxPay(wxParams);
                    }
                }
                // The dialog stays open until the pay result, which dismisses it on success or failure.
                break;
        }
    }

    @Override
    public void onWxPaySuccess(String success) {
        // Removes every backslash so an escaped JSON reply such as {\"appId\":...} becomes plain
        // JSON that Gson can read; backslashes inside values are removed as well.
        String payJson = success.replace("\\", "");
        Gson gson = new Gson();
        WxPayModel wxPayModel = gson.fromJson(payJson, WxPayModel.class);
        wxPayCallback(wxPayModel);
    }

    @Override
    public void onAliPaySuccess(String success) {
        // The success string is passed unchanged as the order info for PayTask.payV2.
        aliPay(success);
    }

    @Override
    public void onWxPayFail(String fail) {

    }

    @Override
    public void onAliPayFail(String fail) {

    }

    /**
     * trainId and the model go into the arguments bundle, so they survive fragment recreation, and
     * the model must be Serializable; the callback is not in the bundle and lives only in the
     * static field.
     */
    public static PayOrderDialog newInstance(String trainId, OrderCreateModel orderCreateModel, OnCallBack onCallBack) {
        Bundle args = new Bundle();
        args.putString("trainId", trainId);
        args.putSerializable("model",orderCreateModel);
        mOnCallBack = onCallBack;
        PayOrderDialog fragment = new PayOrderDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and
        // BottomDialog theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        payOrderPresenter = new PayOrderPresenter(getActivity());
        // Links the presenter back to this dialog so its results arrive at the onWxPay and
        // onAliPay callbacks.
        payOrderPresenter.setPayView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        mActivity = (BaseActivity) getActivity();
        // Paired with the unregister in onDestroy, so pay-result events reach this dialog for the
        // rest of the fragment's life.
        EventBus.getDefault().register(this);
        // Inflated without a parent; the final size comes from the window attributes set in
        // onStart.
        view = View.inflate(mActivity, R.layout.dialog_pay_order, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; it makes the sheet full width,
        // as tall as its content and pinned to the bottom of the screen.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    /**
     * Precondition: the arguments must carry a model, since every line after the bundle read
     * dereferences orderCreateModel.
     */
    private void initView() {
        // Html.fromHtml turns the br tag into a line break and the font tag into red text.
        tvBuyTip.setText(Html.fromHtml("1、课程一经购买不支持退课，为避免给您造成不便，请仔细查看课程介绍<br>2、听课方式：各大应用市场下载“示例课堂APP”或官网 <font color=\"#D61518\">https://www.app-host.example</font>"));
        Bundle args = getArguments();
        if (args != null) {
            trainId = args.getString("trainId", "");
            orderCreateModel = (OrderCreateModel) args.getSerializable("model");
        }
        fivIcon.setImageURI(orderCreateModel.getGoodCover());
        tvGoodsTitle.setText(orderCreateModel.getGoodName());
        // Prices are turned into text with String.valueOf, formatted by StringUtils.getPrice2 and
        // prefixed with ¥.
        tvGoodsPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getGoodPrice())));
        // Only good types "1" and "2" set a label; any other value leaves the text from the
        // layout.
        switch (orderCreateModel.getGoodType()) {
            case "1":
                tvGoodsType.setText("课程");
                break;
            case "2":
                tvGoodsType.setText("训练营");
                break;
        }
        // The quantity is fixed at x1, so the total repeats the good price.
        tvTotalPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getGoodPrice())));
        tvGoodsNum.setText("x1");
        tvGoodsDiscount.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getGoodPreferentialPrice())));
        // The bottom figure is the order price, the same value sent to both payment SDKs.
        tvBottomPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(orderCreateModel.getOrderPrice())));
        // WeChat is preselected, matching the pay button's fallback branch.
        cbWxpay.setChecked(true);
    }


    /**
     * Runs on the main thread so it can touch the dialog; null events and other types are ignored.
     * Success closes the dialog and finishes the host activity, and failure opens PayFailActivity
     * and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCallBack(EventBusBean eventBusBean) {
        if (null == eventBusBean) {
            return;
        }
        switch (eventBusBean.getType()) {
            case "APY_SUCCESS":
                dismiss();
                mActivity.finish();
                break;
            case "APY_FAIL":
                startActivity(new Intent(mActivity, PayFailActivity.class));
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static callback would keep its caller alive after the dialog.
        mOnCallBack = null;
    }

    /**
     * Single string callback supplied to newInstance.
     */
    public interface OnCallBack {
        void callBack(String str);
    }

    private IWXAPI mWxapi;

    /**
     * Copies the seven fields of the server reply one for one into a WeChat PayReq, registers the
     * returned appId with the application's shared IWXAPI and sends the request; sendReq returns
     * no pay result here.
     */
    private void wxPayCallback(WxPayModel wxPayModel) {
        String appId = wxPayModel.getAppId();
        String nonceStr = wxPayModel.getNonceStr();
        String packageValue = wxPayModel.getPackageValue();
        String partnerId = wxPayModel.getPartnerId();
        String prepayId = wxPayModel.getPrepayId();
        String timeStamp = wxPayModel.getTimeStamp();
        String sign = wxPayModel.getSign();
        final PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = nonceStr;
        request.packageValue = packageValue;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.timeStamp = timeStamp;
        request.sign = sign;
        mWxapi = CollegeApplication.getInstance().getmWxApi();
        mWxapi.registerApp(appId);
        mWxapi.sendReq(request);
    }

    //以下是支付宝的调起与返回
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code handled by the authorization branch of mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there; the annotation silences the lint warning about an inner Handler
     * holding the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the map from payV2, read through PayResult. Only 9000 closes the
                // dialog and finishes the activity, and only 4000 closes it and opens
                // PayFailActivity; every other status just shows a toast and leaves the dialog
                // open for another try.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort("支付成功!");
                        dismiss();
                        mActivity.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToastShort("支付结果未知!");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.showToastShort("订单支付失败!");
                        dismiss();
                        startActivity(new Intent(mActivity, PayFailActivity.class));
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
                // Authorization outcomes only show a toast or log; the dialog is left as it is.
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

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to mHandler with SDK_PAY_FLAG so the UI work happens on the main thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
