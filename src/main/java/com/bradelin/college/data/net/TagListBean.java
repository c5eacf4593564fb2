package com.bradelin.college.data.net;

/**
 * One subject tag of the course filter.
 */
public class TagListBean {
    private long id;
    private String nodeName;

    public long getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }
}
