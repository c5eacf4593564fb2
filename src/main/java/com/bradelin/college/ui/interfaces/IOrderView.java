/*
 * Callbacks for an order's life cycle: creating it, listing orders, loading one order's detail and
 * cancelling it. Each success callback carries its result, and each fail callback carries a
 * message string.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.ui.bean.MyOrderDetail;
import com.bradelin.college.ui.bean.MyOrderListModel;

public interface IOrderView {

    void onCreateOrderSuccess(Object result);

    void onCreateOrderFail(String msg);

    void onGetOrderListSuccess(MyOrderListModel orderListModel);

    void onGetOrderListFail(String msg);

    void onGetOrderDetailSuccess(MyOrderDetail myOrderDetail);

    void onGetOrderDetailFail(String msg);

    void onCancleOrderSuccess(Object result);

    void onCancleOrderFail(String msg);
}
