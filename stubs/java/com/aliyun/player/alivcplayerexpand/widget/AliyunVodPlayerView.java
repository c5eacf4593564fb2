// Stand-in for the Aliyun video player (AliPlayer SDK and its demo UI modules), which no registry
// serves. Only the members this app calls are present.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.VidAuth;

/**
 * A black box in place of the video. It decodes and draws nothing, but it keeps the settings and
 * the video it was given and reports the player states to the listeners: a video given by
 * setAuthInfo is prepared at once and, with autoplay on, started at once (2 then 3); onStop pauses a
 * started video (4); onDestroy ends a started or paused video, reporting completion and then the
 * stopped state (7). There is no timer: a video never ends by itself.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    private Theme mTheme;
    private boolean mAutoPlay;
    private String mCoverUri;
    private VidAuth mAuthInfo;
    private boolean mEnableHardwareDecoder;
    private IPlayer.MirrorMode mMirrorMode;
    private IPlayer.RotateMode mRotateMode;
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private CacheConfig mCacheConfig;
    private int mPlayerState = IPlayer.idle;
    private IPlayer.OnCompletionListener mOnCompletionListener;
    private IPlayer.OnStateChangedListener mOnStateChangedListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setTheme(Theme theme) {
        mTheme = theme;
    }

    /**
     * Whether the next setAuthInfo starts the video.
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Nothing to hide: this stand-in has no danmaku layer.
     */
    public void hideDanmakuView() {
    }

    public void setCoverUri(String uri) {
        mCoverUri = uri;
    }

    public void setEnableHardwareDecoder(boolean enable) {
        mEnableHardwareDecoder = enable;
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mirrorMode) {
        mMirrorMode = mirrorMode;
    }

    public void setRenderRotate(IPlayer.RotateMode rotateMode) {
        mRotateMode = rotateMode;
    }

    /**
     * The config in use; change its fields and hand it back with setPlayerConfig.
     */
    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        mCacheConfig = cacheConfig;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    /**
     * Plays the given video in place of the current one: it is prepared, and started when autoplay
     * is on.
     */
    public void setAuthInfo(VidAuth vidAuth) {
        mAuthInfo = vidAuth;
        changeState(IPlayer.prepared);
        if (mAutoPlay) {
            changeState(IPlayer.started);
        }
    }

    /**
     * Records the mode; this stand-in has no full-screen layout of its own.
     */
    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {
        mCurrentScreenMode = targetMode;
    }

    /**
     * Pauses a started video.
     */
    public void onStop() {
        if (mPlayerState == IPlayer.started) {
            changeState(IPlayer.paused);
        }
    }

    /**
     * Ends a started or paused video (completion, then stopped) and drops the listeners.
     */
    public void onDestroy() {
        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.paused) {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
            changeState(IPlayer.stopped);
        }
        mAuthInfo = null;
        mOnCompletionListener = null;
        mOnStateChangedListener = null;
    }

    private void changeState(int newState) {
        mPlayerState = newState;
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(newState);
        }
    }
}
