/*
 * Shows a training plan as a three-level expandable list of stages, weeks within a stage and
 * classes within a week, each with its own layout. The base adapter's expand and collapse insert
 * or remove a header's children. While isFirstLoad is true, stage rows and collapsed week rows
 * expand themselves 50 ms after binding, so the plan opens without taps. The training id given at
 * construction is passed with each class tap to the course detail screen.
 */
package com.bradelin.college.adapter;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bradelin.college.R;
import com.bradelin.college.data.net.TrainStageBean;
import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.RoundCornerImageview;

import java.util.List;

public class TrainExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static String TAG = TrainExpandAdapter.class.getSimpleName();

    /**
     * These must equal the item type each entity reports, since convert casts by them.
     */
    public static final int TYPE_TRAIN_0 = 0;
    public static final int TYPE_TRAIN_1 = 1;
    public static final int TYPE_TRAIN_COURSE = 2;
    private String trainId;

    public TrainExpandAdapter(List<MultiItemEntity> data, String trainingId) {
        super(data);
        this.trainId = trainingId;
        addItemType(TYPE_TRAIN_0, R.layout.item_train_first);
        addItemType(TYPE_TRAIN_1, R.layout.item_train_second);
        addItemType(TYPE_TRAIN_COURSE, R.layout.item_train_course);
    }

    /**
     * Cleared by any week tap, or 100 ms after a collapsed week row binds during first load.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_TRAIN_0:
                // Stage rows expand on every bind while the flag holds, with no check of their
                // expanded state. The delay keeps the insertion out of the bind pass.
                if (isFirstLoad)
                    new Handler().postDelayed(() -> {
                        expand(helper.getAdapterPosition());
                    }, 50);
                TrainStageBean bean0 = (TrainStageBean) item;
                // The log line calls size() on both lists, so a stage must carry non-null lists.
                Log.i(TAG, "第一级点击：" + bean0.getTrainingClassList().size()+","+bean0.getClassModelList().size());
                helper.setText(R.id.tv_stage_name, bean0.getName());
                // Replaces any earlier listener with one that does nothing, so tapping a stage
                // does not toggle it.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case TYPE_TRAIN_1:
                TrainStageBean.TrainWeekBean bean1 = (TrainStageBean.TrainWeekBean) item;
                helper.setText(R.id.tv_week_name, bean1.getName());
                ImageView ivWeekExpand = helper.getView(R.id.iv_expand);
                if (bean1.isExpanded()) {
                    ivWeekExpand.setImageResource(R.mipmap.icon_course_expand_up);
                } else {
                    ivWeekExpand.setImageResource(R.mipmap.icon_course_expand_down);
                    // The expansion runs at 50 ms and the flag clears at 100 ms, so week rows
                    // bound within that window still auto-expand while later ones stay as they
                    // are.
                    if (isFirstLoad) {
                        new Handler().postDelayed(() -> {
                            expand(helper.getAdapterPosition());
                        }, 50);
                        new Handler().postDelayed(() -> {
                            isFirstLoad = false;
                        }, 100);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLoad = false;
                        // The position is read at tap time because earlier expansions shift rows.
                        int pos = helper.getAdapterPosition();
                        if (bean1.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_TRAIN_COURSE:
                TrainStageBean.TrainWeekBean.ClassModelListBean bean2 =
                        (TrainStageBean.TrainWeekBean.ClassModelListBean) item;
                RoundCornerImageview ivCoursePic = helper.getView(R.id.riv_class_pic);
                Glide.with(mContext).load(bean2.getClassCover()).into(ivCoursePic);
                helper.setText(R.id.tv_class_name, bean2.getClassName());
                // The note is rendered as HTML only when non-empty. Otherwise the text view is
                // emptied.
                if (!StringUtils.isEmpty(bean2.getClassNote())) {
                    helper.setText(R.id.tv_class_info, Html.fromHtml(bean2.getClassNote()));
                } else {
                    helper.setText(R.id.tv_class_info, "");
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A duration of 0 marks a class not yet online, so the tap shows a
                        // centered toast and stops, while a duration such as 45 opens the detail
                        // screen. The duration must be non-null since intValue is called on it.
                        if (bean2.getClassDuration().intValue() == 0) {
                            ToastUtils.showCenterToast("暂未上线，敬请期待！");
                            return;
                        }
                        // Unlike the course list rows, the detail screen gets the training id
                        // instead of a good id.
                        mContext.startActivity(new Intent(mContext, CourseDetailActivity.class)
                                .putExtra("classId", bean2.getClassId())
                                .putExtra("trainId", trainId)
                        );
                    }
                });
                break;
        }
    }
}
