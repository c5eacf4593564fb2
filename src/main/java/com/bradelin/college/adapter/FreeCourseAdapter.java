/*
 * Binds free course goods into rows with name, lesson count, duration and cover. A tap opens the
 * course detail screen with the class id and good id.
 */
package com.bradelin.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.utils.LogUtils;

public class FreeCourseAdapter extends BaseQuickAdapter<HomeGoodListBean.GoodListBean, BaseViewHolder> {

    public FreeCourseAdapter() {
        super(R.layout.item_free_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodListBean.GoodListBean item) {
        // Everything below reads the class model, so a row without one shows only the name and
        // opens nothing.
        if (item.getClassModel() == null) {
            LogUtils.i("未获取到课程信息");
            helper.setText(R.id.tv_class_name, item.getGoodName());
            // Rows are recycled, so each field the full bind sets is blanked here: texts are
            // emptied, any pending cover load is cancelled and the image cleared, and the earlier
            // click listener is removed.
            helper.setText(R.id.tv_class_hour, "");
            helper.setText(R.id.tv_class_time, "");
            Glide.with(mContext).clear((View) helper.getView(R.id.iv_lesson_pic));
            helper.itemView.setOnClickListener(null);
            return;
        }
        helper.setText(R.id.tv_class_name, item.getGoodName());
        // Counts are appended to unit labels; for example, a duration of 45 shows 45 with the
        // minute label.
        helper.setText(R.id.tv_class_hour, item.getClassModel().getClassNum() + "课时");
        helper.setText(R.id.tv_class_time, item.getClassModel().getClassDuration() + "分钟");
        ImageView ivPic = helper.getView(R.id.iv_lesson_pic);
        Glide.with(mContext).load(item.getClassModel().getClassCover()).into(ivPic);
        // The listener captures this item, so a tap opens the detail screen for the good bound at
        // that moment.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CourseDetailActivity.class)
                        .putExtra("classId",item.getClassModel().getClassId())
                        .putExtra("goodId",item.getGoodId()));
            }
        });
    }


}
