/*
 * Binds course goods into list rows, showing the name, update state, lesson count, duration,
 * subject tag, level and cover of each good's class model. Tapping a row opens the course detail
 * screen with the class id and good id. Every row but the last gets a divider, and getLevelStr
 * turns the numeric level into its label.
 */
package com.bradelin.college.adapter;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.utils.LogUtils;
import com.bradelin.college.views.RoundCornerImageview;

public class CourseAdapter extends BaseQuickAdapter<HomeGoodListBean.GoodListBean, BaseViewHolder> {
    public CourseAdapter() {
        super(R.layout.item_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodListBean.GoodListBean item) {
        // Every field below reads the class model, so a good without one is only logged, and its
        // row is not rebound.
        if (item.getClassModel() == null) {
            LogUtils.i("未获取到课程信息");
            return;
        }
        View vLine = helper.getView(R.id.view_line);
        // Rows are recycled, so the divider is set in both branches. With five items, only
        // position 4 hides it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_class_name, item.getGoodName());
        // State 0 shows the in-progress label as red text on a red border. Any other value shows
        // the finished label as white text on a filled red shape.
        if (item.getClassModel().getClassState() == 0) {
            helper.setText(R.id.tv_class_state, "更新中");
            helper.setTextColor(R.id.tv_class_state, mContext.getResources().getColor(R.color.color_red));
            helper.getView(R.id.tv_class_state).setBackground(mContext.getDrawable(R.drawable.border_red_radius_8));
        } else {
            helper.setText(R.id.tv_class_state, "已完结");
            helper.setTextColor(R.id.tv_class_state, mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.tv_class_state).setBackground(mContext.getDrawable(R.drawable.shape_red_radius_8));
        }
        // Counts are appended to unit labels, so a class number of 12 reads as 12 followed by the
        // lesson-hour label.
        helper.setText(R.id.tv_class_hour, item.getClassModel().getClassNum() + "课时");
        helper.setText(R.id.tv_class_time, item.getClassModel().getClassDuration() + "分钟");
        helper.setText(R.id.tv_tag_class, item.getClassModel().getClassSubjectTagStr());
        helper.setText(R.id.tv_tag_level, getLevelStr(item.getClassModel().getClassLevel()));

        RoundCornerImageview picView = helper.getView(R.id.riv_lesson_pic);
        Glide.with(mContext).load(item.getClassModel().getClassCover()).into(picView);

        helper.itemView.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, CourseDetailActivity.class)
                    .putExtra("classId", item.getClassModel().getClassId())
                    .putExtra("goodId", item.getGoodId()));
        });
    }

    /**
     * @param level 等级 1初级，2中级，3高级
     */
    private String getLevelStr(int level) {
        // Levels 1, 2 and 3 map to their three labels. Any other value, such as 0 or 4, falls back
        // to the level 2 label.
        switch (level) {
            case 1:
                return "初级";
            case 2:
                return "中级";
            case 3:
                return "高级";
            default:
                return "中级";
        }
    }
}
