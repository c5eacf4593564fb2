/*
 * A looping banner carousel: a ViewPager sized to 80% of the screen width at 16:9 shows mDataBeans
 * with two extra positions, and the adapter maps each position back to a bean by modulo. After
 * each update, finishUpdate jumps without animation from the first extra position to position
 * size, and from the last one to position 1, so swiping never reaches an end. Callers must call
 * initAdapter before setDatas, which otherwise returns without storing the data. Selected
 * positions are reported to OnSelectListener as bean indexes.
 */
package com.bradelin.college.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.R;
import com.bradelin.college.data.inner.BannerBean;
import com.bradelin.college.ui.banner.OnBannerClickListener;
import com.bradelin.college.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TransformerVideoPager  extends RelativeLayout {

    private ViewPager mViewPager;
    private FixedSpeedScroller scroller;
    private TransformerViewpager mAdapter;
    private List<BannerBean> mDataBeans = new ArrayList<>();
    OnSelectListener selectListener;

    public interface OnSelectListener{
        void onSelect(int position);
    }

    public TransformerVideoPager(Context context) {
        this(context, null);
    }

    @SuppressLint("WrongViewCast")
    public TransformerVideoPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_pager_transforme, this);
        CommonUtils.getStatusBarHeight(CollegeApplication.getContext());
        CommonUtils.dpToPxInt(CollegeApplication.getContext(), 20);
        mViewPager = findViewById(R.id.view_item_pager);
        RelativeLayout view = findViewById(R.id.re_item_pager_view);
        // On a screen 1080 px wide, the pager is 864 px wide and 864 * 9 / 16 = 486 px high.
        int scWidth = context.getResources().getDisplayMetrics().widthPixels * 8 / 10;
        // The cast requires re_item_pager_view to sit inside a LinearLayout in the inflated
        // layout.
        LinearLayout.LayoutParams linLp = (LinearLayout.LayoutParams) view.getLayoutParams();
        linLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(linLp);
        LayoutParams params = new LayoutParams(scWidth, scWidth * 9 / 16);
        mViewPager.setLayoutParams(params);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are folded back to bean indexes; for example, with 3 beans, position 4
                // reports 1.
                int currentItem = position % mDataBeans.size();
                if (selectListener!=null){
                    selectListener.onSelect(currentItem);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setPageTransformer(true, new TransformerPageAnimation());
    }

    public void changeItem(){
        int currentItem = mViewPager.getCurrentItem();
        // Advances one page. With 3 beans the count is 5, so a step from 3 would land on 4, the
        // last extra position; it goes to 1 instead, which shows the same bean.
        int index = currentItem + 1;
        if (index == (mDataBeans.size() + 2 - 1)){
            index = 1;
        }
        mViewPager.setCurrentItem(index,true);
    }

    /**
     * 通过反射动态改变ViewPager的滑动翻页速度
     */
    public void setScrollSpeed() {
        try {
            Field mScroller=ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedSpeedScroller(mViewPager.getContext());
            // If the private field cannot be found or set, the error is printed and ViewPager's
            // own scroller stays in place.
            scroller.setmDuration(800);
            mScroller.set(mViewPager,scroller);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setCollegeTrans(boolean isCollege){
        mViewPager.setPageTransformer(true, new TransformerPageAnimation(isCollege));
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setLongPic(Context context){
        // Narrows the pager to 55% of the screen width with content height; for example, a 1080 px
        // screen gives 594 px.
        int scWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 5.5f / 10);
        mViewPager.setLayoutParams(new LayoutParams(scWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initAdapter(OnBannerClickListener listener) {
        mAdapter = new TransformerViewpager(listener);
        mViewPager.setAdapter(mAdapter);
    }

    public void setDatas(List<BannerBean> dataBeans, int currentItem) {
        if (mAdapter == null || mAdapter == null)
            return;
        // The list is refilled in place because the adapter reads mDataBeans directly; dataBeans
        // itself is not kept.
        if (mDataBeans != null)
            mDataBeans.clear();
        if (mDataBeans == null)
            mDataBeans = new ArrayList<>();
        mDataBeans.addAll(dataBeans);
        // A limit of size + 2 keeps every page attached, the extra positions included, so pages
        // are not destroyed while swiping.
        mViewPager.setOffscreenPageLimit(dataBeans.size() + 2);
        mAdapter.notifyDataSetChanged();
        // currentItem is a raw pager position, and it is applied only when it is below the bean
        // count.
        if (dataBeans.size() > currentItem)
            mViewPager.setCurrentItem(currentItem);
    }

    /**
     * After this call mViewPager is null, so no other method that uses the pager may be called.
     */
    public void onDestroy() {
        if (mDataBeans != null)
            mDataBeans.clear();
        if (mAdapter != null) {
            // With the list empty, getCount returns 0, so this notify removes the existing pages.
            mAdapter.notifyDataSetChanged();

        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
    }


    private class TransformerViewpager extends PagerAdapter {

        private OnBannerClickListener mListener;

        public TransformerViewpager(OnBannerClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public int getCount() {
            // no pages without data, otherwise instantiateItem divides by zero
            return mDataBeans == null || mDataBeans.isEmpty() ? 0 : mDataBeans.size() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int currentIndex = position % mDataBeans.size();
            BannerBean dataBean = mDataBeans.get(currentIndex);
            // Each position gets a fresh item, and because getItemPosition returns POSITION_NONE,
            // every notifyDataSetChanged rebuilds all the pages.
            TransformerMoiveItem item = new TransformerMoiveItem(CollegeApplication.getContext());
            item.setData(dataBean,mListener);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (object instanceof TransformerMoiveItem)
                ((TransformerMoiveItem) object).onDestroy();

            container.removeView((View) object);
        }

        /**
         * 切换完毕的时候调用
         *
         * @param container
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // With 3 beans, position 0 shows bean 0 and is swapped for position 3, which also
            // shows bean 0; position 4 shows bean 1 and is swapped for position 1.
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == 0)
                currentItem = mDataBeans.size();
            else if (currentItem == mDataBeans.size() + 2 - 1)
                currentItem = 1;
            mViewPager.setCurrentItem(currentItem, false);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
