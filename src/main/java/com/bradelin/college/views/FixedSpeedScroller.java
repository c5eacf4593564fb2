package com.bradelin.college.views;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll for mDuration ms. TransformerVideoPager puts it into ViewPager's
 * mScroller by reflection to slow down the page change.
 */
public class FixedSpeedScroller extends Scroller {

    // Scroller's own default duration until setmDuration is called.
    private int mDuration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * The duration ViewPager passes in is ignored.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
