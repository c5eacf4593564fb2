package com.bradelin.college.ui.banner;

/**
 * One banner page: the drawable it shows.
 */
public class CustomData {
    private int imgId;

    public CustomData(int imgId) {
        this.imgId = imgId;
    }

    public int getImgId() {
        return imgId;
    }
}
