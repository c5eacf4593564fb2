/*
 * One carousel page: it inflates a cover-image layout, loads the banner's image with Glide and
 * reports the banner's train id on tap. The TransformerVideoPager adapter creates one item per
 * page, calls setData once and calls onDestroy when the page is removed.
 */
package com.bradelin.college.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradelin.college.R;
import com.bradelin.college.data.inner.BannerBean;
import com.bradelin.college.ui.banner.OnBannerClickListener;

public class TransformerMoiveItem extends FrameLayout {
    private ImageView mRoundImageView;

    public TransformerMoiveItem(@NonNull Context context) {
        this(context, null);
    }

    public TransformerMoiveItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_pager_item, this);
    }

    public void setData(BannerBean dataBean, OnBannerClickListener listener) {
       if (dataBean == null)
           return;

        mRoundImageView = findViewById(R.id.music_tr_item_cover);

        Glide.with(getContext())
                .load(dataBean.getImgId())
                .into(mRoundImageView);

        // The bean is stored in the view's tag, so the click handler reads whichever bean is bound
        // at the moment of the tap.
        setTag(dataBean);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    BannerBean clickedBean = (BannerBean) view.getTag();
                    // listener must be non-null by the time a tap arrives.
                    listener.onBannerClick(clickedBean.getTrainId());
                }
            }
        });

    }

    public void onDestroy() {
        if (mRoundImageView != null) {
            // Resource id 0 clears the drawable, so the image is released together with the
            // reference.
            mRoundImageView.setImageResource(0);
            mRoundImageView = null;
        }
    }
}
