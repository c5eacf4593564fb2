package com.bradelin.college.data.net;

/**
 * Reply of the training banner call; the app reads none of it.
 */
public class TrainBannerBean {
}
