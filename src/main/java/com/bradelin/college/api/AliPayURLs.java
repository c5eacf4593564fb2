/*
 * Holds the payment server's base URL and the two payment paths bound in AliPayServerAPI.
 */
package com.bradelin.college.api;

public class AliPayURLs {
    private static final String BASE_URL_DEBUG = "http://203.0.113.26:9090";

    private static final String BASE_URL_FORMAL = "https://www.app-host.example:9090";

    /**
     * Read once at class load: the college.server system property overrides the formal address,
     * and later changes to the property have no effect.
     */
    public static final String BASE_URL = System.getProperty("college.server", BASE_URL_FORMAL);

    //阿里支付
    public static final String ALI_PAY = "/api/v1/pay/alipay/call";

    //微信支付
    public static final String WECHAT_PAY = "/api/v1/pay/wechatV2/callAppPay";

}
