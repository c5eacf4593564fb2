/*
 * Bridges the course-detail screen and the network client: each request method subscribes a
 * ProgressSubscriber to a call on mRequestClient and, where a result matters, hands it to the
 * ICourseDetailView set through setCourseDetailView. Results that arrive while no view is set are
 * dropped, so the view should be attached before any request is made. initPlayerConfig copies
 * playback and cache settings from the static GlobalPlayerConfig onto an AliyunVodPlayerView, and
 * in doing so rewrites the shared cache directory stored there.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.svideo.common.utils.FileUtils;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.data.net.CourseDetailBean;
import com.bradelin.college.data.net.VideoDetailBean;
import com.bradelin.college.data.net.VideoHistoryBean;
import com.bradelin.college.ui.interfaces.ICourseDetailView;

public class CourseDetailPresenter extends BasePresenter {

    /**
     * Receives every result callback; while it is null, successful responses are ignored rather
     * than raising an error.
     */
    private ICourseDetailView iCourseDetailView;

    public CourseDetailPresenter(Context context) {
        super(context);
    }

    public void setCourseDetailView(ICourseDetailView iView) {
        this.iCourseDetailView = iView;
    }

    /**
     * Fetches one video's details and passes the bean to onGetVideoDetail unchanged.
     */
    public void getVideoDetail(String videoId) {
        mRequestClient.getVideoDetail(videoId).
                subscribe(new ProgressSubscriber<VideoDetailBean>(mContext, false) {
                    @Override
                    public void onNext(VideoDetailBean data) {
                        if (iCourseDetailView != null) {
                            iCourseDetailView.onGetVideoDetail(data);
                        }
                    }
                });
    }

    public void createOrder(String userId, String goodId) {
        mRequestClient.createOrder(userId, goodId).
                subscribe(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {

                    }
                });
    }

    /**
     * Sends a viewing position for a video within a goods item and class; recordSite goes to the
     * request as given, and nothing is passed back to the view.
     */
    public void saveVideoHistory(String videoId, String goodsId, String classId, String customerId, int recordSite) {
        mRequestClient.saveVideoHistory(videoId, goodsId, classId, customerId, recordSite).
                subscribe(new ProgressSubscriber<Object>(mContext, false) {
                    @Override
                    public void onNext(Object data) {

                    }
                });
    }

    /**
     * Looks up the stored viewing record for this video, goods item and customer, and delivers it
     * to onGetVideoHistory.
     */
    public void getVideoHistory(String videoId, String goodsId, String customerId) {
        mRequestClient.getVideoHistory(videoId, goodsId, customerId).
                subscribe(new ProgressSubscriber<VideoHistoryBean>(mContext, true) {
                    @Override
                    public void onNext(VideoHistoryBean data) {
                        if (iCourseDetailView != null) {
                            iCourseDetailView.onGetVideoHistory(data);
                        }
                    }
                });
    }

    public void getGoodsDetail(String goodsId) {
        mRequestClient.getCourseDetail(goodsId).
                subscribe(new ProgressSubscriber<CourseDetailBean>(mContext, false) {
                    @Override
                    public void onNext(CourseDetailBean data) {
                        if (iCourseDetailView != null) {
                            // Copies the cover and note from the nested class model onto the bean
                            // itself, so the view can read both from the top level; this happens
                            // only when a view is attached.
                            data.setClassCover(data.getClassModel().getClassCover());
                            data.setClassNote(data.getClassModel().getClassNote());
                            iCourseDetailView.onGetCourseDetail(data);
                        }
                    }
                });
    }

    public void getMyCourseDetail(String goodsId) {
        mRequestClient.getMyCourseDetail(goodsId).
                subscribe(new ProgressSubscriber<CourseDetailBean>(mContext, false) {
                    @Override
                    public void onNext(CourseDetailBean data) {
                        if (iCourseDetailView != null) {
                            //这里强制把课程标记为已购
                            data.setGoodsBuy(1.0);
                            // Shares onGetCourseDetail with getGoodsDetail, but the cover and note
                            // are not copied up from the class model here.
                            iCourseDetailView.onGetCourseDetail(data);
                        }
                    }
                });
    }


    /**
     * 属性的设置，
     * 1、确保硬件解码可用性。
     * 2、设置播放配置
     */
    public void initPlayerConfig(AliyunVodPlayerView playerView) {
        // A null player view makes the whole method a no-op, including the cache setup.
        if (playerView != null) {
            playerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            //mirror
            playerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            //rotate
            playerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);

            //设置播放配置
            PlayerConfig playerConfig = playerView.getPlayerConfig();

            // Starts from the player's current config and overwrites only the fields below, so any
            // PlayerConfig field not assigned here keeps the value the player already had.
            playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            // The edited config is handed back through setPlayerConfig, so the changes take effect
            // through this call whether or not getPlayerConfig returned a copy.
            playerView.setPlayerConfig(playerConfig);

            //设置cahce
            initCacheConfig(playerView);

            // Logged after initCacheConfig so that the cache dir printed is the path just computed
            // there, not an earlier value of the shared field.
            Log.e(TAG, "cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir
                    + " startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    + " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration
                    + " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
                    + " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime
                    + " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache
                    + " --- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
                    + " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
        }

    }

    /**
     * Builds a fresh CacheConfig on each call from GlobalPlayerConfig.PlayCacheConfig and applies
     * it to the given player.
     */
    private void initCacheConfig(AliyunVodPlayerView mAliyunVodPlayerView) {
        // The directory is rebuilt as the context's base dir concatenated with CACHE_DIR_PATH and
        // stored in the static PlayCacheConfig.mDir before being copied into the config, so every
        // later reader of that field sees this path.
        CacheConfig cacheConfig = new CacheConfig();
        //缓存目录
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(mContext) + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        //缓存最大时长 s
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        //缓存大小，缓存最大占用空间 mb
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        // The enable flag, directory, duration limit in seconds and size limit in MB are applied
        // together in this single call.
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);

    }
}
