/*
 * Plays a course's videos and shows its intro and catalog tabs. The launching intent's trainId,
 * classId and goodId choose what loads: the user's own course when goodId is empty, otherwise a
 * goods item. The presenter answers through the ICourseDetailView callbacks, which build the tabs,
 * set the cover and pass play auth to the player. Choosing a video runs getVideoAndPlay, which
 * reports time watched on the previous video and then requests the new one's detail;
 * onGetVideoDetail then gives the player its source. Play time is summed from player state changes
 * and reported by saveHistoryAndReset on completion, on switching video and on destroy.
 */
package com.bradelin.college.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.util.ScreenUtils;
import com.aliyun.player.source.VidAuth;
import com.bumptech.glide.Glide;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.baselist.HsScrollViewPagerAdapter;
import com.bradelin.college.data.net.CourseDetailBean;
import com.bradelin.college.data.net.VideoDetailBean;
import com.bradelin.college.data.net.VideoHistoryBean;
import com.bradelin.college.ui.fragment.CourseDetailFragment;
import com.bradelin.college.ui.fragment.training.CourseIntroFragment;
import com.bradelin.college.ui.interfaces.ICourseDetailView;
import com.bradelin.college.ui.presenter.CourseDetailPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.widget.tab.SlidingTabLayout;
import com.bradelin.college.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *
 *     desc   : 课程详情
 * </pre>
 */

