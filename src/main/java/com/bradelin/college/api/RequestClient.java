/*
 * Each public method puts its parameters into a ServerAPI call, either directly or as a JSON body
 * from jsonBody or Gson, then maps the reply through HttpResultFunc and applies
 * ClassicIOTransformer. All calls share one OkHttpClient, whose interceptor stamps the client-type
 * header and, when the call has none, an Authorization header on every request. The token comes
 * from UserData each time it is needed, so nothing about the user is cached here. Callers receive
 * an Observable and must subscribe to it to start the request.
 */
package com.bradelin.college.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradelin.college.UserData;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.data.net.CourseDetailBean;
import com.bradelin.college.data.net.CourseVideosBean;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.data.net.MyCourseListBean;
import com.bradelin.college.data.net.MyTrainListBean;
import com.bradelin.college.data.net.TagListBean;
import com.bradelin.college.data.net.TrainDetailBean;
import com.bradelin.college.data.net.TrainStageBean;
import com.bradelin.college.data.net.VersionBean;
import com.bradelin.college.data.net.VideoDetailBean;
import com.bradelin.college.data.net.VideoHistoryBean;
import com.bradelin.college.ui.bean.GoodsDetailModel;
import com.bradelin.college.ui.bean.MyOrderDetail;
import com.bradelin.college.ui.bean.MyOrderListModel;
import com.bradelin.college.ui.bean.OrderCreateModel;
import com.bradelin.college.ui.bean.requestBean.CallBackModel;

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

/**
 * Singleton for the goods, course, training, order and video endpoints (URLs.BASE_URL). Every
 * method unwraps the payload with HttpResultFunc, subscribes on the IO scheduler and delivers on
 * the main thread. Endpoints that take an Authorization header get UserData's token.
 */
public class RequestClient {

    private static final String TAG = "RequestClient";

    /**
     * The value is in seconds, so connect and read can each wait up to 30 minutes.
     */
    public static final int DEFAULT_TIMEOUT = 1800; // 30分钟

    /**
     * configKey of the Android version record.
     */
    private static final String VERSION_CONFIG_KEY = "app_version_android";

    /**
     * The media type of every request body built in this class, whether through jsonBody or in
     * payCallBack.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Retrofit mRetrofit;

    private static HttpLoggingInterceptor BODY_LOGGER = new HttpLoggingInterceptor();
    private static HttpLoggingInterceptor BASIC_LOGGER = new HttpLoggingInterceptor();

    private ServerAPI mServerApi;
    /**
     * Sent as the client-type header by the interceptor added in the constructor.
     */
    private String app = "app";

    private RequestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // OkHttp retries a request on its own after certain connection failures before the
        // Observable sees an error.
        builder.retryOnConnectionFailure(true);
        // Application interceptors run in the order they are added, so this logger sees each
        // request before client-type and Authorization are set.
        builder.addInterceptor(BODY_LOGGER);
        // Sets client-type to "app" on every request, and the stored token on those that do not
        // set one (the course detail by goodId, whose bought state depends on the user).
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces an existing client-type value rather than adding a second one.
                Request.Builder tokenBuilder = chain.request().newBuilder().header("client-type", app);
                // An Authorization header set by the ServerAPI method wins, and token() is read
                // for each request, so a login or logout applies to the next call without
                // rebuilding the client.
                if (chain.request().header("Authorization") == null && !StringUtils.isEmpty(token())) {
                    tokenBuilder.header("Authorization", token());
                }
                Request tokenRequest = tokenBuilder.build();

