/*
 * Callbacks for the profile screen: uploading an avatar, loading user info and saving user info.
 * Each success carries its result model, and each fail carries a message string.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;

/**
 * 个人资料
 */

public interface IUserInfoView {

    void onUploadHeaderSuccess(UploadHeaderModel uploadHeaderModel);

    void onUploadHeaderFail(String msg);

    void onGetUserInfoSuccess(UserDataModel userDataModel);

    void onGetUserInfoFail(String msg);

    void onSetUserInfoSuccess(Object obj);

    void onSetUserInfoFail(String msg);
}
