package com.bradelin.college.ui.bean;

/**
 * Reply of the WeChat app login; the app reads none of it.
 */
public class WechatLoginModel {
}
