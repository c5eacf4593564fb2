/*
 * Immutable record: the constructor fills every field once and the getters return them unchanged.
 */
package com.bradelin.college.data.inner;

/**
 * One student story on the home page: photo resource, name, employer, salary and testimonial.
 */
public class StudentBean {
    /**
     * Holds a resource id, which the getter returns as is.
     */
    private int picId;
    private String name;
    private String workPlace;
    /**
     * Stored as text, so it is shown exactly as given, with no number formatting.
     */
    private String salary;
    private String intro;

    public StudentBean(int picId, String name, String workPlace, String salary, String intro) {
        this.picId = picId;
        this.name = name;
        this.workPlace = workPlace;
        this.salary = salary;
        this.intro = intro;
    }

    public int getPicId() {
        return picId;
    }

    public String getName() {
        return name;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getSalary() {
        return salary;
    }

    public String getIntro() {
        return intro;
    }
}
