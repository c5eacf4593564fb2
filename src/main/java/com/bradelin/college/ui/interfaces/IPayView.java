/*
 * Callbacks for the purchase flow: loading goods detail, creating the order and reporting the
 * payment callback. Each success carries its result model, and each fail carries a message string.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.ui.bean.GoodsDetailModel;
import com.bradelin.college.ui.bean.OrderCreateModel;

public interface IPayView {

    void onGoodsDetailSuccess(GoodsDetailModel goodsDetailModel);

    void onGoodsDetailFail(String msg);

    void onCreateOrderSuccess(OrderCreateModel orderCreateModel);

    void onCreateOrderFail(String msg);

    void onPayCallBackSuccess(Object obj);

    void onPayCallBackFail(String msg);
}
