/*
 * Shows the training camps of one type as a paged list with pull-to-refresh and load-more. The
 * type comes from the fragment arguments and is sent with the page number and page size to
 * TrainingPresenter, which answers through the ITrainingView callbacks. The page field is shared
 * state: onResume and refresh set it to 1, load-more increments it, and the success callback reads
 * it to choose between replacing and appending mData, which the adapter reads. The presenter is
 * created in onCreate, so it exists before onResume sends the first request.
 */
package com.bradelin.college.ui.fragment.training;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.R;
import com.bradelin.college.base.baselist.BaseViewHolder;
import com.bradelin.college.base.baselist.CommListFragment;
import com.bradelin.college.base.baselist.CommRecyclerAdapter;
import com.bradelin.college.data.net.MyTrainListBean;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.interfaces.ITrainingView;
import com.bradelin.college.ui.presenter.TrainingPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.widget.FrescoImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练营fragment
 */

public class TrainingCampFragment extends CommListFragment implements ITrainingView {
    /**
     * Argument key for the type string; onCreate reads it back under the same key.
     */
    private static final String ARG_PARAM1 = "type";

    private TrainingPresenter trainingPresenter;
    private String type;
    /**
     * Page number sent with the next request, starting at 1; the success callback treats page 1 as
     * a fresh list.
     */
    private int page = 1;
    /**
     * Number of items requested per page; a reply with fewer items than this marks the end of the
     * data.
     */
    private int pageSize = 10;
    /**
     * Rows backing the adapter: cleared on page 1 and appended to on later pages.
     */
    private List<MyTrainListBean.MyTrainBean> mData = new ArrayList<>();

    public static TrainingCampFragment newInstance(String type) {
        TrainingCampFragment trainingFragment = new TrainingCampFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        trainingFragment.setArguments(args);

        return trainingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }

        trainingPresenter = new TrainingPresenter(mActivity);
        trainingPresenter.setTrainingView(this);
    }

    /**
     * Left empty: loading goes through the private getData(String) overload, which sends the
     * current page and type.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads the list from the start, so coming back from
        // a detail screen refetches the first page.
        page = 1;
        getData(type);
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            @Override
            public int getItemCount() {
                // The row count follows mData directly, so one notifyDataSetChanged after each
                // reply is enough to redraw.
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_common_traning;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                MyTrainListBean.MyTrainBean myTrainBean = mData.get(position);
                FrescoImageView ivCourseCover = holder.getView(R.id.fiv_cover);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvStatus = holder.getView(R.id.tv_status_tag);
                TextView tvTime = holder.getView(R.id.tv_study_time);
                TextView tvStudyStatus = holder.getView(R.id.tv_study_status);
                TextView tvStudyProgress = holder.getView(R.id.tv_study_progress);
                TextView tvDetail = holder.getView(R.id.tv_detail);
                TextView tvContinueStudy = holder.getView(R.id.tv_continue_study);

                // 封面
                ivCourseCover.setImageURI(myTrainBean.getCover());
                // 标题
                tvTitle.setText(myTrainBean.getName());
                // 状态标签
                if (myTrainBean.getClassState() == 0) {
                    // A classState of 0 shows the in-progress tag; any other value shows the
                    // finished tag.
                    tvStatus.setText("更新中");
                } else {
                    tvStatus.setText("已完结");
                }
                // 学习时长
                tvTime.setText("学习时长：" + myTrainBean.getStudyTime() / 60 + "分钟");
                // 已学状态
                if (myTrainBean.getStudySpeed() == 1) {
                    // A study speed of exactly 1 counts as finished, and the detail link replaces
                    // the continue button. Any other value is shown as a percentage with one
                    // decimal: 0.256 is multiplied to 25.6 and the label reads 已学25.6%.
                    tvContinueStudy.setVisibility(View.GONE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvStudyStatus.setTextColor(Color.parseColor("#212121"));
                    tvStudyStatus.setText("已学完");
                } else {
                    tvContinueStudy.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.GONE);
                    tvStudyStatus.setTextColor(Color.parseColor("#f63042"));
                    tvStudyStatus.setText("已学" + String.format("%.1f", myTrainBean.getStudySpeed() * 100) + "%");
                }

                // 学至
                if (!StringUtils.isEmpty(myTrainBean.getVideoName())) {
                    tvStudyProgress.setText("学至：" + myTrainBean.getVideoName());
                } else {
                    // Holders are reused, so the text is cleared here; otherwise a row without a
                    // video name would keep an earlier item's text.
                    tvStudyProgress.setText("");
                }

                // 课程详情
                tvDetail.setOnClickListener((v) -> mActivity.startActivity(new Intent(mActivity, TrainDetailBoughtActivity.class).putExtra("trainId",
                        myTrainBean.getTrainingId())));

                // Listeners are set again on every bind so a reused row opens its current item.
                // Both buttons open the same screen with that item's trainingId, and the branch
                // above makes only one of them visible.
                tvContinueStudy.setOnClickListener((v) -> mActivity.startActivity(new Intent(mActivity, TrainDetailBoughtActivity.class).putExtra("trainId",
                        myTrainBean.getTrainingId())));

            }
        };
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the next page; the success callback then appends to the list rather than
        // replacing it.
        page++;
        getData(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getData(type);
    }

    private void getData(String type) {
        // type is parsed with Integer.valueOf on every request, so it must hold a numeric string.
        trainingPresenter.getTrainingList(page, pageSize, Integer.valueOf(type));

    }

    /**
     * For page 1, the list is replaced and the empty view is shown when there are no items, hidden
     * when there are. Later pages only append. A null response also shows the empty view.
     */
    @Override
    public void onGetTrainingListSuccess(MyTrainListBean myTrainListBean) {
        if (myTrainListBean != null) {
            if (page == 1) {
                // The refresh indicator is ended only for page 1 and the load-more indicator only
                // for later pages, matching the gesture that started the request.
                refreshFinish();
                mData.clear();
                if (myTrainListBean.getList() != null && myTrainListBean.getList().size() > 0) {
                    mData.addAll(myTrainListBean.getList());
                }
                // shows the empty view for an empty first page, hides it otherwise
                setEmpty(getString(R.string.cube_ptr_not_trainning_data), R.drawable.icon_empty);
            } else {
                finishLoadmore();
                if (myTrainListBean.getList() != null && myTrainListBean.getList().size() > 0) {
                    mData.addAll(myTrainListBean.getList());
                }
            }
            // With pageSize 10, a reply of 7 items turns off further loading, while exactly 10
            // leaves load-more on; a null list changes neither.
            if (myTrainListBean.getList() != null && myTrainListBean.getList().size() < pageSize) {
                finishLoadmoreWithNoMoreData();
            }
            // The redraw is skipped while mAdapter is null; mData keeps the new items either way.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            setEmpty(getString(R.string.cube_ptr_not_trainning_data), R.drawable.icon_empty);
        }
    }

    @Override
    public void onGetTrainingListFail(String msg) {
        // The page counter takes the value endFailedLoad returns for the failed page, and the next
        // load-more request builds on that value.
        page = endFailedLoad(page);
    }

    @Override
    public void onGetTrainingDetailSuccess(Object result) {

    }

    @Override
    public void onGetTrainingDetailFail(String msg) {

    }

    @Override
    public void fetchData() {

    }
}
