/*
 * A ViewPager whose touch paging can be switched off. While the scrollable flag is false, both
 * touch handling and interception return false without calling the base class, so swipes pass
 * through to other views. An IllegalArgumentException from either base handler is printed and the
 * event is reported as unhandled.
 */
package com.bradelin.college.ui.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager 能控制开关滑动事件
 */
public class BannerViewPager extends ViewPager {
    /**
     * Starts true, so paging works until setScrollable(false) is called.
     */
    private boolean            scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return scrollable && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置开关滑动
     *
     * @param scrollable
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
