package com.bradelin.college.ui.bean.requestBean;

/**
 * Body of the Alipay order call, sent as JSON by Gson (the field names are the keys).
 */
public class AlipayParams {
    private String orderId;
    private String amount;
    private String subject;
    private String appId;
    private String consumerIp;

    public AlipayParams(String orderId, String amount, String subject, String appId, String consumerIp) {
        this.orderId = orderId;
        this.amount = amount;
        this.subject = subject;
        this.appId = appId;
        this.consumerIp = consumerIp;
    }
}
