/*
 * Builds and fills one banner page. createView inflates the item layout and keeps its image view
 * in a field, and onBind loads the data's image into that view through Glide. So createView must
 * run before onBind on the same instance.
 */
package com.bradelin.college.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradelin.college.CollegeApplication;
import com.bradelin.college.R;

/**
 * 功能描述:广告图适配器
 */
public class CustomViewHolder implements BannerViewHolder<CustomData> {
    private ImageView iv_background;

    @Override
    public View createView(Context context) {
        //返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        iv_background = view.findViewById(R.id.iv_background);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CustomData data) {
        //数据绑定
        Glide.with(CollegeApplication.getContext()).load(data.getImgId()).into(iv_background);
    }
}
