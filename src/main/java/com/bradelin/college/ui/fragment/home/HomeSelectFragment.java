/*
 * Builds the home tab's featured page: an auto-scrolling promo carousel, a carousel of partner
 * colleges, a horizontal student list, a two-column lesson grid, a free-course strip and a
 * training-camp card. initView sets up the adapters and the presenter and builds both carousels.
 * initData fills the local lists and asks the presenter for the camp and the free courses; the
 * presenter answers through onGetTrain, onGetCourse and onGetBought. onGetTrain stores the camp's
 * price, good id and training id, which jumpTrain and the promo carousel's click handler read
 * later, and passes the same bean on to HomeFragment. A Timer posts to a Handler every four
 * seconds to advance the promo carousel, and onDestroyView stops both.
 */
package com.bradelin.college.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradelin.college.MainActivity;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.adapter.FreeCourseAdapter;
import com.bradelin.college.adapter.MoreLessonAdapter;
import com.bradelin.college.adapter.StudentItemAdapter;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.data.inner.BannerBean;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.activity.WebViewActivity;
import com.bradelin.college.ui.banner.OnBannerClickListener;
import com.bradelin.college.ui.interfaces.IHomeSelectView;
import com.bradelin.college.ui.presenter.HomeSelectPresenter;
import com.bradelin.college.utils.LogUtils;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.views.RoundCornerImageview;
import com.bradelin.college.views.TransformerVideoPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IHomeSelectView so that HomeSelectPresenter, once given this object through
 * setISelectView, can deliver its results back to the page.
 */
public class HomeSelectFragment extends BaseFragment implements IHomeSelectView {

