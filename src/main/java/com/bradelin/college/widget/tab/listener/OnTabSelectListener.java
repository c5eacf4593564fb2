package com.bradelin.college.widget.tab.listener;

/**
 * Tab taps on SlidingTabLayout: a tap on another tab, or on the tab already selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
