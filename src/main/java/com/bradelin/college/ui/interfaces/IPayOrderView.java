/*
 * Callbacks for two payment channels: a result string and a sign string.
 */
package com.bradelin.college.ui.interfaces;

public interface IPayOrderView {

    void onWxPaySuccess(String result);

    void onWxPayFail(String msg);

    void onAliPaySuccess(String sign);

    void onAliPayFail(String msg);
}
