/*
 * Looks up CourseDetailActivity's views by id, stores them in its fields, and routes clicks on the
 * learn button and the play icon to onViewClicked; unbind undoes all of it. Each lookup is
 * required, so a layout missing any id fails at construction with a message naming the field.
 * Clicks pass through DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.bradelin.college.R;
import com.bradelin.college.widget.tab.SlidingTabLayout;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {

    protected T target;
    /**
     * Kept so unbind can detach the listeners it attached.
     */
    private View ivPlayClickView;
    private View btnLearnClickView;


    @UiThread
    public CourseDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'",
                SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
                ViewPager.class);
        target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'",
                AliyunVodPlayerView.class);
        // Found once as a plain View, so the same object serves as the field after a typed cast
        // and as the click source.
        view = Utils.findRequiredView(source, R.id.btn_start_learn, "field 'btnLearn' and method 'onViewClicked'");
        target.btnLearn = Utils.castView(view, R.id.btn_start_learn, "field 'btnLearn'",
                Button.class);
        btnLearnClickView = view;
        btnLearnClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'",
                ImageView.class);
        ivPlayClickView = view;
        ivPlayClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'ivCover'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSlidingTab = null;
        target.viewPager = null;
        target.mAliyunVodPlayerView = null;
        target.btnLearn = null;
        target.ivPlay = null;
        target.ivCover = null;
        btnLearnClickView.setOnClickListener(null);
        btnLearnClickView = null;
        ivPlayClickView.setOnClickListener(null);
        ivPlayClickView = null;
        // Clearing target marks this binding as spent.
        this.target = null;
    }
}
