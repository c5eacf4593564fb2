/*
 * Callbacks that deliver a course's detail, a video's detail and a video's history, each as its
 * own bean from the data layer.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.data.net.CourseDetailBean;
import com.bradelin.college.data.net.VideoDetailBean;
import com.bradelin.college.data.net.VideoHistoryBean;

/**
 * 课程详情
 */

public interface ICourseDetailView {

    void onGetCourseDetail(CourseDetailBean courseDetailBean);

    void onGetVideoDetail(VideoDetailBean videoDetailBean);

    void onGetVideoHistory(VideoHistoryBean videoHistoryBean);
}
