/*
 * Shows a course catalog as a three-level expandable list of top catalogs, sub-catalogs and
 * videos, each entity type bound to its own layout. Expand and collapse come from the multi-item
 * base adapter and add or remove a header's children. Until the first header tap, isFirstLoad
 * makes collapsed headers expand themselves shortly after binding, so the tree opens on first
 * display. The host screen calls setCurrentVideoId to mark the playing video, and tapping a video
 * row asks that screen, which must be the adapter's context, to load and play it.
 */
package com.bradelin.college.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bradelin.college.R;
import com.bradelin.college.data.net.CourseVideosBean;
import com.bradelin.college.ui.activity.CourseDetailActivity;

import java.util.List;

public class CourseExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static String TAG = CourseExpandAdapter.class.getSimpleName();

    /**
     * These must equal the item type each entity reports, because convert casts by them: type 0
     * must be a CourseVideosBean, 1 a CatalogModelListBean and 2 a VideoModelBean.
     */
    public static final int TYPE_COURSE_0 = 0;
    public static final int TYPE_COURSE_1 = 1;
    public static final int TYPE_VIDEO = 2;
    private String currentVideoId = "";//当前正在播放的视频id

    /**
     * Rebinds every row so the highlight moves from the previous video to the new one.
     */
    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
        notifyDataSetChanged();
    }

    public CourseExpandAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_COURSE_0, R.layout.item_course_first);
        addItemType(TYPE_COURSE_1, R.layout.item_course_second);
        addItemType(TYPE_VIDEO, R.layout.item_course_third);
    }

    /**
     * Cleared on the first header tap. While it is true, binding a collapsed header schedules that
     * header's expansion.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_COURSE_0:
                CourseVideosBean bean0 = (CourseVideosBean) item;
                helper.setText(R.id.tv_course_first, bean0.getCatalogName());
                ImageView ivFirstExpand = helper.getView(R.id.iv_expand);
                if (bean0.isExpanded()) {
                    ivFirstExpand.setImageResource(R.mipmap.icon_course_expand_up);
                } else {
                    ivFirstExpand.setImageResource(R.mipmap.icon_course_expand_down);
                    // The expansion is posted 50 ms later so it runs after the current bind pass
                    // instead of inserting rows while the list is being bound. The position is
                    // read when the task runs.
                    if (isFirstLoad)
                        new Handler().postDelayed(() -> {
                            expand(helper.getAdapterPosition());
                        }, 50);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLoad = false;
                        // The position is read at tap time because earlier expansions shift rows.
                        int pos = helper.getAdapterPosition();
                        if (bean0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;
            case TYPE_COURSE_1:
                CourseVideosBean.CatalogModelListBean bean1 = (CourseVideosBean.CatalogModelListBean) item;
                helper.setText(R.id.tv_course_second, bean1.getCatalogName());
                // Sub-catalog rows carry no arrow icon and auto-expand under the same first-load
                // rule.
                if (isFirstLoad)
                    if (!bean1.isExpanded())
                        new Handler().postDelayed(() -> {
                            expand(helper.getAdapterPosition());
                        }, 50);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstLoad = false;
                        int pos = helper.getAdapterPosition();
                        if (bean1.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;
            case TYPE_VIDEO:
                TextView tvCourseThird = helper.getView(R.id.tv_course_third);
                // The default color and play icon are set first because holders are recycled. Only
                // the row whose id equals currentVideoId is then switched to the orange
                // now-playing style.
                tvCourseThird.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tvCourseThird.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.mipmap.course_play),null,null,null);
                CourseVideosBean.CatalogModelListBean.VideoModelBean bean2 = (CourseVideosBean.CatalogModelListBean.VideoModelBean) item;
                if (bean2.getVideoId().equals(currentVideoId)) {
                    tvCourseThird.setTextColor(mContext.getResources().getColor(R.color.color_orange));
                    tvCourseThird.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.mipmap.icon_play_now),null,null,null);
                }

                // The cast applies before the division, so the duration is truncated and then
                // integer-divided. For example, 150 becomes 2, and anything under 60 shows 0.
                tvCourseThird.setText(bean2.getVideoName() + " (" + (int) bean2.getVideoDuration() / 60 + "分钟)");
                // The click hands the video id to the hosting screen, and the cast requires the
                // context to be a CourseDetailActivity.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CourseDetailActivity) mContext).getVideoAndPlay(bean2.getVideoId());
                    }
                });
                break;
        }
    }
}
