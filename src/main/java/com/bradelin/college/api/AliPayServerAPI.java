/*
 * Retrofit declaration of the two payment calls; each posts a body built by the caller, with the
 * raw token as the Authorization header, and yields an HttpResult wrapping a string.
 */
package com.bradelin.college.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface AliPayServerAPI {


    //阿里支付
    @POST(AliPayURLs.ALI_PAY)
    Observable<HttpResult<String>> aliPay(@Header("Authorization")String authorization, @Body RequestBody requestBody);
    //微信支付
    @POST(AliPayURLs.WECHAT_PAY)
    Observable<HttpResult<String>> wxPay(@Header("Authorization")String authorization, @Body RequestBody requestBody);

}
