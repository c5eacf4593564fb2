/*
 * Builds one shared Retrofit client for the account server and wraps each AuthServerAPI endpoint.
 * These cover registration, login by password, SMS code or WeChat, password recovery, logout,
 * profile reads and edits, avatar upload and invitation records. Methods that send a body build a
 * Gson JsonObject, serialize it and post it as JSON. Calls that act on a session pass the stored
 * token as the Authorization header. Every method maps the HttpResult to its payload and returns a
 * cold Observable: nothing is sent until a caller subscribes, the work runs on the IO scheduler
 * and the result is delivered on the Android main thread.
 */
package com.bradelin.college.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradelin.college.UserData;
import com.bradelin.college.ui.bean.InviteHistoryModel;
import com.bradelin.college.ui.bean.InviteInfoModel;
import com.bradelin.college.ui.bean.LoginModel;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.bean.WechatLoginModel;
import com.bradelin.college.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthRequestClient {

    private static final String TAG = "RequestClient";

    /**
     * Applied in seconds to the connect and read timeouts: 1800 s is 30 minutes.
     */
    public static final int DEFAULT_TIMEOUT = 1800; // 30分钟


    public static Observable.Transformer IO_UI = new ClassicIOTransformer();


    private Retrofit mRetrofit;

    private static HttpLoggingInterceptor BODY_LOGGER = new HttpLoggingInterceptor();
    private static HttpLoggingInterceptor BASIC_LOGGER = new HttpLoggingInterceptor();

    private AuthServerAPI mAuthServerApi;
    private String app = "app";
    private AuthRequestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // OkHttp silently retries requests that fail at the connection level before it reports an
        // error.
        builder.retryOnConnectionFailure(true);
        // Added ahead of the header interceptor, so it would log requests without the client-type
        // header.
        builder.addInterceptor(BODY_LOGGER);
        // Tags every request with client-type set to app, replacing any header of that name.
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request tokenRequest = chain.request().newBuilder()
                        .header("client-type", app)
                        .build();

                return chain.proceed(tokenRequest);
            }
        });
        //Debug模式添加拦截器显示日志，Release去除所有日志
        setDebug();

        OkHttpClient mOkHttpClient = builder.build();

        // Built once per client. GsonConverterFactory reads each JSON reply into the HttpResult
        // type named in AuthServerAPI, and the RxJava adapter lets those methods return
        // Observables.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AuthURLs.BASE_URL)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mAuthServerApi = mRetrofit.create(AuthServerAPI.class);

    }

    /**
     * Sets both static loggers to NONE; since the constructor calls it, no traffic is logged
     * unless the level is changed afterward.
     */
    public void setDebug() {
        BODY_LOGGER.setLevel(HttpLoggingInterceptor.Level.NONE);
        BASIC_LOGGER.setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    private static AuthRequestClient authRequestClient;

    /**
     * Lazily creates the single client on the first call; later calls return that same instance
     * and its Retrofit proxy.
     */
    public static AuthRequestClient getInstance() {
        if (authRequestClient == null) {
            authRequestClient = new AuthRequestClient();
        }
        return authRequestClient;
    }

    /**
     * 获取授权码
     */
    public Observable<BaseResponseModel> getWechatToken(String appid, String secret, String code, String grantType){
        // All four values travel as query parameters, as declared in AuthServerAPI.getWechatToken. No
        // token is sent.
        return mAuthServerApi.getWechatToken(appid, secret, code, grantType)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册
     */
    public Observable<BaseResponseModel> regist(String userName, String smsCode, String password, String invitationCode) {
        // Every key is written, but Gson drops properties whose value is null, so a null
        // invitationCode leaves that key out of the JSON. source and clientId are fixed values
        // sent on every registration.
        JsonObject object = new JsonObject();
        object.addProperty("username",userName);
        object.addProperty("code",smsCode);
        object.addProperty("password",password);
        object.addProperty("source", "uton_edu_android");
        object.addProperty("clientId", "edu_client");
        object.addProperty("invitationCode", invitationCode);
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return mAuthServerApi.regist(requestBody)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取邀请好友app码
     */
    public Observable<InviteInfoModel> getInviteInfo() {
        // The token is read when this method runs, not at subscription, so an Observable
        // subscribed later still sends the token read here.
        return mAuthServerApi.getInviteInfo(UserData.getInstance().getToken())
                .map(new HttpResultFunc<InviteInfoModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请好友注册记录
     */
    public Observable<InviteHistoryModel> getInviteRegisterRecord(int pageNum, int pageSize) {
        // pageNum and pageSize go out unchanged as query parameters; no range check is done here.
        return mAuthServerApi.getInviteRegisterList(UserData.getInstance().getToken(), pageNum, pageSize)
                .map(new HttpResultFunc<InviteHistoryModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请好友付费列表
     */
    public Observable<InviteHistoryModel> getInvitePaidList(int pageNum, int pageSize) {
        // Uses the same paging as the register-record call, against the paid-record path.
        return mAuthServerApi.getInvitePaidList(UserData.getInstance().getToken(), pageNum, pageSize)
                .map(new HttpResultFunc<InviteHistoryModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 登录
     */
    public Observable<LoginModel> login(String username, String password, String smsCode) {

        // username is always sent. code and password are added only when
        // StringUtils.isNotEmpty(..., true) accepts them, so either credential may be left out.
        // For example, login("x", null, "1234") posts username, code and source.
        JsonObject object = new JsonObject();
        object.addProperty("username",username);
        if (StringUtils.isNotEmpty(smsCode, true)){
            object.addProperty("code",smsCode);
        }
        if (StringUtils.isNotEmpty(password, true)){
            object.addProperty("password",password);
        }
        object.addProperty("source","uton_edu_android");
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return mAuthServerApi.login(requestBody)
                .map(new HttpResultFunc<LoginModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 验证码  找回密码
     */
    public Observable<BaseResponseModel> findPsw(String userName, String smsCode, String password) {
        // All three values are sent as given and no token is attached; a null argument drops its
        // key from the JSON.
        JsonObject object = new JsonObject();
        object.addProperty("username",userName);
        object.addProperty("code",smsCode);
        object.addProperty("password",password);
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        return mAuthServerApi.findPsw(requestBody)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 退出登录
     */
    public Observable<BaseResponseModel> loginOut() {
        // Posts with the token as its only input.
        return mAuthServerApi.loginOut(UserData.getInstance().getToken())
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取短信验证码
     */
    public Observable<BaseResponseModel> getSmsCode(String phone) {
        // The body holds just the phone number and is posted to the path held in GET_SMS_CODE.
        JsonObject object = new JsonObject();

        object.addProperty("phone",phone);
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        return mAuthServerApi.getSmsCode(requestBody)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取微信登录二维码
     */
    public Observable<BaseResponseModel> getWechatCode(String appId, String redirectUri) {

        // appId and redirectUri go as query parameters, which Retrofit URL-encodes, so redirectUri
        // can be passed unencoded.
        return mAuthServerApi.getWechatCode(appId, redirectUri)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微信登录
     * accessToken	getWechatToken返回的
     * code	登录手机号后 的验证码  如不是两次登录可 ""
     * openId	getWechatToken返回的
     * unionid	getWechatToken返回的
     * userName 手机号
     */
    public Observable<LoginModel> wechatLogin(String accessToken, String code, String openId, String unionid, String userName, String wxCode, String appId, String secret) {

        // Every key is written, even an empty code; only null values are dropped by Gson. This
        // overload posts to WECHAT_LOGIN with no Authorization header, while the six-argument
        // wechatLogin posts to WECHECT_LOGIN with the token.
        JsonObject object = new JsonObject();
        object.addProperty("accessToken",accessToken);
        object.addProperty("code",code);
        object.addProperty("openId",openId);
        object.addProperty("unionid",unionid);
        object.addProperty("openId",openId);
        object.addProperty("userName",userName);
        object.addProperty("wxCode",wxCode);
        object.addProperty("appId",appId);
        object.addProperty("secret",secret);
        object.addProperty("source","uton_edu_android");
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        return mAuthServerApi.wechatLogin(requestBody)
                .map(new HttpResultFunc<LoginModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改手机号
     */
    public Observable<BaseResponseModel> editPhone(String phoneNumber, String smsCode, String username) {
        // The new phone, SMS code and user name form the body; the token in the header identifies
        // the session.
        JsonObject object = new JsonObject();
        object.addProperty("phone",phoneNumber);
        object.addProperty("code",smsCode);
        object.addProperty("userName",username);
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        return mAuthServerApi.editPhone(UserData.getInstance().getToken(), requestBody)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 修改密码
     */
    public Observable<BaseResponseModel> editPsw(String confirmPassowrd, String newPassowrd, String oldPassowrd, String userName) {
        // All three password fields go to the server as given; nothing here checks that the
        // confirm and new values match.
        JsonObject object = new JsonObject();
        object.addProperty("confirmPassword",confirmPassowrd);
        object.addProperty("newPassword",newPassowrd);
        object.addProperty("oldPassword",oldPassowrd);
        object.addProperty("userName",userName);
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        return mAuthServerApi.editPsw(UserData.getInstance().getToken(), requestBody)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取用户信息
     */
    public Observable<UserDataModel> getUserInfo() {

        // A GET with only the token header; the reply is mapped to UserDataModel.
        return mAuthServerApi.getUserInfo(UserData.getInstance().getToken())
                .map(new HttpResultFunc<UserDataModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 设置用户信息
     */
    public Observable<BaseResponseModel> setUserInfo(String avatar, String nickName, String sex, String userName) {
        // Only non-empty avatar, nickName and sex are included, so a caller can change one field
        // and leave the others out. userName is always written, though Gson drops it when null.
        // For example, setUserInfo(null, "n1", "", "u1") posts nickName and userName only.
        JsonObject object = new JsonObject();
        if (StringUtils.isNotEmpty(avatar, true)){
            object.addProperty("avatar",avatar);
        }
        if (StringUtils.isNotEmpty(nickName, true)){
            object.addProperty("nickName",nickName);
        }
        if (StringUtils.isNotEmpty(sex, true)){
            object.addProperty("sex",sex);
        }
        object.addProperty("userName",userName);
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return mAuthServerApi.setUserInfo(UserData.getInstance().getToken(), requestBody)
                .map(new HttpResultFunc<BaseResponseModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 上传头像图片
     */
    public Observable<UploadHeaderModel> uploadAvatar(String fileName) {
        // The file is not checked here. OkHttp reads it only while writing the request, so a
        // missing file shows up as an error from the Observable.
        File file = new File(fileName);


        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                // fileName这个“”中要跟服务器端同学保持一致 不能不写 不能写错
                .addFormDataPart("fileName", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();




        // MultipartBody is a RequestBody, so it fits the interface parameter and is sent with its
        // multipart/form-data content type and boundary.
        return mAuthServerApi.uploadAvatar(UserData.getInstance().getToken(), multipartBody)
                .map(new HttpResultFunc<UploadHeaderModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 微信登录
     */
    public Observable<WechatLoginModel> wechatLogin(String openId, String unionid, String accessToken, String code, String source, String userName) {

        // Each of the six values is added only when StringUtils.isNotEmpty(..., true) accepts it,
        // so rejected values are simply missing from the JSON. Unlike the eight-argument overload,
        // source comes from the caller and the token is sent.
        JsonObject object = new JsonObject();
        if (StringUtils.isNotEmpty(openId, true)){
            object.addProperty("openId",openId);
        }
        if (StringUtils.isNotEmpty(unionid, true)){
            object.addProperty("unionid",unionid);
        }
        if (StringUtils.isNotEmpty(accessToken, true)){
            object.addProperty("accessToken",accessToken);
        }
        if (StringUtils.isNotEmpty(code, true)){
            object.addProperty("code",code);
        }
        if (StringUtils.isNotEmpty(source, true)){
            object.addProperty("source",source);
        }
        if (StringUtils.isNotEmpty(userName, true)){
            object.addProperty("userName",userName);
        }
        String json = new Gson().toJson(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        // Resolves to the JSON-body overload in AuthServerAPI, not the form-encoded one, because a
        // RequestBody is passed.
        return mAuthServerApi.wechatLogin(UserData.getInstance().getToken(), requestBody)
                .map(new HttpResultFunc<WechatLoginModel>())
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
    }
}
