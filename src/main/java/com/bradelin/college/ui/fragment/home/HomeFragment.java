/*
 * Hosts the home screen, made of a sliding tab strip bound to a ViewPager of four pages (a
 * HomeSelectFragment and three WebviewFragments). It also holds a floating training card, with a
 * sale price, a struck-through original price, a cover image and a looping breathing animation.
 * initView builds the tabs, wires the listeners and starts the animation, which onDestroyView
 * cancels. Both the tab listener and the page listener keep currentPosition in step. Sign-up
 * clicks and jumpTrain delegate to homeSelectFragment, onGetTrain fills the card from the first
 * good, and setVisible reveals the card and breathing layer.
 */
package com.bradelin.college.ui.fragment.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradelin.college.R;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.base.baselist.HsScrollViewPagerAdapter;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.views.RoundCornerImageview;
import com.bradelin.college.widget.tab.SlidingTabLayout;
import com.bradelin.college.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.mSlidingTab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_train_float)
    RelativeLayout rlFloatTrain;
    @BindView(R.id.rl_breath)
    RelativeLayout rlBreath;
    @BindView(R.id.riv_float_img)
    RoundCornerImageview rivFloatImg;
    @BindView(R.id.tv_float_price)
    TextView tvFloatPrice;
    @BindView(R.id.tv_float_origin_price)
    TextView tvFloatOriginPrice;
    @BindView(R.id.iv_breath)
    ImageView ivBreath;
    /**
     * Filled by initTab; the order of fragments must match the order of titles, because index i of
     * both forms one tab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Updated on both tab taps and swipes, and restored as the pager's current item in initTab.
     */
    private int currentPosition = 0;
    /**
     * Created in initTab, so jumpTrain and the sign-up clicks need initView to have run first.
     */
    HomeSelectFragment homeSelectFragment;
    private ObjectAnimator breathAnimator;
    /**
     * Tracks whether the floating card is on screen; each iv_float_btn click flips it.
     */
    private boolean isFloatVisible = true;

    @Override
    protected void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initTab();
        setListener();
        // Adds a strike-through to the original price so it reads as the crossed-out amount next
        // to the sale price.
        tvFloatOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //透明度动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivBreath, "alpha", 1f, 0f, 1f);
        // The icon's alpha goes from 1 to 0 and back to 1 over 2000 ms, then restarts without end.
        animator.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        // Kept in a field so onDestroyView can cancel it.
        breathAnimator = animator;
    }

    @Override
    public void onDestroyView() {
        // The animation repeats without end: stop it with the view, initView starts a new one.
        breathAnimator.cancel();
        super.onDestroyView();
    }

    private void setListener() {
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager and records the position; swipes update the same field
                // through the page listener below.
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

    private void initTab() {
        // A separate copy of the titles is handed to the pager adapter.
        ArrayList<String> tabTitles = new ArrayList<>();
        mTitles.add("精选");
        mTitles.add("训练营");
        mTitles.add("应用路径");
        mTitles.add("和数说");
        for (int i = 0; i < mTitles.size(); i++) {
            tabTitles.add(mTitles.get(i));
        }
        homeSelectFragment = new HomeSelectFragment(this);
        mFragments.add(homeSelectFragment);
        mFragments.add(WebviewFragment.newInstance("http://h5.college.example", "2"));
        mFragments.add(WebviewFragment.newInstance("http://h5.college.example/application", "2"));
        mFragments.add(WebviewFragment.newInstance("http://h5.college.example/numberTheory", "2"));
        // The child fragment manager is used because the pages live inside this fragment.
        HsScrollViewPagerAdapter mAdapter = new HsScrollViewPagerAdapter(getChildFragmentManager(), mFragments, tabTitles);
        viewPager.setAdapter(mAdapter);
        mSlidingTab.setTabSpaceEqual(true);
        mSlidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        // A limit of 3 pages on each side keeps all four pages alive, so switching tabs never
        // reloads a web page.
        viewPager.setOffscreenPageLimit(3);
    }

    public void jumpTrain() {
        homeSelectFragment.jumpTrain();
    }

    public void onGetTrain(HomeGoodListBean homeGoodListBean) {
        // The sale price is the first good's price minus its preferential price, so 199.00 and
        // 50.00 display as ￥149.00.
        double salePrice = homeGoodListBean.getGoodList().get(0).getGoodPrice() - homeGoodListBean.getGoodList().get(0).getGoodPreferentialPrice();
        //优惠价 ￥
        tvFloatPrice.setText("￥" + String.format("%.2f", salePrice));
        //原价
        tvFloatOriginPrice.setText("￥" + String.format("%.2f", homeGoodListBean.getGoodList().get(0).getGoodPrice()));
        Glide.with(mActivity).load(homeGoodListBean.getGoodList().get(0).getTrainingModel().getCover()).into(rivFloatImg);
    }

    /**
     * The card and the sign-up button both jump to training, while iv_float_btn slides the card
     * out or back in.
     */
    @OnClick({R.id.btn_resign, R.id.rl_train_float, R.id.iv_float_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //立即报名
            case R.id.rl_train_float:
            case R.id.btn_resign:
                homeSelectFragment.jumpTrain();
                break;
            case R.id.iv_float_btn:
                if (isFloatVisible) {
                    // Shifts the card right by the display width, which takes it fully off screen,
                    // over 200 ms.
                    rlFloatTrain.animate().translationX(mActivity.getWindowManager().getDefaultDisplay().getWidth()).setDuration(200);
                    isFloatVisible = false;
                } else {
                    // Animates translationX back to 0 over 500 ms, and the overshoot interpolator
                    // gives the return a small bounce.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlFloatTrain, "translationX", 0);
                    objectAnimator.setInterpolator(new OvershootInterpolator());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    isFloatVisible = true;
                }
                break;
        }
    }

    /**
     * Reveals both the card and the breathing layer.
     */
    public void setVisible() {
        rlFloatTrain.setVisibility(View.VISIBLE);
        rlBreath.setVisibility(View.VISIBLE);
    }
}
