/*
 * Shows the user's courses as tabs over a ViewPager, one MyCourseFragment per tab. onCreateNew
 * sets up the title bar, then initTab builds the titles and fragments and links the tab strip to
 * the pager, then setListener keeps the two in step. Tab taps move the pager, and both taps and
 * swipes record the selected index in currentPosition. initTab reads that index, still 0, to pick
 * the starting page.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.baselist.HsScrollViewPagerAdapter;
import com.bradelin.college.ui.fragment.course.MyCourseFragment;
import com.bradelin.college.widget.tab.SlidingTabLayout;
import com.bradelin.college.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity {
    @BindView(R.id.mSlidingTab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    /**
     * Index of the selected page, written by tab taps and swipes; initTab uses it as the starting
     * page.
     */
    private int currentPosition = 0;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle(R.string.course_center);
        initTab();
        setListener();
    }

    private void setListener() {
        // A tab tap moves the pager; swipes report back through onPageSelected below.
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

    private void initTab() {
        ArrayList<String> title = new ArrayList<>();
        mTitles.add(getString(R.string.order_all));
        mTitles.add(getString(R.string.order_studying));
        mTitles.add(getString(R.string.order_studyed));
        // Each title gets a fragment whose argument is its index as a string; for example, the
        // third title at i = 2 gets newInstance("2"). Because the switch has only a default
        // branch, every title is handled the same way.
        for (int i = 0; i < mTitles.size(); i++) {
            title.add(mTitles.get(i));
            switch (mTitles.get(i)) {
                default:
                    mFragments.add(MyCourseFragment.newInstance(String.valueOf(i)));
                    break;
            }
        }

        HsScrollViewPagerAdapter adapter = new HsScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, title);
        // With no fragments the pager and tab strip are left unattached.
        if (mFragments.size() < 1) {
            return;
        }
        viewPager.setAdapter(adapter);
        // The tab strip is linked after setAdapter, so it sees a pager that already has its pages.
        mSlidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void getInitData() {

    }
}