public class CourseDetailActivity extends BaseActivity implements ICourseDetailView {
    @BindView(R.id.mSlidingTab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.btn_start_learn)
    Button btnLearn;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_image_bg)
    ImageView ivCover;

    /**
     * Pages and titles for the tab pager, filled by initTab with the intro page first and the
     * catalog page second, in the same order as the titles.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Tab shown when the pager is built; starting at 1 opens the catalog page first, and tab taps
     * and page swipes keep it in step with the pager.
     */
    private int currentPosition = 1;
    private CourseDetailFragment courseDetailFragment;
    /**
     * Playback timing: isPlaying marks an open span that began at timeStamp (wall-clock ms), and
     * sumTime holds the ms of closed spans not yet reported.
     */
    private boolean isPlaying;
    private long timeStamp;
    private long sumTime;
    private String trainId;
    private String classId;
    /**
     * Video last chosen or playing; the history reply can replace it so the learn button resumes
     * that video.
     */
    private String mVideoId;
    /**
     * A non-empty goodId means the screen was opened for a goods item; isBuy starts false and is
     * set from the course detail reply or after an order request.
     */
    public String goodId;
    public boolean isBuy;
    private CourseDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect on the views created
        // there.
        this.useImmersionBar = false;
        setTheme(R.style.NoActionTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        hideSystembar();
        // Hides the status and navigation bars; sticky immersive mode lets a swipe show them
        // briefly without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        trainId = getIntent().getStringExtra("trainId");
        classId = getIntent().getStringExtra("classId");
        goodId = getIntent().getStringExtra("goodId");
        initAliyunPlayerView();
        // The presenter reports back to this activity through ICourseDetailView.
        presenter = new CourseDetailPresenter(this);
        presenter.setCourseDetailView(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void getInitData() {
        presenter.initPlayerConfig(mAliyunVodPlayerView);
        setTabListener();
        // An empty goodId loads the user's own course by classId; otherwise the goods detail is
        // fetched by goodId.
        if (StringUtils.isEmpty(goodId)) {
            presenter.getMyCourseDetail(classId);
        } else {
            presenter.getGoodsDetail(goodId);
        }
    }

    /**
     * 初始化视频播放器
     */
    private void initAliyunPlayerView() {
        //保持屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置主题1.背景颜色 2.UI布局（对应不同的UI图） 3.播放界面皮肤风格
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        // With auto play on, a video can start once onGetVideoDetail gives the player its source.
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.hideDanmakuView();
        setPlayerListener();
    }

    private void setPlayerListener() {
        //视频播放逻辑
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion reports the watched time for the finished video and zeroes the
                // counters.
                saveHistoryAndReset();
            }
        });

        // 统计实际播放时长
        mAliyunVodPlayerView.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                Log.i(TAG, "onStateChanged:" + newState);
                // The started state opens a timing span. The paused state and state 7 close an open one
                // and add its length to sumTime. Other states, and paused or 7 with no span open, leave
                // the counters alone.
                if (newState == IPlayer.started) {
                    isPlaying = true;
                    timeStamp = System.currentTimeMillis();
                } else if (newState == IPlayer.paused && isPlaying) {
                    isPlaying = false;
                    long currentTime = System.currentTimeMillis();
                    // Example: started at 10,000 ms and paused at 25,500 ms adds 15,500 ms to
                    // sumTime.
                    sumTime = sumTime + (currentTime - timeStamp);
                } else if (newState == 7 && isPlaying) {
                    isPlaying = false;
                    long currentTime = System.currentTimeMillis();
                    sumTime = sumTime + (currentTime - timeStamp);
                }
            }
        });
    }

    /**
     * Closes any open span, then reports whole seconds watched plus one for mVideoId: 15,500 ms
     * gives 15 + 1 = 16, and 3,000 ms gives 3 + 1 = 4.
     */
    private void saveHistoryAndReset() {
        //保存播放历史记录, 重置参数
        if (isPlaying) {
            long currentTime = System.currentTimeMillis();
            sumTime = sumTime + (currentTime - timeStamp);
        }
        // A zero total sends nothing and leaves isPlaying and timeStamp untouched.
        if (sumTime == 0) return;
        presenter.saveVideoHistory(UserData.getInstance().getUserId(), mVideoId, trainId, classId, (int) (sumTime / 1000) + 1);
        // Counters are reset only after a report, so the next video counts from zero.
        isPlaying = false;
        timeStamp = 0l;
        sumTime = 0l;
    }

    /**
     * Remembers the given id as the default video, then asks for the user's last-watched video in
     * this train and class; onGetVideoHistory may replace the id.
     */
    public void getVideoHistory(String videoId) {
        mVideoId = videoId;
        presenter.getVideoHistory(UserData.getInstance().getUserId(), trainId, classId);
    }

    /**
     * Keeps the tab strip, the pager and currentPosition in step: a tab tap moves the pager, and a
     * page swipe records the new index.
     */
    private void setTabListener() {
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            // Auto play is turned off while stopped; getVideoAndPlay turns it back on when a video
            // is chosen.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            // Watched time is reported while the player still exists; the field is then nulled so
            // later null checks, such as the one in updatePlayerViewMode, skip it.
            saveHistoryAndReset();
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back from full screen returns the player to the small mode instead of leaving the
        // screen.
        if (mAliyunVodPlayerView.mCurrentScreenMode == AliyunScreenMode.Full) {
            mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the intro page from classNote and the catalog page for classId, and links both to the
     * tab strip; mTabEntities is a copy of mTitles for the adapter. The catalog fragment is kept
     * because onGetVideoDetail calls it, so course detail must arrive before any video detail.
     */
    private void initTab(String classNote) {
        List<String> mTabEntities = new ArrayList<>();
        mTitles.add("简介");
        mTitles.add("目录");
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(mTitles.get(i));
        }
        mFragments.add(CourseIntroFragment.newInstance(classNote));
        courseDetailFragment = CourseDetailFragment.newInstance(classId, "");
        mFragments.add(courseDetailFragment);
        HsScrollViewPagerAdapter adapter = new HsScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTabEntities);
        viewPager.setAdapter(adapter);
        mSlidingTab.setTabSpaceEqual(false);
        mSlidingTab.setViewPager(viewPager);
        // Set after setViewPager so the strip shows the saved position, which is 1 (catalog) on
        // first load.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 根据当前横竖屏状态，更新播放器
     */
    private void updatePlayerViewMode() {
        // The field is null once onDestroy has run.
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                //使用16:9的宽高比来显示
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // When isStrangePhone() is true, only the layout size below changes, and the
                // window and UI flags stay as they are.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Both the learn button and the play icon start mVideoId, which holds the history video if one
     * came back.
     */
    @OnClick({R.id.btn_start_learn, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_learn:
                getVideoAndPlay(mVideoId);
                break;
            case R.id.iv_play:
                getVideoAndPlay(mVideoId);
                break;
        }
    }

    /**
     * Hides the cover and play icon, requests an order for goodId if the course is not yet bought,
     * reports time on the previous video, then fetches detail for the new id. isBuy is set right
     * after the order request, before any reply.
     */
    public void getVideoAndPlay(String id) {
        ivPlay.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        if (!isBuy) {
            presenter.createOrder(UserData.getInstance().getUserId(), goodId);
            isBuy = true;
        }
        saveHistoryAndReset();
        // mVideoId changes only after the save, so the reported time goes to the previous video.
        mVideoId = id;
        presenter.getVideoDetail(id);
        mAliyunVodPlayerView.setAutoPlay(true);
    }

    @Override
    public void onGetVideoDetail(VideoDetailBean data) {
        // Builds the playback source from mVideoId and the auth string returned for it, in region
        // cn-shanghai, and hands it to the player.
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(mVideoId);
        vidAuth.setPlayAuth(data.getPlayAuth());
        vidAuth.setRegion("cn-shanghai");
        mAliyunVodPlayerView.setAuthInfo(vidAuth);
        courseDetailFragment.setCurrentVideo(mVideoId);
    }

    @Override
    public void onGetVideoHistory(VideoHistoryBean data) {
        // An empty video id in the reply keeps the id passed to getVideoHistory and the button's
        // original text.
        if (!StringUtils.isEmpty(data.getVideoId())) {
            mVideoId = data.getVideoId();
            btnLearn.setText("继续学习");
        }
    }

    @Override
    public void onGetCourseDetail(CourseDetailBean data) {
        initTab(data.getClassNote());
        // Bought only when goodsBuy equals exactly 1; any other number leaves isBuy false, so the
        // first play requests an order.
        isBuy = data.getGoodsBuy().doubleValue() == 1.0;
        // The cover URL goes both to the player and to the image shown until play is tapped.
        mAliyunVodPlayerView.setCoverUri(data.getClassCover());
        Glide.with(this).load(data.getClassCover()).into(ivCover);
    }
}
