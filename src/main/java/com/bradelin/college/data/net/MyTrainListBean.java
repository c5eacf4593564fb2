package com.bradelin.college.data.net;

import java.util.List;

/**
 * One page of the user's training camps.
 */
public class MyTrainListBean {
    private List<MyTrainBean> list;

    public List<MyTrainBean> getList() {
        return list;
    }

    /**
     * classState 0 means still updating; studyTime is in seconds; studySpeed runs from 0 to 1
     * (1 = finished); videoName is the last video watched.
     */
    public static class MyTrainBean {
        private String trainingId;
        private String cover;
        private String name;
        private int classState;
        private int studyTime;
        private double studySpeed;
        private String videoName;

        public String getTrainingId() {
            return trainingId;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public int getClassState() {
            return classState;
        }

        public int getStudyTime() {
            return studyTime;
        }

        public double getStudySpeed() {
            return studySpeed;
        }

        public String getVideoName() {
            return videoName;
        }
    }
}
