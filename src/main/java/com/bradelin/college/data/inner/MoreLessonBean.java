package com.bradelin.college.data.inner;

/**
 * One "more lessons" card on the home page: picture and type icon resources, name and type text.
 */
public class MoreLessonBean {
    private int lessonPic;
    private int typePic;
    private String lessonName;
    private String lessonType;

    public MoreLessonBean(int lessonPic, int typePic, String lessonName, String lessonType) {
        this.lessonPic = lessonPic;
        this.typePic = typePic;
        this.lessonName = lessonName;
        this.lessonType = lessonType;
    }

    public int getLessonPic() {
        return lessonPic;
    }

    public int getTypePic() {
        return typePic;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonType() {
        return lessonType;
    }
}
