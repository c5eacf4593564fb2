/*
 * Lists the user's training camps in three swipeable tabs, each page a TrainingCampFragment built
 * from its tab index. onCreateNew finds both views before initTab and setListener, because both of
 * those use the views.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.baselist.HsScrollViewPagerAdapter;
import com.bradelin.college.ui.fragment.training.TrainingCampFragment;
import com.bradelin.college.widget.tab.SlidingTabLayout;
import com.bradelin.college.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的训练营: three tabs (all / studying / finished), each a TrainingCampFragment keyed by its tab
 * index, as in MyCourseActivity.
 */
public class TrainingCampActivity extends BaseActivity {

    private SlidingTabLayout mSlidingTab;
    private ViewPager viewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    /**
     * Index of the visible tab. It starts at 0 so the first tab opens, and it is read only once,
     * in initTab.
     */
    private int currentPosition = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_training_camp;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("我的训练营");
        mSlidingTab = findViewById(R.id.mSlidingTab);
        viewPager = findViewById(R.id.viewPager);
        initTab();
        setListener();
    }

    private void setListener() {
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager. The pager's own page listener then also updates
                // currentPosition, so the assignment below repeats the same value.
                viewPager.setCurrentItem(position);
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    private void initTab() {
        // The number of titles decides how many fragments the loop creates; a fourth title would
        // get a fragment with the argument "3".
        mTitles.add(getString(R.string.order_all));
        mTitles.add(getString(R.string.order_studying));
        mTitles.add(getString(R.string.order_studyed));
        // Fragment arguments are "0", "1" and "2", matching the tab positions.
        for (int i = 0; i < mTitles.size(); i++) {
            mFragments.add(TrainingCampFragment.newInstance(String.valueOf(i)));
        }
        viewPager.setAdapter(new HsScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void getInitData() {

    }
}
