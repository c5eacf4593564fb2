package com.bradelin.college.data.net;

/**
 * A training camp as seen by one user: isBuy is "YES" when bought; video is its intro video.
 */
public class TrainDetailBean {
    private String isBuy;
    private VideoBean video;

    public String getIsBuy() {
        return isBuy;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
