/*
 * A custom title bar that inflates a shared layout and takes its title and optional right-hand
 * text from XML attributes. Taps on the back area, right text, right image and search image all go
 * to one registered callback. The images are shown on demand: their getters and setters switch
 * them to VISIBLE as a side effect. The callback can be set at any time after construction, and
 * taps are ignored until then.
 */
package com.bradelin.college.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradelin.college.R;

public class TitleBar extends RelativeLayout {
    private LinearLayout lin_back;
    private ImageView iv_back, rightim,img_search;
    private TextView titleTv, rightTv;
    private String title;
    private View dividerView;
    private TitleBarCallback callback;
    private RelativeLayout rel_background;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context,attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot set to true, inflate returns the bar itself, so the lookups below
        // search the bar's own new children.
        View titleView = LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        lin_back = titleView.findViewById(R.id.lin_back);
        rel_background = titleView.findViewById(R.id.rel_background);
        titleTv = titleView.findViewById(R.id.tv_title);
        rightTv = titleView.findViewById(R.id.tv_right_text);
        rightim = titleView.findViewById(R.id.img_share);
        img_search = titleView.findViewById(R.id.img_search);
        iv_back = titleView.findViewById(R.id.iv_back);
        dividerView = titleView.findViewById(R.id.view);

        // All three attribute values are copied out before recycle releases the array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CommonTitleBar);
        title = typedArray.getString(R.styleable.CommonTitleBar_titleText);
        String rightText = typedArray
                .getString(R.styleable.CommonTitleBar_rightText);
        // The right text stays GONE unless showRightText is true in XML, even when rightText is
        // set.
        boolean isShowRight = typedArray
                .getBoolean(R.styleable.CommonTitleBar_showRightText, false);

        typedArray.recycle();
        titleTv.setText(title);
        rightTv.setText(rightText);
        rightTv.setVisibility(isShowRight ? VISIBLE : GONE);
        // The listeners read callback at tap time, so a callback set later still receives events.
        lin_back.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBackPress();
            }
        });
        rightTv.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRightPress();
            }
        });

        rightim.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRightImageClick();
            }
        });

        img_search.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSearchImageClick();
            }
        });
    }

    public void setTitleBarCallback(TitleBarCallback callback) {
        this.callback = callback;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Unlike getLeftImage, this makes the back icon visible before returning it.
     */
    public ImageView getReturnIm() {
        iv_back.setVisibility(View.VISIBLE);
        return iv_back;
    }
    public ImageView getRightIm() {
        rightim.setVisibility(View.VISIBLE);
        return rightim;
    }
    public ImageView getSearchIm() {
        img_search.setVisibility(View.VISIBLE);
        return img_search;
    }

    public ImageView getLeftImage() {
        return iv_back;
    }

    public RelativeLayout getBackGround() {
        return rel_background;
    }

    public void setReturnImageResource(@DrawableRes int resId) {
        // Any exception is printed and swallowed rather than passed to the caller. Visibility is
        // set first, so the icon can already be visible if loading the image fails.
        try {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setRightImageResource(@DrawableRes int resId) {
        try {
            rightim.setVisibility(View.VISIBLE);
            rightim.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSearchImageResource(@DrawableRes int resId) {
        try {
            img_search.setVisibility(View.VISIBLE);
            img_search.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setRightText(String title) {
        try {
            // Null or empty text is ignored, and the previous text and visibility stay as they
            // are.
            if (!TextUtils.isEmpty(title)) {
                rightTv.setText(title);
                rightTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This resource overload has no empty check and always shows the view.
     */
    public void setRightText(int textId) {
        rightTv.setText(textId);
        rightTv.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int colorId) {
        Resources resource = getResources();
        // colorId must be a color resource id, not a color value. It is resolved to a
        // ColorStateList so that state-dependent colors apply.
        ColorStateList colorList = resource.getColorStateList(colorId);
        titleTv.setTextColor(colorList);
    }

    public void setTitleText(String title) {
        try {
            // A null or empty title leaves the current title in place. Unlike the int overload,
            // this method does not change visibility.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitleText(int textId) {
        titleTv.setVisibility(VISIBLE);
        titleTv.setText(textId);
    }

    /**
     * GONE also frees the space dividerView took in the layout.
     */
    public void setDividerVisibility(boolean isShow){
        if (isShow){
            dividerView.setVisibility(VISIBLE);
        }else {
            dividerView.setVisibility(GONE);
        }
    }

    public interface TitleBarCallback {
        void onBackPress();
        void onRightPress();
        void onRightImageClick();
        void onSearchImageClick();
    }
}
