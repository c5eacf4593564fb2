/*
 * Backs the pay screen with three calls: load a goods item's details, create an order for it, and
 * report a finished payment through payCallBack. Each is one request on the client inherited from
 * BasePresenter, watched by a ProgressSubscriber on the presenter's context. Replies go to the
 * IPayView set with setPayView. Success passes the typed model or Object, and failure passes the
 * exception message.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.bean.GoodsDetailModel;
import com.bradelin.college.ui.bean.OrderCreateModel;
import com.bradelin.college.ui.bean.requestBean.CallBackModel;
import com.bradelin.college.ui.interfaces.IPayView;

public class PayPresenter extends BasePresenter {

    /**
     * Null until setPayView is called. Every callback checks it, so replies that come back without
     * a view are dropped.
     */
    private IPayView mIPayView;

    public PayPresenter(Context context){
        super(context);
    }

    public void setPayView(IPayView iPayView){
        mIPayView = iPayView;
    }

    /**
     * 获取商品详情
     * @param goodsId 商品编号
     */
    public void getGoodsDetail(String goodsId){
        mRequestClient.getGoodsDetail(goodsId).subscribe(new ProgressSubscriber<GoodsDetailModel>(mContext,true) {
            @Override
            public void onNext(GoodsDetailModel result) {
                if (mIPayView !=null){
                    mIPayView.onGoodsDetailSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIPayView != null){
                    mIPayView.onGoodsDetailFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 创建订单
     * @param userId   用户编号
     * @param goodId   商品编号
     */
    public void createOrder(String userId,String goodId){
        // The reply is typed as OrderCreateModel here, so the view receives the created order's
        // model rather than a bare Object.
        mRequestClient.createOrder(userId,goodId).subscribe(new ProgressSubscriber<OrderCreateModel>(mContext,true) {
            @Override
            public void onNext(OrderCreateModel result) {
                if (mIPayView != null){
                    mIPayView.onCreateOrderSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIPayView != null){
                    mIPayView.onCreateOrderFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 支付成功回调
     */
    public void payCallBack(CallBackModel callBackModel){
        // The callback model is sent exactly as the caller built it.
        mRequestClient.payCallBack(callBackModel).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mIPayView != null){
                    mIPayView.onPayCallBackSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIPayView != null){
                    mIPayView.onPayCallBackFail(e.getMessage());
                }
            }
        });
    }

}
