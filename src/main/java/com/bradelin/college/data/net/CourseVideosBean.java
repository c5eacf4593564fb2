/*
 * Models one course's video catalogue as rows of an expandable list shown by CourseExpandAdapter.
 * Each class returns a row type from getItemType, which the adapter uses to pick a layout. The two
 * catalogue classes also report a getLevel depth of 0 or 1 for expanding and collapsing. The
 * sub-item lists inherited from AbstractExpandableItem are not filled by these classes: whatever
 * builds the list must add catalogModelList or videoModelList entries as sub-items before a row
 * can expand.
 */
package com.bradelin.college.data.net;

import com.bradelin.college.adapter.CourseExpandAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * First-level catalogue of a course. It holds either second-level catalogues (three levels) or
 * videos directly (two levels); the list rows are its sub-items.
 */
public class CourseVideosBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String catalogName;
    /**
     * Filled for a three-level course; videoModelList is filled instead for a two-level one, and
     * whichever applies decides which entries become sub-items.
     */
    private List<CatalogModelListBean> catalogModelList;
    private List<CatalogModelListBean.VideoModelBean> videoModelList;

    public String getCatalogName() {
        return catalogName;
    }

    public List<CatalogModelListBean> getCatalogModelList() {
        return catalogModelList;
    }

    public List<CatalogModelListBean.VideoModelBean> getVideoModelList() {
        return videoModelList;
    }

    @Override
    public int getItemType() {
        return CourseExpandAdapter.TYPE_COURSE_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Second-level catalogue; its videos are its sub-items.
     */
    public static class CatalogModelListBean extends AbstractExpandableItem<CatalogModelListBean.VideoModelBean> implements MultiItemEntity {
        private String catalogName;
        private List<VideoModelBean> videoModelList;

        public String getCatalogName() {
            return catalogName;
        }

        public List<VideoModelBean> getVideoModelList() {
            return videoModelList;
        }

        @Override
        public int getItemType() {
            return CourseExpandAdapter.TYPE_COURSE_1;
        }

        @Override
        public int getLevel() {
            return 1;
        }

        /**
         * One video; videoDuration is in seconds.
         */
        public static class VideoModelBean implements MultiItemEntity {
            private String videoId;
            private String videoName;
            /**
             * A double of seconds, so for example 125.0 is two minutes and five seconds.
             */
            private double videoDuration;

            public String getVideoId() {
                return videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public double getVideoDuration() {
                return videoDuration;
            }

            @Override
            public int getItemType() {
                return CourseExpandAdapter.TYPE_VIDEO;
            }
        }
    }
}
