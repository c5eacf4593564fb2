package com.bradelin.college.ui.bean;

/**
 * Reply of the check whether a WeChat unionid has an account; the app reads none of it.
 */
public class WechatUserModel {
}
