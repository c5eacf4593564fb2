package com.bradelin.college.data.inner;

/**
 * One home banner slide: a drawable and the tag its click hands on (a training id, "1" or empty).
 */
public class BannerBean {
    private int imgId;
    private String trainId;

    public BannerBean(int imgId, String trainId) {
        this.imgId = imgId;
        this.trainId = trainId;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTrainId() {
        return trainId;
    }
}
