/*
 * Retrofit contract for the account server. Each method names a path from AuthURLs and says how
 * its inputs travel: as a JSON body, query parameters, form fields or the Authorization header.
 * Every reply is parsed into an HttpResult wrapping a model type, which AuthRequestClient then
 * unwraps. Session calls take the raw token as Authorization; registration, login, password
 * recovery, the SMS code, the WeChat token and QR code calls, and the first wechatLogin do not.
 * Each method returns a cold Observable, so its request runs only on subscription.
 */
package com.bradelin.college.api;

import com.bradelin.college.ui.bean.InviteHistoryModel;
import com.bradelin.college.ui.bean.InviteInfoModel;
import com.bradelin.college.ui.bean.LoginModel;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.bean.WechatLoginModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface AuthServerAPI {
    //注册
    @POST(AuthURLs.REGIST)
    Observable<HttpResult<BaseResponseModel>> regist(@Body RequestBody requestBody);

    //登录
    @POST(AuthURLs.LOGIN)
    Observable<HttpResult<LoginModel>> login(@Body RequestBody requestBody);
    //找回密码
    @POST(AuthURLs.FIND_PSW)
    Observable<HttpResult<BaseResponseModel>> findPsw(@Body RequestBody requestBody);


    //微信拿token
    @Streaming
    @GET(AuthURLs.WECHAT_TOKEN)
    Observable<HttpResult<BaseResponseModel>> getWechatToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    //退出登录
    @POST(AuthURLs.LOGIN_OUT)
    Observable<HttpResult<BaseResponseModel>> loginOut(@Header("Authorization")String authorization);
    //获取验证码
    @POST(AuthURLs.GET_SMS_CODE)
    Observable<HttpResult<BaseResponseModel>> getSmsCode(@Body RequestBody requestBody);
    //获取微信登录二维码
    @GET(AuthURLs.GET_WECHAT_CODE)
    Observable<HttpResult<BaseResponseModel>> getWechatCode(@Query("appId") String appId, @Query("redirectUri") String redirectUri);
    //微信登录
    @POST(AuthURLs.WECHAT_LOGIN)
    Observable<HttpResult<LoginModel>> wechatLogin(@Body RequestBody requestBody);
    //微信App登录
    @POST(AuthURLs.WECHECT_LOGIN)
    Observable<HttpResult<WechatLoginModel>> wechatLogin(@Header("Authorization")String authorization, @Body RequestBody requestBody);
    //微信App登录
    @FormUrlEncoded
    @POST(AuthURLs.WECHECT_LOGIN)
    Observable<HttpResult<WechatLoginModel>> wechatLogin(@Header("Authorization") String authorization,@Field("openId") String openId,@Field("unionid") String unionid,@Field("accessToken") String accessToken,@Field("code") String code,@Field("source")String source,@Field("userName")String userName);


    //获取用户信息
    @GET(AuthURLs.GET_USER_INFO)
    Observable<HttpResult<UserDataModel>> getUserInfo(@Header("Authorization")String authorization);
    //设置用户信息
    @POST(AuthURLs.SET_USER_INFO)
    Observable<HttpResult<BaseResponseModel>> setUserInfo(@Header("Authorization")String authorization, @Body RequestBody requestBody);
    //上传头像
    @POST(AuthURLs.UPLOAD_AVATAR)
    Observable<HttpResult<UploadHeaderModel>> uploadAvatar(@Header("Authorization")String authorization, @Body RequestBody requestBody);
    //修改手机号
    @POST(AuthURLs.EDIT_PHONE)
    Observable<HttpResult<BaseResponseModel>> editPhone(@Header("Authorization")String authorization, @Body RequestBody requestBody);
    //修改密码
    @POST(AuthURLs.EDIT_PSW)
    Observable<HttpResult<BaseResponseModel>> editPsw(@Header("Authorization")String authorization, @Body RequestBody requestBody);

    //获取邀请app二维码
    @GET(AuthURLs.GET_INVITE_INFO)
    Observable<HttpResult<InviteInfoModel>> getInviteInfo(@Header("Authorization")String authorization);
    //获取已邀请好友注册记录列表
    @GET(AuthURLs.GET_INVITE_RECORD_REGISTER)
    Observable<HttpResult<InviteHistoryModel>> getInviteRegisterList(@Header("Authorization")String authorization, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    //获取已邀请好友付费记录列表
    @GET(AuthURLs.GET_INVITE_RECORD_PAID)
    Observable<HttpResult<InviteHistoryModel>> getInvitePaidList(@Header("Authorization")String authorization, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

}
