/*
 * Shows the video outline of one course in an expandable list. onCreate reads the class id from
 * the arguments, and initData requests that class's videos. The response callback builds the
 * adapter in one of two shapes and asks the host CourseDetailActivity to load watch history for
 * the first video. The adapter field stays null until a non-empty response arrives, so
 * setCurrentVideo must only be called after that.
 */
package com.bradelin.college.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bradelin.college.R;
import com.bradelin.college.adapter.CourseExpandAdapter;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.api.RequestClient;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.data.net.CourseVideosBean;
import com.bradelin.college.ui.activity.CourseDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CourseDetailFragment extends BaseFragment {

    /**
     * Class id taken from ARG_PARAM1 and sent as the only argument of the course video request.
     */
    protected              String classId;
    protected static final String ARG_PARAM1 = "param1";
    protected static final String ARG_PARAM2 = "param2";
    protected              String mParam2;

    @BindView(R.id.recycler_course)
    RecyclerView recyclerCourse;
    private CourseExpandAdapter courseExpandAdapter;

    public CourseDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the argument bundle, which Android keeps across fragment re-creation;
     * param1 becomes classId and param2 becomes mParam2 in onCreate.
     */
    public static CourseDetailFragment newInstance(String param1, String param2) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // classId stays null when the fragment was made without arguments.
        if (getArguments() != null) {
            classId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Only the layout manager is set here; the adapter is created later in the response
        // callback.
        recyclerCourse.setLayoutManager(new LinearLayoutManager(mActivity));

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void initData() {
        getStudyPath();
    }

    private void getStudyPath() {
        RequestClient.getInstance()
                     .getCourseVideos(classId)
                     .subscribe(new ProgressSubscriber<CourseVideosBean[]>(mActivity, true) {
                         @Override
                         public void onNext(CourseVideosBean[] courseVideosBean) {
                             // A class with no videos yet shows an empty list. Only the first element
                             // decides the layout: a non-empty catalog list gives three levels,
                             // anything else gives two.
                             List<CourseVideosBean> courseVideos = Arrays.asList(courseVideosBean);
                             if (courseVideos.isEmpty()) return;
                             if (courseVideos.get(0).getCatalogModelList() != null && courseVideos.get(0).getCatalogModelList().size() > 0) {
                                 // In the three-level case, history is requested for the first
                                 // video of the first catalog of the first course, which needs
                                 // that catalog's video list to be non-empty.
                                 setThreeAdapter(courseVideos);
                                 ((CourseDetailActivity) mActivity).getVideoHistory(courseVideos.get(0)
                                                                                             .getCatalogModelList()
                                                                                             .get(0)
                                                                                             .getVideoModelList()
                                                                                             .get(0)
                                                                                             .getVideoId());
                             } else {
                                 // In the two-level case, history is requested for the first
                                 // course's first video, which needs its video list to be
                                 // non-empty.
                                 setTwoAdapter(courseVideos);
                                 ((CourseDetailActivity) mActivity).getVideoHistory(courseVideos.get(0)
                                                                                             .getVideoModelList()
                                                                                             .get(0)
                                                                                             .getVideoId());
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                             // Error handling is left to ProgressSubscriber; no adapter is built,
                             // so courseExpandAdapter keeps its earlier value.
                             super.onError(e);
                         }
                     });

    }

    /**
     * Builds a two-level tree of course rows with their videos as children; for example, courses
     * holding 3 and 2 videos give 2 top-level items with 5 children in all. Each call binds a new
     * adapter in place of any earlier one.
     */
    private void setTwoAdapter(List<CourseVideosBean> courseVideos) {
        List<MultiItemEntity> mdata = new ArrayList<>();
        for (CourseVideosBean courseVideosBean : courseVideos) {
            for (CourseVideosBean.CatalogModelListBean.VideoModelBean videoModelBean : courseVideosBean.getVideoModelList()) {
                courseVideosBean.addSubItem(videoModelBean);
            }
            mdata.add(courseVideosBean);
        }
        courseExpandAdapter = new CourseExpandAdapter(mdata);
        courseExpandAdapter.bindToRecyclerView(recyclerCourse);
    }

    /**
     * Builds course, catalog and video levels; each catalog gets its videos before it is added to
     * its course. So a course with 2 catalogs of 4 videos each yields 1 top-level item, 2 catalog
     * children and 8 video grandchildren.
     */
    private void setThreeAdapter(List<CourseVideosBean> courseVideos) {
        List<MultiItemEntity> mdata = new ArrayList<>();

        for (CourseVideosBean courseVideosBean : courseVideos) {
            for (CourseVideosBean.CatalogModelListBean catalogModelListBean : courseVideosBean.getCatalogModelList()) {
                for (CourseVideosBean.CatalogModelListBean.VideoModelBean videoModelBean : catalogModelListBean.getVideoModelList()) {
                    catalogModelListBean.addSubItem(videoModelBean);
                }
                courseVideosBean.addSubItem(catalogModelListBean);
            }
            mdata.add(courseVideosBean);
        }
        courseExpandAdapter = new CourseExpandAdapter(mdata);
        courseExpandAdapter.bindToRecyclerView(recyclerCourse);
    }

    /**
     * Passes the current video id to the adapter, so it only works once a response has built one.
     */
    public void setCurrentVideo(String videoId) {
        courseExpandAdapter.setCurrentVideoId(videoId);
    }
}
