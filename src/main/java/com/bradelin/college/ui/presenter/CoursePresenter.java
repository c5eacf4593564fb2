/*
 * Loads the user's course list page by page, and a single course's detail, forwarding each success
 * or error message to the ICourseView set through setCourseView.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.data.net.MyCourseListBean;
import com.bradelin.college.ui.interfaces.ICourseView;

public class CoursePresenter extends BasePresenter {

    /**
     * Optional listener; while it is null, both results and failures are dropped after the base
     * subscriber's own handling.
     */
    private ICourseView mICourseView;

    public CoursePresenter(Context context) {
        super(context);
    }

    public void setCourseView(ICourseView view) {
        this.mICourseView = view;
    }

    /**
     * currentPage, pageSize and status are passed to getCourseList unchanged.
     */
    public void getCourseList(int currentPage, int pageSize, int status) {
        mRequestClient.getCourseList(currentPage, pageSize, status).
                subscribe(new ProgressSubscriber<MyCourseListBean>(mContext, true) {
                    @Override
                    public void onNext(MyCourseListBean list) {
                        if (mICourseView != null) {
                            mICourseView.onCourseListSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's handling runs first; the view then receives only
                        // the message text, which can be null for exceptions created without one.
                        super.onError(e);
                        if (mICourseView != null) {
                            mICourseView.onCourseListFail(e.getMessage());
                        }
                    }
                });
    }

    public void getCourseDetail(String classId) {
        // The detail arrives untyped as Object and is passed on without a cast, so the view has to
        // know its shape.
        mRequestClient.getCoursesDetail(classId).
                subscribe(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object obj) {
                        if (mICourseView != null) {
                            mICourseView.onCourseDetailSuccess(obj);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mICourseView != null) {
                            mICourseView.onCourseDetailFail(e.getMessage());
                        }
                    }
                });
    }

}
