package com.bradelin.college.ui.bean.requestBean;

/**
 * Body of the WeChat pay call, sent as JSON by Gson (the field names are the keys).
 */
public class WxParams {
    private String subject;
    private String orderId;
    private String totalAmount;
    private String consumerIp;
    private String trainingId;
    private String timeout;
    private String appId;

    public WxParams(String subject, String orderId, String totalAmount, String consumerIp, String trainingId, String timeout, String appId) {
        this.subject = subject;
        this.orderId = orderId;
        this.totalAmount = totalAmount;
        this.consumerIp = consumerIp;
        this.trainingId = trainingId;
        this.timeout = timeout;
        this.appId = appId;
    }
}
