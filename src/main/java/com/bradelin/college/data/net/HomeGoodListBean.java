/*
 * Holds the home screen's good list reply: each good has its id, name, two prices and a nested
 * model that depends on the good's type. Course goods describe the course through ClassModelBean,
 * and training-camp goods describe the camp through TrainingModelBean. Only getters are exposed,
 * so nothing in these classes changes the values after they are filled.
 */
package com.bradelin.college.data.net;

import java.util.List;

/**
 * Reply of the good list: the goods of one type (1 course, 2 training camp).
 */
public class HomeGoodListBean {
    private List<GoodListBean> goodList;

    public List<GoodListBean> getGoodList() {
        return goodList;
    }

    /**
     * One good. Courses carry a classModel, training camps a trainingModel.
     */
    public static class GoodListBean {
        private String goodId;
        private String goodName;
        /**
         * Both prices are double, and String.valueOf(99.0) gives "99.0", so a price shown as text
         * needs its own formatting.
         */
        private double goodPrice;
        private double goodPreferentialPrice;
        /**
         * Set for courses; for a training camp trainingModel carries the details, so check which
         * of the two is non-null before reading.
         */
        private ClassModelBean classModel;
        private TrainingModelBean trainingModel;

        public String getGoodId() {
            return goodId;
        }

        public String getGoodName() {
            return goodName;
        }

        public double getGoodPrice() {
            return goodPrice;
        }

        public double getGoodPreferentialPrice() {
            return goodPreferentialPrice;
        }

        public ClassModelBean getClassModel() {
            return classModel;
        }

        public TrainingModelBean getTrainingModel() {
            return trainingModel;
        }

        /**
         * classState 0 means still updating; classDuration is in minutes; classLevel 1..3.
         */
        public static class ClassModelBean {
            private String classId;
            private String classCover;
            private int classState;
            private int classNum;
            /**
             * Minutes, so for example 90 is one hour and thirty minutes.
             */
            private int classDuration;
            private String classSubjectTagStr;
            private int classLevel;

            public String getClassId() {
                return classId;
            }

            public String getClassCover() {
                return classCover;
            }

            public int getClassState() {
                return classState;
            }

            public int getClassNum() {
                return classNum;
            }

            public int getClassDuration() {
                return classDuration;
            }

            public String getClassSubjectTagStr() {
                return classSubjectTagStr;
            }

            public int getClassLevel() {
                return classLevel;
            }
        }

        /**
         * brief is HTML.
         */
        public static class TrainingModelBean {
            private String trainingId;
            private String cover;
            private String brief;

            public String getTrainingId() {
                return trainingId;
            }

            public String getCover() {
                return cover;
            }

            public String getBrief() {
                return brief;
            }
        }
    }
}