    @BindView(R.id.riv_train_cover)
    RoundCornerImageview rivTrainCover;
    @BindView(R.id.tv_train_name)
    TextView tvTrainName;
    @BindView(R.id.tv_train_price)
    TextView tvTrainPrice;
    @BindView(R.id.ll_train)
    LinearLayout llTrain;
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.college_banner)
    TransformerVideoPager collegeBanner;
    @BindView(R.id.rl_college)
    RelativeLayout rlCollege;
    @BindView(R.id.tv_college_name)
    TextView tvCollegeName;
    @BindView(R.id.tv_college_eng)
    TextView tvCollegeEng;

    private HomeSelectPresenter presenter;

    private StudentItemAdapter studentAdapter;
    private MoreLessonAdapter lessonAdapter;
    private FreeCourseAdapter freeCourseAdapter;
    private HomeFragment homeFragment;
    /**
     * Message what the timer task sends; onDestroyView removes messages with this code, and
     * handleMessage treats every message as a tick without checking it.
     */
    public static final int AUTOBANNER_CODE = 4097;
    /**
     * A cancelled java.util.Timer cannot schedule again, so onDestroyView nulls this field and
     * startBannerTimer creates a new one when it is null.
     */
    private Timer timer = new Timer();
    /**
     * Holds the most recently scheduled task, so the next startBannerTimer can cancel it first and
     * only one task keeps ticking.
     */
    private BannerTimerTask mBannerTimerTask;
    /**
     * While true, handler ticks are dropped and the promo carousel stays on its current slide.
     */
    private boolean mIsUserTouched = false;
    /**
     * List price minus preferential price of the first good, set by onGetTrain; it stays 0 before
     * then, and 0 selects the order path in jumpTrain.
     */
    private double trainPrice;
    /**
     * Null until onGetTrain runs; jumpTrain returns early while it is null.
     */
    private String goodId;
    /**
     * Set only when the first good has a training model; it is also the tag on carousel slides
     * built after that point.
     */
    private String trainId;


    /**
     * Keeps the parent so callbacks such as onGetTrain and onGetBought can reach it directly.
     */
    public HomeSelectFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * For the system, which makes the page again after the screen was destroyed; initView links it
     * to HomeFragment.
     */
    public HomeSelectFragment() {
    }

    @BindView(R.id.recycler_more_lesson)
    RecyclerView recyclerLesson;
    @BindView(R.id.recycler_free)
    RecyclerView recyclerFree;
    @BindView(R.id.recycler_student)
    RecyclerView recyclerStudent;
    @BindView(R.id.trans_video)
    TransformerVideoPager banner;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_select;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page made again by the system: HomeFragment is its parent, and it takes the place of
        // the page HomeFragment made.
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getParentFragment();
            homeFragment.homeSelectFragment = this;
        }
        studentAdapter = new StudentItemAdapter();
        // Horizontal, not reversed: students scroll sideways in one row.
        recyclerStudent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        studentAdapter.bindToRecyclerView(recyclerStudent);

        lessonAdapter = new MoreLessonAdapter();
        recyclerLesson.setLayoutManager(new GridLayoutManager(mActivity, 2));
        lessonAdapter.bindToRecyclerView(recyclerLesson);

        // setISelectView(this) gives the presenter its target for the onGet* callbacks that
        // requests made in initData will trigger.
        presenter = new HomeSelectPresenter(mActivity);
        presenter.setISelectView(this);
        // trainId is still null at this point; onGetTrain calls initBanner again once the id is
        // known, so the second slide then carries the real id.
        initBanner();

        initCollege();
    }

    /**
     * Two slides: the first tagged "1" and the second tagged with trainId. On a click, an empty
     * tag opens the recruit activity page in WebViewActivity, any tag other than "1" goes to
     * jumpTrain, and "1" does nothing here. For example, after onGetTrain sets trainId to "T9",
     * tapping the second slide sends "T9" and calls jumpTrain.
     */
    private void initBanner() {
        BannerBean train = new BannerBean(R.drawable.home_banner_train,"1");
        BannerBean bradelin = new BannerBean(R.drawable.home_banner,trainId);
        List<BannerBean> imageList = new ArrayList<>();
        imageList.add(train);
        imageList.add(bradelin);
        banner.initAdapter(new OnBannerClickListener() {
            @Override
            public void onBannerClick(String msg) {
                if(StringUtils.isEmpty(msg)){
                    startActivity(new Intent(mActivity, WebViewActivity.class)
                            .putExtra("url", "http://h5.campus.example/recruitActivity")
                            .putExtra("title","活动详情"));
                }else if(!msg.equals("1")){
                    jumpTrain();
                }
            }
        });
        banner.setDatas(imageList,0);

        // startBannerTimer cancels the previous task, so calling initBanner a second time does not
        // make the carousel advance twice as often.
        startBannerTimer();
        banner.setScrollSpeed();
    }

    /**
     * Eight slides, all tagged with trainId, but the click handler ignores the tag and always
     * opens the partner-colleges page. onSelect maps each position to the caption for the slide at
     * that index in imageList, so the two lists must keep the same order. Positions outside 0–7
     * leave the captions unchanged.
     */
    private void initCollege() {

        List<BannerBean> imageList = new ArrayList<>();
        BannerBean img_skd = new BannerBean(R.drawable.home_college_skd, trainId);
        BannerBean img_hsy = new BannerBean(R.drawable.home_college_hsy, trainId);
        BannerBean img_xjd = new BannerBean(R.drawable.home_college_xjd, trainId);
        BannerBean img_bosi1 = new BannerBean(R.drawable.home_college_russia_tec, trainId);
        BannerBean img_bosi2 = new BannerBean(R.drawable.home_college_russia_ech, trainId);
        BannerBean img_sd = new BannerBean(R.drawable.home_college_sd, trainId);
        BannerBean img_eng = new BannerBean(R.drawable.home_college_eng, trainId);
        BannerBean img_zky = new BannerBean(R.drawable.home_college_zky, trainId);
        imageList.add(img_skd);
        imageList.add(img_hsy);
        imageList.add(img_xjd);
        imageList.add(img_bosi1);
        imageList.add(img_bosi2);
        imageList.add(img_sd);
        imageList.add(img_eng);
        imageList.add(img_zky);
        collegeBanner.initAdapter(new OnBannerClickListener() {
            @Override
            public void onBannerClick(String msg) {
                startActivity(new Intent(mActivity, WebViewActivity.class)
                        .putExtra("url", "http://h5.campus.example/school")
                        .putExtra("title","合作高校"));
            }
        });
        collegeBanner.setCollegeTrans(true);
        collegeBanner.setLongPic(mActivity);
        collegeBanner.setSelectListener(new TransformerVideoPager.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Reset to visible on every select, because positions 3, 4 and 6 hide the English
                // line; moving from 3 to 5, for example, shows it again. INVISIBLE keeps the
                // line's space, so the layout does not shift.
                tvCollegeEng.setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                        tvCollegeName.setText("苏州科技大学");
                        tvCollegeEng.setText("Suzhou University of Sciences");
                        break;
                    case 1:
                        tvCollegeName.setText("示例机构");
                        tvCollegeEng.setText("Sample Lab");
                        break;
                    case 2:
                        tvCollegeName.setText("西安交通大学");
                        tvCollegeEng.setText("Xian Jiaotong University");
                        break;
                    case 3:
                        tvCollegeName.setText("白俄罗斯国家技术大学");
                        tvCollegeEng.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        tvCollegeName.setText("白俄罗斯国立经济大学");
                        tvCollegeEng.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        tvCollegeName.setText("上海大学");
                        tvCollegeEng.setText("Shanghai University");
                        break;
                    case 6:
                        tvCollegeName.setText("白俄罗斯国立标准化计量再培训学院");
                        tvCollegeEng.setVisibility(View.INVISIBLE);
                        break;
                    case 7:
                        tvCollegeName.setText("中国科学院上海高等研究院");
                        tvCollegeEng.setText("Shanghai Advanced Research Institute, Chinese Academy of Sciences");
                        break;
                }
            }
        });
        collegeBanner.setDatas(imageList, 0);
    }

    @Override
    protected void initData() {
        // Students and lessons come straight from the presenter's return values. The camp and the
        // free courses arrive later through onGetTrain and onGetCourse.
        studentAdapter.addData(presenter.getStudents());
        lessonAdapter.addData(presenter.getLessons());
        presenter.getTrain();
        presenter.getFreeCourse();
    }

    /**
     * Several ids share one branch: the "more" link and the section header, for instance, open the
     * same page.
     */
    @OnClick({R.id.ll_student, R.id.ll_college, R.id.tv_more_lesson, R.id.tv_more_college, R.id.tv_more_free, R.id.tv_more_student,
            R.id.ll_train, R.id.btn_sign_up, R.id.rl_college})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_student:
            case R.id.ll_student:
                startActivity(new Intent(mActivity, WebViewActivity.class)
                        .putExtra("url", "http://h5.campus.example/trainee")
                        .putExtra("title","明星学员"));
                break;
            case R.id.tv_more_college:
            case R.id.ll_college:
            case R.id.rl_college:
                startActivity(new Intent(mActivity, WebViewActivity.class)
                        .putExtra("url", "http://h5.campus.example/school")
                        .putExtra("title","合作高校"));
                break;
            case R.id.tv_more_lesson:
                startActivity(new Intent(mActivity, WebViewActivity.class)
                        .putExtra("url", "http://h5.campus.example/rollOut")
                        .putExtra("title","即将推出"));
                break;
            case R.id.tv_more_free:
                ((MainActivity) mActivity).jump2Course();
                break;
            case R.id.ll_train:
            case R.id.btn_sign_up:
                jumpTrain();
                break;
        }
    }

    /**
     * When the price is 0, it creates an order for the current user and opens
     * TrainDetailBoughtActivity with trainId. Otherwise the presenter fetches the detail for
     * trainId and goodId. For example, a 199 list price with a 199 preferential price gives 0 and
     * takes the order path. trainId can still be null here if the good had no training model.
     */
    public void jumpTrain() {
        // Before onGetTrain there is no camp to open, and trainPrice is not yet known.
        if (goodId == null) return;
        if (trainPrice == 0) {
            presenter.createOrder(UserData.getInstance().getUserId(), goodId);
            mActivity.startActivity(new Intent(mActivity, TrainDetailBoughtActivity.class)
                    .putExtra("trainId", trainId));
        } else {
            presenter.getTrainDetail(trainId, goodId);
        }
    }

    /**
     * Reads only element 0 of the good list. goodId and the price are stored before the
     * training-model check, so jumpTrain works even when the cover, brief, trainId, purchase
     * check, carousel rebuild and HomeFragment update are skipped.
     */
    @Override
    public void onGetTrain(HomeGoodListBean goodListBean) {

        tvTrainName.setText(goodListBean.getGoodList().get(0).getGoodName());
        trainPrice = goodListBean.getGoodList().get(0).getGoodPrice()-goodListBean.getGoodList().get(0).getGoodPreferentialPrice();
        // Shows two decimals: a 299 list price with a 100 preferential price shows "￥199.00".
        tvTrainPrice.setText("￥" + String.format("%.2f", trainPrice));
        goodId = goodListBean.getGoodList().get(0).getGoodId();
        if (goodListBean.getGoodList().get(0).getTrainingModel() == null) {
            LogUtils.i("未获取到训练营信息");
            return;
        }
        Glide.with(mActivity).load(goodListBean.getGoodList().get(0).getTrainingModel().getCover()).into(rivTrainCover);

        ((MainActivity) getActivity()).setTrainCover(goodListBean.getGoodList().get(0).getTrainingModel().getCover());
        tvBrief.setText(Html.fromHtml(goodListBean.getGoodList().get(0).getTrainingModel().getBrief()));
        trainId = goodListBean.getGoodList().get(0).getTrainingModel().getTrainingId();
        // The answer arrives through onGetBought.
        presenter.getIsbought(trainId);
        initBanner();

        // HomeFragment receives the same bean, only after trainId has been set.
        homeFragment.onGetTrain(goodListBean);
    }

    /**
     * The first call creates the adapter and a horizontal staggered grid with min(size, 3) rows,
     * so 5 courses fill 3 rows and 2 courses fill 2. An empty list returns before anything is
     * bound or added. Later calls skip the setup and only append items.
     */
    @Override
    public void onGetCourse(HomeGoodListBean goodListBean) {
        if (freeCourseAdapter == null) {
            freeCourseAdapter = new FreeCourseAdapter();
            int num = goodListBean.getGoodList().size();
            if (goodListBean.getGoodList().size() > 3) {
                num = 3;
            }
            if (num == 0) {
                return;
            }
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(num, StaggeredGridLayoutManager.HORIZONTAL);
            recyclerFree.setLayoutManager(layoutManager);
            freeCourseAdapter.bindToRecyclerView(recyclerFree);
        }

        freeCourseAdapter.addData(goodListBean.getGoodList());
    }

    /**
     * HomeFragment is told only when the camp has not been bought; a bought camp triggers nothing.
     */
    @Override
    public void onGetBought(boolean isBought) {
        if (!isBought) {
            homeFragment.setVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // The timer's thread outlives the view: stop it, or its next tick reaches an unbound banner.
        timer.cancel();
        timer = null;
        // The Timer may already have queued ticks before cancel; removing them keeps handleMessage
        // from running after the view is torn down.
        bannerHandler.removeMessages(AUTOBANNER_CODE);
        super.onDestroyView();
    }

    /**
     * 开始定时器
     */
    private void startBannerTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (mBannerTimerTask != null) {
            mBannerTimerTask.cancel();
        }
        mBannerTimerTask = new BannerTimerTask(bannerHandler);
        if (timer != null && mBannerTimerTask != null) {
            timer.schedule(mBannerTimerTask, 4000, 4000);
        }
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates this field, so
     * changeItem runs there and not on the Timer's thread. Returning true marks the message as
     * handled.
     */
    Handler bannerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!mIsUserTouched) {
                banner.changeItem();
            }
            return true;
        }
    });

    /**
     * run() executes on the Timer's background thread and only posts a message, leaving all view
     * work to bannerHandler.
     */
    public class BannerTimerTask extends TimerTask {
        Handler handler;

        public BannerTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(AUTOBANNER_CODE);
        }
    }
}
