/*
 * Models a training camp's study path as rows of an expandable list shown by TrainExpandAdapter,
 * in the same shape as the course catalogue. Stages report level 0 and weeks report level 1. Each
 * class returns a TrainExpandAdapter row type from getItemType so the adapter can pick a layout.
 * The inherited sub-item lists stay empty until the code building the list adds weeks or classes
 * to them.
 */
package com.bradelin.college.data.net;

import com.bradelin.college.adapter.TrainExpandAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One stage of a training camp's study path. It holds either weeks (three levels) or classes
 * directly (two levels); the list rows are its sub-items.
 */
public class TrainStageBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String name;
    /**
     * Holds the stage's weeks for a three-level path; classModelList holds the classes instead
     * when the stage lists them directly.
     */
    private List<TrainWeekBean> trainingClassList;
    private List<TrainWeekBean.ClassModelListBean> classModelList;

    public String getName() {
        return name;
    }

    public List<TrainWeekBean> getTrainingClassList() {
        return trainingClassList;
    }

    public List<TrainWeekBean.ClassModelListBean> getClassModelList() {
        return classModelList;
    }

    @Override
    public int getItemType() {
        return TrainExpandAdapter.TYPE_TRAIN_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * One week of a stage; its classes are its sub-items.
     */
    public static class TrainWeekBean extends AbstractExpandableItem<TrainWeekBean.ClassModelListBean> implements MultiItemEntity {
        private String name;
        private List<ClassModelListBean> classModelList;

        public String getName() {
            return name;
        }

        public List<ClassModelListBean> getClassModelList() {
            return classModelList;
        }

        @Override
        public int getItemType() {
            return TrainExpandAdapter.TYPE_TRAIN_1;
        }

        @Override
        public int getLevel() {
            return 1;
        }

        /**
         * One class. classNote is HTML; a classDuration of 0 means not online yet.
         */
        public static class ClassModelListBean implements MultiItemEntity {
            private String classId;
            private String className;
            private String classCover;
            private String classNote;
            /**
             * An Integer, so it may be null as well as 0; comparing getClassDuration() == 0
             * unboxes it and throws NullPointerException when it is null.
             */
            private Integer classDuration;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getClassCover() {
                return classCover;
            }

            public String getClassNote() {
                return classNote;
            }

            public Integer getClassDuration() {
                return classDuration;
            }

            @Override
            public int getItemType() {
                return TrainExpandAdapter.TYPE_TRAIN_COURSE;
            }
        }
    }
}
