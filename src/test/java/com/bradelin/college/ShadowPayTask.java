package com.bradelin.college;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Tests only: stands where the Alipay app would answer PayTask.payV2, with the resultStatus the test sets
 * (the served SDK, with no Alipay app and no network, answers "4000"). Used through @Config(shadows = ...).
 */
@Implements(PayTask.class)
public class ShadowPayTask {

    /** The resultStatus the next payV2 answers. */
    static String resultStatus;
    /** The order string payV2 was last handed. */
    static String orderString;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        orderString = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
