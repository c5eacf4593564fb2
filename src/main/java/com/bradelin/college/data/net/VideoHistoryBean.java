package com.bradelin.college.data.net;

/**
 * The video the user watched last in a course; empty when there is none.
 */
public class VideoHistoryBean {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
