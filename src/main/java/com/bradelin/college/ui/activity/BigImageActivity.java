/*
 * Pages through images in a ViewPager, one full-size FrescoImageView per page. onCreateNew reads
 * the url array before getInitData builds the adapter, whose page count is the array length, and
 * then jumps to the requested page.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.widget.FrescoImageView;

/**
 * Full-screen preview of images (extra "images" String[]), starting at extra "page"; a tap closes
 * it.
 */
public class BigImageActivity extends BaseActivity {

    private String[] images;

    @Override
    public int getContentViewId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        images = getIntent().getStringArrayExtra("images");
        // A missing extra becomes an empty array, so getCount returns 0 instead of throwing on
        // images.length.
        if (images == null) {
            images = new String[0];
        }
    }

    @Override
    public void getInitData() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        int page = getIntent().getIntExtra("page", 0);
        // Out-of-range pages are ignored: with 3 images, a page of 3 or -1 leaves the pager on
        // page 0.
        if (page >= 0 && page < images.length) {
            viewPager.setCurrentItem(page);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so identity is the whole
            // test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is built each time a page is instantiated; destroyItem removes it when
            // the pager drops that page.
            FrescoImageView imageView = new FrescoImageView(BigImageActivity.this, null);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Whole picture visible: fit instead of the view's default crop.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageURI(images[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
