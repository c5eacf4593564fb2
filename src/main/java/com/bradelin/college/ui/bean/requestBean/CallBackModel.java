package com.bradelin.college.ui.bean.requestBean;

/**
 * Body of the pay callback, sent as JSON by Gson (the field names are the keys).
 */
public class CallBackModel {
    private String orderId;
    private String payType;

    public CallBackModel(String orderId, String payType) {
        this.orderId = orderId;
        this.payType = payType;
    }
}
