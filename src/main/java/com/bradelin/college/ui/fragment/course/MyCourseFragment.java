/*
 * Shows a paged list of the user's courses of one type, loaded through CoursePresenter, which
 * answers with onCourseListSuccess or onCourseListFail. newInstance stores the type in the
 * arguments, and onCreate reads it back and connects the presenter to this view. Each onResume and
 * pull-to-refresh resets page to 1 and reloads, while load-more advances page first. Responses
 * land in mData, which the adapter from setAdapter reads for both item count and binding. page
 * decides whether a response replaces mData or extends it, and each row opens CourseDetailActivity
 * with its classId.
 */
package com.bradelin.college.ui.fragment.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.R;
import com.bradelin.college.base.baselist.BaseViewHolder;
import com.bradelin.college.base.baselist.CommListFragment;
import com.bradelin.college.base.baselist.CommRecyclerAdapter;
import com.bradelin.college.data.net.MyCourseListBean;
import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.ui.interfaces.ICourseView;
import com.bradelin.college.ui.presenter.CoursePresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.widget.FrescoImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends CommListFragment implements ICourseView {

    private CoursePresenter coursePresenter;
    private String type;
    /**
     * One-based page number; a value of 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * A response holding fewer items than this is taken as the last page.
     */
    private int pageSize = 10;
    private static final String ARG_PARAM1 = "type";

    /**
     * The type travels in the arguments Bundle so it is available again in onCreate after the
     * fragment is recreated.
     */
    public static MyCourseFragment newInstance(String type) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
        coursePresenter = new CoursePresenter(mActivity);
        coursePresenter.setCourseView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to the first page makes each return to this screen reload from the start and
        // replace stale rows.
        page = 1;
        getData(type);
    }

    /**
     * Shared by the adapter and the success callback; it holds every page loaded so far, in
     * request order.
     */
    private List<MyCourseListBean.MyCourseBean> mData = new ArrayList<>();

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_common_course;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // position indexes straight into mData, so getItemCount must report mData's size.
                MyCourseListBean.MyCourseBean myCourseBean = mData.get(position);
                FrescoImageView fivCover = holder.getView(R.id.fiv_cover);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvStatusTag = holder.getView(R.id.tv_status_tag);
                TextView tvStudyTime = holder.getView(R.id.tv_study_time);
                TextView tvStudyStatus = holder.getView(R.id.tv_study_status);
                TextView tvStudyProgress = holder.getView(R.id.tv_study_progress);
                TextView tvDetail = holder.getView(R.id.tv_detail);
                TextView tvContinueStudy = holder.getView(R.id.tv_continue_study);
                fivCover.setImageURI(myCourseBean.getCover());
                tvTitle.setText(myCourseBean.getName());
                // A classState of 0 shows the "updating" tag; any other value shows "finished".
                if (myCourseBean.getClassState() == 0) {
                    tvStatusTag.setText("更新中");
                } else {
                    tvStatusTag.setText("已完结");
                }
                // studyTime is divided by 60 and shown as minutes.
                tvStudyTime.setText("学习时长：" + myCourseBean.getStudyTime() / 60 + "分钟");

                // A studySpeed of 1 marks a finished course, which gets the details button and
                // dark text; anything else gets the continue button and a red percentage.
                if (myCourseBean.getStudySpeed() == 1) {
                    tvContinueStudy.setVisibility(View.GONE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvStudyStatus.setTextColor(Color.parseColor("#212121"));
                    tvStudyStatus.setText("已学完");
                } else {
                    tvContinueStudy.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.GONE);
                    tvStudyStatus.setTextColor(Color.parseColor("#f63042"));
                    // The fraction becomes a one-decimal percentage, so 0.456 is shown as 45.6%.
                    tvStudyStatus.setText("已学" + String.format("%.1f", myCourseBean.getStudySpeed() * 100.0) + "%");
                }

                // The text is cleared when there is no video name because row views are reused and
                // would otherwise keep the previous course's text.
                if (!StringUtils.isEmpty(myCourseBean.getVideoName()))
                    tvStudyProgress.setText("学至：" + myCourseBean.getVideoName());
                else
                    tvStudyProgress.setText("");

                // Both buttons open the same detail screen with this row's classId; only one of
                // them is visible at a time.
                tvDetail.setOnClickListener(v -> {
                    mActivity.startActivity(new Intent(mActivity, CourseDetailActivity.class).putExtra("classId", myCourseBean.getClassId()));
                });
                tvContinueStudy.setOnClickListener(v -> {
                    mActivity.startActivity(new Intent(mActivity, CourseDetailActivity.class).putExtra("classId", myCourseBean.getClassId()));
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is advanced before the request, and a failure hands page to endFailedLoad and
        // stores whatever it returns.
        page++;
        getData(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData(type);
    }


    private void getData(String type) {
        // type must parse as a decimal integer, since Integer.valueOf throws NumberFormatException
        // for anything else.
        coursePresenter.getCourseList(page, pageSize, Integer.valueOf(type));
    }


    @Override
    public void onCourseListSuccess(MyCourseListBean myCourseListBean) {
        if (myCourseListBean != null) {
            // The first page replaces mData and ends the refresh; later pages append and end the
            // load-more.
            if (page == 1) {
                refreshFinish();
                mData.clear();
                if (myCourseListBean.getList() != null && myCourseListBean.getList().size() > 0) {
                    mData.addAll(myCourseListBean.getList());
                }
                // shows the empty view for an empty first page, hides it otherwise
                setEmpty(getString(R.string.cube_ptr_not_course_data), R.drawable.icon_empty);
            } else {
                finishLoadmore();
                if (myCourseListBean.getList() != null && myCourseListBean.getList().size() > 0) {
                    mData.addAll(myCourseListBean.getList());
                }
            }
            // A short page ends load-more, so with pageSize 10 a response of 7 items, or of 0,
            // stops further paging; a null list skips this check.
            if (myCourseListBean.getList() != null && myCourseListBean.getList().size() < pageSize) {
                finishLoadmoreWithNoMoreData();
            }
            // The adapter is only notified once it exists.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        } else {
            // A null response shows the empty view and leaves mData and the refresh indicators
            // untouched.
            setEmpty(getString(R.string.cube_ptr_not_course_data), R.drawable.icon_empty);
        }
    }

    @Override
    public void onCourseListFail(String msg) {
        // endFailedLoad receives the current page and its result becomes the page used by the next
        // request.
        page = endFailedLoad(page);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onCourseDetailSuccess(Object o) {

    }

    @Override
    public void onCourseDetailFail(String msg) {

    }
}
