/*
 * Shows a bought training camp as two swipeable tabs: a study path built from the camp id in the
 * intent, and a problem list. getInitData reads trainId when it creates the study path fragment,
 * so it has to run after onCreateNew has stored the id.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.base.baselist.HsScrollViewPagerAdapter;
import com.bradelin.college.ui.fragment.TrainDetailFragment;
import com.bradelin.college.ui.fragment.training.TrainProblemFragment;
import com.bradelin.college.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bought training camp (extra "trainId"): study path and training problems in two tabs.
 */
public class TrainDetailBoughtActivity extends BaseActivity {

    private String trainId;
    /**
     * The first class of the study path, reported by TrainDetailFragment once the path loads.
     */
    private String defaultClassId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_train_detail_bought;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("训练营");
        trainId = getIntent().getStringExtra("trainId");
    }

    @Override
    public void getInitData() {
        SlidingTabLayout mSlidingTab = findViewById(R.id.mSlidingTab);
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("学习路径");
        fragments.add(TrainDetailFragment.newInstance(trainId, ""));
        titles.add("训练题");
        fragments.add(TrainProblemFragment.newInstance());
        // Fragments and titles are added in pairs, so index 0 is the study path and index 1 the
        // problems; the adapter pairs them by position.
        viewPager.setAdapter(new HsScrollViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mSlidingTab.setTabSpaceEqual(true);
        mSlidingTab.setViewPager(viewPager);
        // Page 0, the study path, is shown first.
        viewPager.setCurrentItem(0);
    }

    public void setDefaultClassId(String classId) {
        this.defaultClassId = classId;
    }
}
