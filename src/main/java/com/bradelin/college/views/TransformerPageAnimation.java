/*
 * Scales ViewPager pages by their distance from the center. The centered page is full size, and
 * its neighbours shrink linearly to MIN_SCALE, which is 0.88 by default or 0.6 when isCollege is
 * true.
 */
package com.bradelin.college.views;

import android.support.v4.view.ViewPager;
import android.view.View;

public class TransformerPageAnimation implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1f;
    private float MIN_SCALE = 0.88f;

    public TransformerPageAnimation() {}

    public TransformerPageAnimation(boolean isCollege) {
        if (isCollege ){
            MIN_SCALE = 0.6f;
        }
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Example with MIN_SCALE 0.88: position 0.5 gives 0.88 + 0.5 * 0.12 = 0.94, and
            // position ±1 gives 0.88.
            float scale =  MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            if(position > 0) {
                // Side pages shift a couple of pixels toward the center, for example -1.88 px for
                // a right-hand page at scale 0.94.
                page.setTranslationX(-scale * 2); }
            else if(position < 0) {
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
