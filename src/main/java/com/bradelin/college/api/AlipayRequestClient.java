/*
 * Builds one shared Retrofit client for the payment server and offers two calls. Each call
 * serializes a parameter object to JSON, attaches the stored token and posts the body. The
 * constructor sets up OkHttp with timeouts, retry, a logger and a client-type header, then lets
 * Retrofit create the AliPayServerAPI proxy. Each call returns a cold Observable. Its network work
 * runs on the IO scheduler and its result arrives on the Android main thread.
 */
package com.bradelin.college.api;

import com.google.gson.Gson;
import com.bradelin.college.UserData;
import com.bradelin.college.ui.bean.requestBean.AlipayParams;
import com.bradelin.college.ui.bean.requestBean.WxParams;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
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

public class AlipayRequestClient {

    private static final String TAG = "AlipayRequestClient";

    /**
     * Used in seconds for both the connect and read timeouts: 1800 s is 30 minutes.
     */
    public static final int DEFAULT_TIMEOUT = 1800; // 30分钟


    public static Observable.Transformer IO_UI = new ClassicIOTransformer();


    private Retrofit mRetrofit;

    private static HttpLoggingInterceptor BODY_LOGGER = new HttpLoggingInterceptor();
    private static HttpLoggingInterceptor BASIC_LOGGER = new HttpLoggingInterceptor();

    private AliPayServerAPI serverApi;
    private String app = "app";
    private AlipayRequestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Added before the header interceptor, so it sees each request before client-type is set.
        builder.addInterceptor(BODY_LOGGER);
        // Sets client-type to the value of app on every request, replacing any existing header of
        // that name.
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

        mRetrofit = new Retrofit.Builder()
                .baseUrl(AliPayURLs.BASE_URL)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        serverApi = mRetrofit.create(AliPayServerAPI.class);

    }

    /**
     * Sets both static loggers to NONE; the constructor calls it, so no traffic is logged.
     */
    public void setDebug() {
        BODY_LOGGER.setLevel(HttpLoggingInterceptor.Level.NONE);
        BASIC_LOGGER.setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    private static AlipayRequestClient alipayRequestClient;

    /**
     * Creates the client lazily on the first call and returns that same instance afterward.
     */
    public static AlipayRequestClient getInstance() {
        if (alipayRequestClient == null) {
            alipayRequestClient = new AlipayRequestClient();
        }
        return alipayRequestClient;
    }



    /**
     * No request is made until subscription, but the token is read now, when the Observable is
     * built, so a later subscription still sends this token.
     */
    public Observable<String> wxPay(WxParams params){
        String json = new Gson().toJson(params);
        // The body is encoded as UTF-8. aliPay omits the charset, but OkHttp appends UTF-8 itself,
        // so the two bodies are encoded the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return serverApi.wxPay(UserData.getInstance().getToken(),requestBody)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String> aliPay(AlipayParams params){
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return serverApi.aliPay(UserData.getInstance().getToken(),requestBody)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
