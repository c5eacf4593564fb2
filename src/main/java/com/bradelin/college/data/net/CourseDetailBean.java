package com.bradelin.college.data.net;

/**
 * Course detail. goodsBuy 1 means bought. The good-id reply nests cover and note in classModel; the
 * class-id reply has them at top level.
 */
public class CourseDetailBean {
    private Double goodsBuy;
    private String classCover;
    private String classNote;
    private ClassModelBean classModel;

    public Double getGoodsBuy() {
        return goodsBuy;
    }

    public void setGoodsBuy(Double goodsBuy) {
        this.goodsBuy = goodsBuy;
    }

    public String getClassCover() {
        return classCover;
    }

    public void setClassCover(String classCover) {
        this.classCover = classCover;
    }

    public String getClassNote() {
        return classNote;
    }

    public void setClassNote(String classNote) {
        this.classNote = classNote;
    }

    public ClassModelBean getClassModel() {
        return classModel;
    }

    /**
     * classNote is HTML.
     */
    public static class ClassModelBean {
        private String classCover;
        private String classNote;

        public String getClassCover() {
            return classCover;
        }

        public String getClassNote() {
            return classNote;
        }
    }
}
