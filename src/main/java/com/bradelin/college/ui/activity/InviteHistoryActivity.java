/*
 * Builds a two-tab screen: a ViewPager holding InviteRegistFragment and InvitePaidFragment behind
 * a SlidingTabLayout, opening on the first tab.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.baselist.HsScrollViewPagerAdapter;
import com.bradelin.college.ui.fragment.mine.InvitePaidFragment;
import com.bradelin.college.ui.fragment.mine.InviteRegistFragment;
import com.bradelin.college.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录: friends who registered and friends who paid, in two tabs.
 */
public class InviteHistoryActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_history;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("邀请记录");
    }

    @Override
    public void getInitData() {
        SlidingTabLayout mSlidingTab = findViewById(R.id.mSlidingTab);
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Titles and fragments are added in pairs, so index 0 of each list is the 已注册 tab and
        // index 1 is the 已付费 tab; changing one list without the other mislabels the tabs.
        titles.add("已注册");
        fragments.add(InviteRegistFragment.newInstance("", ""));
        titles.add("已付费");
        fragments.add(InvitePaidFragment.newInstance("", ""));
        viewPager.setAdapter(new HsScrollViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mSlidingTab.setTabSpaceEqual(true);
        mSlidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
