/*
 * Shows a course list under three drop-down filters (sort order, level and tag) and reloads it
 * from the server whenever a filter entry is picked. Tapping a header opens one shared filter
 * panel, fills it with that header's options and sets one of three open flags. Picking an entry
 * runs onSelectFilterItem, which reads those flags to choose which of sortBy, level or tagId to
 * set, refetches through getClassData and closes the panel. Tag names come from a separate request
 * in initData and stay aligned with tagArray, so list positions map back to tag ids.
 */
package com.bradelin.college.ui.fragment.lesson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradelin.college.MainActivity;
import com.bradelin.college.R;
import com.bradelin.college.adapter.CourseAdapter;
import com.bradelin.college.adapter.FilterItemAdapter;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.api.RequestClient;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.data.net.TagListBean;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.views.RoundCornerImageview;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseFragment extends BaseFragment {

    @BindView(R.id.recycler_course)
    RecyclerView reclycerCourse;
    @BindView(R.id.tv_course_sort)
    TextView tvCourseSort;
    @BindView(R.id.tv_course_level)
    TextView tvCourseLevel;
    @BindView(R.id.tv_course_subject)
    TextView tvCourseSubject;
    @BindView(R.id.view_trans)
    View transView;
    @BindView(R.id.ll_filter_body)
    LinearLayout llFilterBody;
    @BindView(R.id.recycler_filter)
    RecyclerView recyclerFilter;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.riv_train_cover)
    RoundCornerImageview rivTrainCover;
    /**
     * Shows the fetched courses and is replaced as a whole on each non-empty fetch.
     */
    private CourseAdapter courseAdapter;

    /**
     * Reused buffer for the sort options; it is cleared and refilled each time the sort panel
     * opens, then handed to the filter adapter.
     */
    private List<String> mData;
    /**
     * At most one of these three flags is true at a time, because every opening branch calls
     * collapseAllFilter first; onSelectFilterItem relies on this to know which filter a position
     * belongs to.
     */
    private boolean sortOpen = false;
    private boolean levelOpen = false;
    private boolean tagOPen = false;
    /**
     * One adapter serves all three filters; its contents and type (1 sort, 2 level, 3 tag) are
     * swapped each time a panel opens.
     */
    private FilterItemAdapter filterItemAdapter;
    /**
     * sortBy and level hold the raw position picked in their lists and are sent unchanged to
     * getClassData; both start at 0, the first entry.
     */
    private int sortBy;
    private int level;
    /**
     * 0 means no tag filter; any other value is the id of the chosen tag.
     */
    private long tagId;

    /**
     * tagArray and tagStringList are offset by one: tagStringList entry i names tagArray[i - 1]
     * for i of 1 or more, which onSelectFilterItem uses to turn a position back into an id.
     */
    private TagListBean[] tagArray;
    private List<String> tagStringList;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        courseAdapter = new CourseAdapter();
        reclycerCourse.setLayoutManager(new LinearLayoutManager(mActivity));
        courseAdapter.bindToRecyclerView(reclycerCourse);
        recyclerFilter.setLayoutManager(new LinearLayoutManager(mActivity));
        filterItemAdapter = new FilterItemAdapter(new FilterItemAdapter.onSelectListener() {
            @Override
            public void onSeclect(int selectPosition) {
                onSelectFilterItem(selectPosition);
            }
        });
        filterItemAdapter.bindToRecyclerView(recyclerFilter);
    }

    /**
     * Example: with the tag panel open and tags A, B, C loaded, position 3 sets tagId to the id of
     * C (tagArray[2]); with the sort panel open, position 2 sets sortBy to 2.
     */
    private void onSelectFilterItem(int selectPosition) {
        if (sortOpen) {
            sortBy = selectPosition;
        } else if (levelOpen) {
            level = selectPosition;
        } else if (tagOPen) {
            // position 0 is the "all" entry, tags start at position 1
            if (selectPosition == 0) {
                tagId = 0;
            } else {
                tagId = tagArray[selectPosition - 1].getId();
            }
        }
        // The refetch sends all three current filter values together, so choices made earlier on
        // the other filters stay applied.
        getClassData();
        // The flags are read above before this resets them; calling it first would make every
        // branch skip and leave the filters unchanged.
        collapseAllFilter();
        llFilterBody.setVisibility(View.GONE);
        transView.setVisibility(View.GONE);

    }

    /**
     * Resets all three flags and header styles to the closed look but leaves panel visibility to
     * the caller, so the opening branches can call it before showing the panel.
     */
    private void collapseAllFilter() {
        levelOpen = false;
        sortOpen = false;
        tagOPen = false;
        tvCourseLevel.setTextColor(mActivity.getColor(R.color.text_black));
        tvCourseSort.setTextColor(mActivity.getColor(R.color.text_black));
        tvCourseSubject.setTextColor(mActivity.getColor(R.color.text_black));
        tvCourseSort.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mActivity.getDrawable(R.mipmap.icon_expand_down),
                null);
        tvCourseLevel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mActivity.getDrawable(R.mipmap.icon_expand_down),
                null);
        tvCourseSubject.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mActivity.getDrawable(R.mipmap.icon_expand_down),
                null);

    }

    @Override
    protected void initData() {
        // Both lists must exist before the requests below, since getTagList's callback appends to
        // tagStringList.
        mData = new ArrayList<>();
        tagStringList = new ArrayList<>();
        // Fixed first entry, so tag names fetched later land at positions 1 and up.
        tagStringList.add("全部");
        // The first fetch uses the field defaults: sortBy 0, level 0, tagId 0.
        getClassData();
        getTagList();
        // The cast assumes the host is MainActivity; the cover image loads only when that activity
        // already holds a non-empty value.
        String trainCover = ((MainActivity) mActivity).trainCover;
        if (!StringUtils.isEmpty(trainCover)) {
            Glide.with(mActivity).load(trainCover).into(rivTrainCover);
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_lesson;
    }


    @OnClick({R.id.tv_course_sort, R.id.tv_course_level, R.id.tv_course_subject, R.id.view_trans, R.id.riv_train_cover})
    public void onViewClicked(View view) {
        // Each header click toggles: if its own panel is open it closes it, otherwise it closes
        // any other open filter, opens its own and loads its options into the shared filter list.
        switch (view.getId()) {
            case R.id.tv_course_sort:
                if (sortOpen) {
                    sortOpen = false;
                    tvCourseSort.setTextColor(mActivity.getColor(R.color.text_black));
                    tvCourseSort.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mActivity.getDrawable(R.mipmap.icon_expand_down),
                            null);
                    llFilterBody.setVisibility(View.GONE);
                    transView.setVisibility(View.GONE);
                } else {
                    collapseAllFilter();
                    sortOpen = true;
                    tvCourseSort.setTextColor(mActivity.getResources().getColor(R.color.color_red));

                    tvCourseSort.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mActivity.getDrawable(R.mipmap.icon_expand_up),
                            null);
                    llFilterBody.setVisibility(View.VISIBLE);
                    transView.setVisibility(View.VISIBLE);
                    // Sort options are rebuilt on each open; their positions become sortBy values
                    // 0 to 2.
                    mData.clear();
                    mData.add("默认");
                    mData.add("最新");
                    mData.add("最热");
                    filterItemAdapter.setAdapterType(1);
                    filterItemAdapter.replaceData(mData);
                }
                break;
            case R.id.tv_course_level:
                if (levelOpen) {
                    levelOpen = false;
                    tvCourseLevel.setTextColor(mActivity.getResources().getColor(R.color.text_black));
                    tvCourseLevel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mActivity.getDrawable(R.mipmap.icon_expand_down),
                            null);
                    llFilterBody.setVisibility(View.GONE);
                    transView.setVisibility(View.GONE);
                } else {
                    collapseAllFilter();
                    levelOpen = true;
                    tvCourseLevel.setTextColor(mActivity.getResources().getColor(R.color.color_red));

                    tvCourseLevel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mActivity.getDrawable(R.mipmap.icon_expand_up),
                            null);
                    llFilterBody.setVisibility(View.VISIBLE);
                    transView.setVisibility(View.VISIBLE);
                    filterItemAdapter.setAdapterType(2);
                    // Level options; the picked position, 0 to 3, is stored directly into level.
                    List list = new ArrayList<>();
                    list.add("全部");
                    list.add("初级");
                    list.add("中级");
                    list.add("高级");
                    filterItemAdapter.replaceData(list);
                }
                break;
            case R.id.tv_course_subject:
                if (tagOPen) {
                    tagOPen = false;
                    tvCourseSubject.setTextColor(mActivity.getResources().getColor(R.color.text_black));

                    tvCourseSubject.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mActivity.getDrawable(R.mipmap.icon_expand_down),
                            null);
                    llFilterBody.setVisibility(View.GONE);
                    transView.setVisibility(View.GONE);
                } else {
                    collapseAllFilter();

                    tagOPen = true;
                    tvCourseSubject.setTextColor(mActivity.getResources().getColor(R.color.red_color_l));

                    tvCourseSubject.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mActivity.getDrawable(R.mipmap.icon_expand_up),
                            null);
                    llFilterBody.setVisibility(View.VISIBLE);
                    transView.setVisibility(View.VISIBLE);

                    filterItemAdapter.setAdapterType(3);
                    // If the tag request has not returned yet, only the fixed first entry is
                    // shown.
                    filterItemAdapter.replaceData(tagStringList);
                }

                break;
            // Tapping the backdrop closes the panel without changing any filter and without
            // refetching.
            case R.id.view_trans:
                collapseAllFilter();
                llFilterBody.setVisibility(View.GONE);
                transView.setVisibility(View.GONE);
                break;
            // Also relies on the host being MainActivity.
            case R.id.riv_train_cover:
                ((MainActivity) getActivity()).jumpTrain();
                break;
        }
    }

    private void getClassData() {
        // Requests courses with the current sortBy, tagId and level; the leading 1 is passed as
        // is.
        RequestClient.getInstance().getGoodListBean(1, sortBy, tagId, level).subscribe(new ProgressSubscriber<HomeGoodListBean>(mActivity, false) {
            @Override
            public void onNext(HomeGoodListBean homeGoodListBean) {
                // Null and empty lists are both treated as no results: the empty view replaces the
                // list, and the adapter keeps its old data while hidden.
                if (homeGoodListBean.getGoodList() == null || homeGoodListBean.getGoodList().size() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    reclycerCourse.setVisibility(View.GONE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                    reclycerCourse.setVisibility(View.VISIBLE);
                    courseAdapter.replaceData(homeGoodListBean.getGoodList());

                }
            }

            // Errors get only ProgressSubscriber's handling; the screen keeps whatever it showed
            // before.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void getTagList() {
        // Stores the tag array and appends each name after the fixed first entry, keeping the
        // offset-by-one mapping used in onSelectFilterItem.
        RequestClient.getInstance().getTagList().subscribe(new ProgressSubscriber<TagListBean[]>(mActivity, false) {
            @Override
            public void onNext(TagListBean[] tagListBeen) {
                tagArray = tagListBeen;
                // Names are appended after the "all" entry. getTagList is called only from
                // initData, so the names are added once.
                for (TagListBean tagListBean : tagListBeen) {

                    tagStringList.add(tagListBean.getNodeName());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
