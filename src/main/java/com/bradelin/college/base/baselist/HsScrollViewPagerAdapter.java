/*
 * FragmentPagerAdapter over a given list of fragments and optional titles. getItem and getCount
 * read the list, and getPageTitle falls back to the default when titles are missing or too short.
 * clear removes every fragment FragmentPagerAdapter attached to the container so a new set can be
 * shown. It finds them by rebuilding their tags from the container id and getItemId.
 */
package com.bradelin.college.base.baselist;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class HsScrollViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragment;

    private List<String> mTitle;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;

    public HsScrollViewPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        mFragment = list;
        mTitle = titles;
        this.mFragmentManager = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the title list throws; it is caught and the default title, null, is
        // returned.
        if (mTitle != null && mTitle.size() > 0) {
            try {
                return mTitle.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment != null ? mFragment.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    public void clear(ViewGroup container) {
        if (mCurTransaction == null) {
            // Reuses a pending transaction if there is one; clear itself always leaves this null
            // after committing.
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (int i = 0; i < mFragment.size(); i++) {
            long itemId = getItemId(i);
            // Must match the tag FragmentPagerAdapter gives its fragments, or findFragmentByTag
            // finds nothing and the old fragments stay attached.
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }

        // Runs the removals synchronously, even after state has been saved, so the fragments are
        // gone when clear returns.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
