/*
 * Drives the order screens: listing a user's orders page by page, loading one order's details,
 * creating an order for a goods item and cancelling an order. Every method sends one call on the
 * request client inherited from BasePresenter and subscribes a ProgressSubscriber tied to the
 * presenter's context. Results pass to the IOrderView set through setOrderView, as typed models
 * for list and detail and as a raw Object for create and cancel. With no view set, replies are
 * discarded.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.bean.MyOrderDetail;
import com.bradelin.college.ui.bean.MyOrderListModel;
import com.bradelin.college.ui.interfaces.IOrderView;

/**
 * 订单操作 业务
 */
public class OrderPresenter extends BasePresenter {

    /**
     * Checked for null inside every callback, so a view attached after a request starts still
     * receives its reply.
     */
    private IOrderView mIOrderView;

    public OrderPresenter(Context context) {
        super(context);
    }

    public void setOrderView(IOrderView iOrderView){
        mIOrderView = iOrderView;
    }

    /**
     * 获取订单列表
     * @param userId 用户编号
     * @param stype  状态
     * @param page      开始页数
     * @param pageSize  每页数量
     */
    public void getOrderList(String userId,String stype,int page,int pageSize){
        // page and pageSize go on as given. Nothing here checks their range, so zero or negative
        // values reach the client unchanged.
        mRequestClient.getOrderList(userId, stype, page, pageSize).subscribe(new ProgressSubscriber<MyOrderListModel>(mContext,true) {
            @Override
            public void onNext(MyOrderListModel result) {
                if (mIOrderView != null){
                    mIOrderView.onGetOrderListSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first. The view then gets only the message text, which can
                // be null when the exception carries none.
                super.onError(e);
                if (mIOrderView != null){
                    mIOrderView.onGetOrderListFail(e.getMessage());
                }
            }
        });
    }

    /**
     *    获取订单详情
     * @param orderId  订单号
     */
    public void getOrderDetail(String orderId){
        mRequestClient.getOrderDetail(orderId).subscribe(new ProgressSubscriber<MyOrderDetail>(mContext,true) {
            @Override
            public void onNext(MyOrderDetail result) {
                if (mIOrderView != null){
                    mIOrderView.onGetOrderDetailSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIOrderView != null){
                    mIOrderView.onGetOrderDetailFail(e.getMessage());
                }
            }
        });
    }

    /**
     *    创建订单
     * @param userId   用户编号
     * @param goodId   商品编号
     */
    public void createOrder(String userId,String goodId){
        // The reply is taken as a plain Object here, while PayPresenter subscribes to the same
        // client call with OrderCreateModel.
        mRequestClient.createOrder(userId,goodId).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mIOrderView != null){
                    mIOrderView.onCreateOrderSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIOrderView != null){
                    mIOrderView.onCreateOrderFail(e.getMessage());
                }
            }
        });
    }

    /**
     *    订单取消
     * @param orderId  订单号
     */
    public void cancleOrder(String orderId){
        mRequestClient.cancleOrder(orderId).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mIOrderView != null){
                    mIOrderView.onCancleOrderSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIOrderView != null){
                    mIOrderView.onCancleOrderFail(e.getMessage());
                }
            }
        });
    }

}
