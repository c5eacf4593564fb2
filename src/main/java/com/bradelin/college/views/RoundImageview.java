/*
 * Image view that clips its drawing to a circle whose diameter is the view's width. onLayout
 * caches the size, and onDraw clips the canvas to the circle before AppCompatImageView draws the
 * image. Below API level 18 the view uses a software layer, because canvas.clipPath is not
 * hardware accelerated there.
 */
package com.bradelin.college.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.utils.ScreenUtils;

public class RoundImageview extends AppCompatImageView {


    float width, height;
    /**
     * Used only as the minimum size for clipping.
     */
    int dp5 = ScreenUtils.dp2px(CollegeApplication.getContext(), 5);

    public RoundImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RoundImageview(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw; both stay 0 until the first layout, so no clip is applied before
        // then.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle depends only on the width: a 300 px wide view gets center (150,150) and
        // radius 150, so in a taller view everything below 300 px is clipped away.
        if (width >= dp5 && height > dp5) {
            Path path = new Path();
            path.addCircle(width / 2, width / 2, width / 2, Path.Direction.CCW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
