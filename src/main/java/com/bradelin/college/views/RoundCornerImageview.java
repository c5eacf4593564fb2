/*
 * Image view that clips its drawing to a rectangle with rounded corners of 5 dp. onLayout caches
 * the view size, and onDraw builds the outline path from it and clips the canvas before
 * AppCompatImageView draws the image. Below API level 18 the view uses a software layer, because
 * canvas.clipPath is not hardware accelerated there.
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

public class RoundCornerImageview extends AppCompatImageView {


    float width, height;
    /**
     * Corner radius in pixels, computed once from the application context when the view is built.
     */
    int dp5 = ScreenUtils.dp2px(CollegeApplication.getContext(), 5);

    public RoundCornerImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Constructors chain, so init runs once per constructor in the chain; it only sets the layer
     * type, so repeats change nothing.
     */
    public RoundCornerImageview(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundCornerImageview(Context context, AttributeSet attrs) {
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
        // Cached for onDraw; both stay 0 until the first layout, so the draw guard skips clipping
        // before then.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping needs room for the corners. Example with dp5 = 10, width 200, height 100: the
        // path runs from (10,0) to (190,0), curves through the control point (200,0) to (200,10),
        // and so on for each corner, giving rounded corners of 10 px radius.
        if (width >= dp5 && height > dp5) {
            Path path = new Path();
            path.moveTo(dp5, 0);
            path.lineTo(width - dp5, 0);
            path.quadTo(width, 0, width, dp5);
            path.lineTo(width, height - dp5);
            path.quadTo(width, height, width - dp5, height);
            path.lineTo(dp5, height);
            path.quadTo(0, height, 0, height - dp5);
            path.lineTo(0, dp5);
            path.quadTo(0, 0, dp5, 0);
            canvas.clipPath(path);
        }
        // Called after the clip so the image is drawn inside the rounded outline.
        super.onDraw(canvas);
    }
}
