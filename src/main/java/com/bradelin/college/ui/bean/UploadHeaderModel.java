package com.bradelin.college.ui.bean;

/**
 * Reply of the avatar upload; the app reads none of it.
 */
public class UploadHeaderModel {
}
