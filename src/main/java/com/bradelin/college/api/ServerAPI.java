/*
 * Retrofit declaration of the server endpoints. Each method takes its path from a URLs constant
 * and returns an Observable of HttpResult around a typed payload, the envelope that HttpResultFunc
 * unwraps. Retrofit sends nothing until the Observable is subscribed. Calls that need a login take
 * the token as an explicit Authorization header argument. @Query values are appended to the URL,
 * and @Body sends the caller's RequestBody with whatever content type it was built with.
 */
package com.bradelin.college.api;

import com.bradelin.college.data.net.CourseDetailBean;
import com.bradelin.college.data.net.CourseVideosBean;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.data.net.MyCourseListBean;
import com.bradelin.college.data.net.MyTrainListBean;
import com.bradelin.college.data.net.TagListBean;
import com.bradelin.college.data.net.TrainBannerBean;
import com.bradelin.college.data.net.TrainDetailBean;
import com.bradelin.college.data.net.TrainStageBean;
import com.bradelin.college.data.net.VersionBean;
import com.bradelin.college.data.net.VideoDetailBean;
import com.bradelin.college.data.net.VideoHistoryBean;
import com.bradelin.college.ui.bean.GoodsDetailModel;
import com.bradelin.college.ui.bean.MyOrderDetail;
import com.bradelin.college.ui.bean.MyOrderListModel;
import com.bradelin.college.ui.bean.OrderCreateModel;
import com.bradelin.college.ui.bean.TokenModel;
import com.bradelin.college.ui.bean.WxPayModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ServerAPI {

    /**
     * Same path as getCourseDetail(token, classId) below, but this one sends no token and parses a
     * typed payload.
     */
    @GET(URLs.GET_MY_COURSE_DETAIL)
    Observable<HttpResult<CourseDetailBean>> getMyCourseDetail(@Query("classId") String classId);

    /**
     * Untyped Object payload; callers must interpret the parsed structure themselves.
     */
    @GET(URLs.MY_COURSE_DETAIL)
    Observable<HttpResult<Object>> getCourseDetail(@Header("Authorization") String token, @Query("classId") String classId);

    /**
     * Overload chosen by argument count. Its path equals GOODS_DETAIL, which getGoodsDetail calls
     * with a token and a different payload type.
     */
    @GET(URLs.GET_COURSE_DETAIL)
    Observable<HttpResult<CourseDetailBean>> getCourseDetail(@Query("goodId") String goodId);

    /**
     * The payload is an array, so an empty list arrives as a zero-length array.
     */
    @GET(URLs.GET_TAG_LIST)
    Observable<HttpResult<TagListBean[]>> getTagList();

    /**
     * Filters travel in the POST body rather than as query parameters.
     */
    @POST(URLs.GET_GOOD_LIST)
    Observable<HttpResult<HomeGoodListBean>> getGoodList(@Body RequestBody body);

    @GET(URLs.GOODS_DETAIL)
    Observable<HttpResult<GoodsDetailModel>> getGoodsDetail(@Header("Authorization") String token, @Query("goodId") String goodId);

    @POST(URLs.CREATE_ORDER)
    Observable<HttpResult<OrderCreateModel>> createOrder(@Header("Authorization") String token, @Body RequestBody body);

    @GET(URLs.GET_VIDEO_DETAIL)
    Observable<HttpResult<VideoDetailBean>> getVideoDetail(@Query("videoId") String videoId);

    /**
     * Sends both a source header and a token; bindPhone below sends only the source header.
     */
    @POST(URLs.GET_WX_TOKEN)
    Observable<HttpResult<TokenModel>> getWxToken(@Header("source") String source, @Header("Authorization") String token, @Body RequestBody body);

    @POST(URLs.BIND_PHONE)
    Observable<HttpResult<TokenModel>> bindPhone(@Header("source") String source, @Body RequestBody body);

    @POST(URLs.BIND_WX)
    Observable<HttpResult<BaseResponseModel>> bindWx(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * POST with no body; the token alone identifies the account.
     */
    @POST(URLs.UNBIND_WX)
    Observable<HttpResult<BaseResponseModel>> unbindWx(@Header("Authorization") String token);

    /**
     * Paging and type are sent as integer query parameters, the same way as getCourseList below.
     */
    @GET(URLs.MY_TRAINING_LIST)
    Observable<HttpResult<MyTrainListBean>> getTraningList(@Header("Authorization") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);

    @GET(URLs.MY_TRAINING_DETAIL)
    Observable<HttpResult<Object>> getTraningDetail(@Header("Authorization") String token, @Query("trainingId") String trainingId);

    @GET(URLs.MY_COURSE_LIST)
    Observable<HttpResult<MyCourseListBean>> getCourseList(@Header("Authorization") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * Needs the user id as a query parameter as well as the training id, as does getTrainBanner.
     */
    @GET(URLs.GET_TRAIN_DETAIL)
    Observable<HttpResult<TrainDetailBean>> getTrainDetail(@Query("trainingId") String trainingId,@Query("userId") String userId);

    @GET(URLs.GET_TRAIN_BANNER)
    Observable<HttpResult<TrainBannerBean>> getTrainBanner(@Query("trainingId") String trainingId,@Query("userId") String userId);

    @GET(URLs.GET_TRAIN_COURSE)
    Observable<HttpResult<TrainStageBean[]>> getTrainList(@Query("trainingId") String trainingId);

    @GET(URLs.GET_COURSE_VIDEOS)
    Observable<HttpResult<CourseVideosBean[]>> getCourseVideos(@Query("classId") String classId);

    /**
     * Combines a token header with userId, orderState and paging queries.
     */
    @GET(URLs.MY_ORDER_LIST)
    Observable<HttpResult<MyOrderListModel>> getOrderList(@Header("Authorization") String token, @Query("userId") String userId, @Query("orderState") String orderState, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET(URLs.ORDER_DETAIL)
    Observable<HttpResult<MyOrderDetail>> getOrderDetail(@Header("Authorization") String token, @Query("orderId") String orderId);

    @POST(URLs.CANCLE_ORDER)
    Observable<HttpResult<Object>> cancleOrder(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * All three ids go out as query parameters, with no token.
     */
    @GET(URLs.GET_VIDEO_HISTORY)
    Observable<HttpResult<VideoHistoryBean>> getVideoHistory(@Query("userId") String userId,@Query("trainingId") String trainingId,@Query("classId") String classId);

    @POST(URLs.SAVE_VIDEO_HISTORY)
    Observable<HttpResult<Object>> saveVideoHistory(@Body RequestBody body);

    @GET(URLs.GET_VERSION_INFO)
    Observable<HttpResult<VersionBean>> getVersionInfo(@Query("configKey") String configKey);

    @POST(URLs.WECHAT_PAY)
    Observable<HttpResult<WxPayModel>> wxPay(@Header("Authorization") String token,@Body RequestBody body);

    /**
     * The payload is a plain String rather than a model object.
     */
    @POST(URLs.ALI_PAY)
    Observable<HttpResult<String>> aliPay(@Header("Authorization") String token,@Body RequestBody body);

    /**
     * Token-authenticated POST whose reply payload is left as Object.
     */
    @POST(URLs.PAY_CALLBACK)
    Observable<HttpResult<Object>> payCallBack(@Header("Authorization") String token,@Body RequestBody body);
}
