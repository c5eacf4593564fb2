package com.bradelin.college.data.net;

/**
 * Play credentials of one video: an Aliyun VOD PlayAuth.
 */
public class VideoDetailBean {
    private String playAuth;

    public String getPlayAuth() {
        return playAuth;
    }
}
