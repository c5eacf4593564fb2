/*
 * Shrinks banner pages as they move away from the centre while paging.
 */
package com.bradelin.college.ui.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述：滑动缩放效果
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    private final static float SCALE_X = 0.05f;
    private final static float SCALE_Y = 0.80f;

    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            // The parent pager is looked up once and reused on every later call.
            viewPager = (ViewPager) view.getParent();
        }
        // Shrinks height by 20% per page of offset: position = ±1 gives 0.8, position = 0 gives 1.
        float scaleY = (position < 0 ? position * (1 - SCALE_Y) + 1 : (-position) * (1 - SCALE_Y) + 1);
        // The horizontal shrink is 5% of the page centre's distance from the pager's visible
        // centre, as a fraction of pager width; a page centred one full width away gives 0.95.
        float scaleX = 1 - Math.abs(SCALE_X * (view.getLeft() - viewPager.getScrollX() + view.getMeasuredWidth()/2 - viewPager.getMeasuredWidth() / 2) / viewPager.getMeasuredWidth());

        // Neither scale is applied when scaleX is not positive, which only happens beyond twenty
        // pager widths of offset.
        if (scaleX > 0) {
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        }

    }
}
