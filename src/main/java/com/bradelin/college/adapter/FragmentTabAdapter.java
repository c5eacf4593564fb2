package com.bradelin.college.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of the list in the container and hides the others. A fragment is added the
 * first time it is shown. Fragment 0 is shown at construction.
 */
public class FragmentTabAdapter {

    private final FragmentActivity fragmentActivity;
    private final List<Fragment> fragments;
    private final int fragmentContentId;
    private final boolean[] added;
    private OnTabChangeListener onTabChangeListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        this.added = new boolean[fragments.size()];
        setCurrentFragment(0);
    }

    /**
     * Shows the fragment at index, hides the others and tells the listener.
     */
    public void setCurrentFragment(int index) {
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            boolean isAdded = added[i] || fragment.isAdded();
            if (i == index) {
                if (!isAdded) {
                    ft.add(fragmentContentId, fragment);
                    added[i] = true;
                }
                ft.show(fragment);
            } else if (isAdded) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        if (onTabChangeListener != null) {
            onTabChangeListener.OnTabChanged(index);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public interface OnTabChangeListener {
        void OnTabChanged(int index);
    }
}