                return chain.proceed(tokenRequest);
            }
        });
        //Debug模式添加拦截器显示日志，Release去除所有日志
        setDebug();

        OkHttpClient mOkHttpClient = builder.build();

        // GsonConverterFactory parses each reply into the type declared in ServerAPI, and
        // RxJavaCallAdapterFactory turns the calls into Observables that send the request when
        // subscribed.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(URLs.BASE_URL)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The ServerAPI implementation is generated from that interface's annotations, and every
        // public method below calls through it.
        mServerApi = mRetrofit.create(ServerAPI.class);
    }

    /**
     * The loggers are static, so this level applies to every client that uses them.
     */
    public void setDebug() {
        // Both loggers are set to NONE, and the constructor calls this, so nothing is logged in
        // any build.
        BODY_LOGGER.setLevel(HttpLoggingInterceptor.Level.NONE);
        BASIC_LOGGER.setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    private static RequestClient requestClient;

    /**
     * The first call builds the instance, and later calls return the same one.
     */
    public static RequestClient getInstance() {
        if (requestClient == null) {
            requestClient = new RequestClient();
        }
        return requestClient;
    }

    private String token() {
        // Read when the calling method runs, not when the Observable is subscribed, so an
        // explicitly passed token is the one stored at that moment.
        return UserData.getInstance().getToken();
    }

    private RequestBody jsonBody(JsonObject object) {
        // Serialises the JsonObject in insertion order: getGoodListBean(1) sends
        // {"goodType":1,"sortBy":0,"tagId":0,"level":0}.
        return RequestBody.create(JSON, new Gson().toJson(object));
    }

    /**
     * 获取版本信息
     */
    public Observable<VersionBean> getVersionInfo() {
        return mServerApi.getVersionInfo(VERSION_CONFIG_KEY)
                .map(new HttpResultFunc<VersionBean>())
                .compose(new ClassicIOTransformer<VersionBean>());
    }

    /**
     * 商品列表，只按类型（1 课程，2 训练营）
     */
    public Observable<HomeGoodListBean> getGoodListBean(int goodType) {
        // Passes 0 for sortBy, tagId and level, which selects the default order, all tags and all
        // levels.
        return getGoodListBean(goodType, 0, 0, 0);
    }

    /**
     * 商品列表。sortBy 0 默认 / 1 最新 / 2 最热；tagId 0 全部；level 0 全部
     */
    public Observable<HomeGoodListBean> getGoodListBean(int goodType, int sortBy, long tagId, int level) {
        JsonObject object = new JsonObject();
        object.addProperty("goodType", goodType);
        object.addProperty("sortBy", sortBy);
        object.addProperty("tagId", tagId);
        object.addProperty("level", level);
        return mServerApi.getGoodList(jsonBody(object))
                .map(new HttpResultFunc<HomeGoodListBean>())
                .compose(new ClassicIOTransformer<HomeGoodListBean>());
    }

    /**
     * 学科标签
     */
    public Observable<TagListBean[]> getTagList() {
        return mServerApi.getTagList()
                .map(new HttpResultFunc<TagListBean[]>())
                .compose(new ClassicIOTransformer<TagListBean[]>());
    }

    /**
     * 课程目录及视频
     */
    public Observable<CourseVideosBean[]> getCourseVideos(String classId) {
        return mServerApi.getCourseVideos(classId)
                .map(new HttpResultFunc<CourseVideosBean[]>())
                .compose(new ClassicIOTransformer<CourseVideosBean[]>());
    }

    /**
     * 训练营阶段及课程
     */
    public Observable<TrainStageBean[]> getTrainList(String trainId) {
        return mServerApi.getTrainList(trainId)
                .map(new HttpResultFunc<TrainStageBean[]>())
                .compose(new ClassicIOTransformer<TrainStageBean[]>());
    }

    /**
     * 视频播放凭证
     */
    public Observable<VideoDetailBean> getVideoDetail(String videoId) {
        return mServerApi.getVideoDetail(videoId)
                .map(new HttpResultFunc<VideoDetailBean>())
                .compose(new ClassicIOTransformer<VideoDetailBean>());
    }

    /**
     * 观看记录
     */
    public Observable<VideoHistoryBean> getVideoHistory(String userId, String trainingId, String classId) {
        return mServerApi.getVideoHistory(userId, trainingId, classId)
                .map(new HttpResultFunc<VideoHistoryBean>())
                .compose(new ClassicIOTransformer<VideoHistoryBean>());
    }

    /**
     * 保存观看记录，recordTime 为本段观看秒数
     */
    public Observable<Object> saveVideoHistory(String userId, String videoId, String trainingId, String classId, int recordTime) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        object.addProperty("videoId", videoId);
        object.addProperty("trainingId", trainingId);
        object.addProperty("classId", classId);
        object.addProperty("recordTime", recordTime);
        // The reply has no typed payload, so it is passed on as Object.
        return mServerApi.saveVideoHistory(jsonBody(object))
                .map(new HttpResultFunc<Object>())
                .compose(new ClassicIOTransformer<Object>());
    }

    /**
     * 课程详情（按商品id）
     */
    public Observable<CourseDetailBean> getCourseDetail(String goodId) {
        // Passes no token, so the interceptor adds the stored one if there is one.
        return mServerApi.getCourseDetail(goodId)
                .map(new HttpResultFunc<CourseDetailBean>())
                .compose(new ClassicIOTransformer<CourseDetailBean>());
    }

    /**
     * 我的课程详情（按课程id）
     */
    public Observable<CourseDetailBean> getMyCourseDetail(String classId) {
        return mServerApi.getMyCourseDetail(classId)
                .map(new HttpResultFunc<CourseDetailBean>())
                .compose(new ClassicIOTransformer<CourseDetailBean>());
    }

    /**
     * 我的课程详情，带token
     */
    public Observable<Object> getCoursesDetail(String classId) {
        // Uses the overload that takes the token explicitly, and leaves the payload untyped as
        // Object, unlike getCourseDetail(goodId).
        return mServerApi.getCourseDetail(token(), classId)
                .map(new HttpResultFunc<Object>())
                .compose(new ClassicIOTransformer<Object>());
    }

    /**
     * 我的课程列表
     */
    public Observable<MyCourseListBean> getCourseList(int pageNum, int pageSize, int type) {
        // Because the token is passed explicitly, the interceptor leaves the Authorization header
        // as set here.
        return mServerApi.getCourseList(token(), pageNum, pageSize, type)
                .map(new HttpResultFunc<MyCourseListBean>())
                .compose(new ClassicIOTransformer<MyCourseListBean>());
    }

    /**
     * 我的训练营列表
     */
    public Observable<MyTrainListBean> getTraningList(int pageNum, int pageSize, int type) {
        return mServerApi.getTraningList(token(), pageNum, pageSize, type)
                .map(new HttpResultFunc<MyTrainListBean>())
                .compose(new ClassicIOTransformer<MyTrainListBean>());
    }

    /**
     * 训练营详情（是否已购）
     */
    public Observable<TrainDetailBean> getTrainDetail(String trainingId, String userId) {
        // No token is passed, so whether Authorization is sent depends on the interceptor finding
        // a stored token.
        return mServerApi.getTrainDetail(trainingId, userId)
                .map(new HttpResultFunc<TrainDetailBean>())
                .compose(new ClassicIOTransformer<TrainDetailBean>());
    }

    /**
     * 创建订单
     */
    public Observable<OrderCreateModel> createOrder(String userId, String goodId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        object.addProperty("goodId", goodId);
        // The two ids go in the JSON body, while the token goes in the header.
        return mServerApi.createOrder(token(), jsonBody(object))
                .map(new HttpResultFunc<OrderCreateModel>())
                .compose(new ClassicIOTransformer<OrderCreateModel>());
    }

    /**
     * 商品详情
     */
    public Observable<GoodsDetailModel> getGoodsDetail(String goodId) {
        return mServerApi.getGoodsDetail(token(), goodId)
                .map(new HttpResultFunc<GoodsDetailModel>())
                .compose(new ClassicIOTransformer<GoodsDetailModel>());
    }

    /**
     * 订单列表，orderState "" 全部 / "0" 待支付 / "1" 已完成 / "2" 已取消
     */
    public Observable<MyOrderListModel> getOrderList(String userId, String orderState, int pageNum, int pageSize) {
        return mServerApi.getOrderList(token(), userId, orderState, pageNum, pageSize)
                .map(new HttpResultFunc<MyOrderListModel>())
                .compose(new ClassicIOTransformer<MyOrderListModel>());
    }

    /**
     * 订单详情
     */
    public Observable<MyOrderDetail> getOrderDetail(String orderId) {
        return mServerApi.getOrderDetail(token(), orderId)
                .map(new HttpResultFunc<MyOrderDetail>())
                .compose(new ClassicIOTransformer<MyOrderDetail>());
    }

    /**
     * 取消订单
     */
    public Observable<Object> cancleOrder(String orderId) {
        JsonObject object = new JsonObject();
        object.addProperty("orderId", orderId);
        // The body holds only orderId, and the token is passed separately.
        return mServerApi.cancleOrder(token(), jsonBody(object))
                .map(new HttpResultFunc<Object>())
                .compose(new ClassicIOTransformer<Object>());
    }

    /**
     * 支付回调
     */
    public Observable<Object> payCallBack(CallBackModel callBackModel) {
        // Unlike jsonBody, this serialises the model object itself, so its Gson field names become
        // the JSON keys.
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(callBackModel));
        return mServerApi.payCallBack(token(), requestBody)
                .map(new HttpResultFunc<Object>())
                .compose(new ClassicIOTransformer<Object>());
    }
}
