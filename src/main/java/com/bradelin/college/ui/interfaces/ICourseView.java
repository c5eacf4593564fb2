/*
 * Callbacks for loading a course list and a course detail; each fail callback receives a message
 * string.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.data.net.MyCourseListBean;

public interface ICourseView {
    void onCourseListSuccess(MyCourseListBean myCourseListBean);

    void onCourseListFail(String msg);

    void onCourseDetailSuccess(Object result);

    void onCourseDetailFail(String msg);
}
