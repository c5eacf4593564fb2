/*
 * Reads and updates a user profile: fetching the user data, saving avatar, nickname, sex and user
 * name, and uploading a new avatar. Each method fires one call on the auth client inherited from
 * BasePresenter, with no user id passed, and a ProgressSubscriber bound to the presenter's context
 * watches it. Replies go to the IUserInfoView set via setUserInfoView as typed models. Errors go
 * there as the exception message once the base handler has run.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.BaseResponseModel;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.interfaces.IUserInfoView;

/**
 * 用户信息业务
 */
public class UserInfoPresenter extends BasePresenter {

    /**
     * Every callback checks this for null, so replies that arrive with no view attached are
     * dropped.
     */
    private IUserInfoView mIUserInfoView;

    public UserInfoPresenter(Context context){
        super(context);
    }

    public void setUserInfoView(IUserInfoView mIUserInfoView) {
        this.mIUserInfoView = mIUserInfoView;
    }

    /**
     * 获取用户详情
     */
    public void getUserInfo(){
        // No arguments go with this request; which user it returns is up to the auth client.
        mAuthRequestClient.getUserInfo().subscribe(new ProgressSubscriber<UserDataModel>(mContext,true) {
            @Override
            public void onNext(UserDataModel result) {
                if (mIUserInfoView != null){
                    mIUserInfoView.onGetUserInfoSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIUserInfoView != null){
                    mIUserInfoView.onGetUserInfoFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 修改用户基本信息
     * @param avatar   头像
     * @param nickName 用户昵称
     * @param sex      性别
     * @param userName 用户名
     */
    public void setUserInfo(String avatar,String nickName,String sex,String userName){
        // All four values are sent as strings exactly as given. No formatting or checks happen
        // here.
        mAuthRequestClient.setUserInfo(avatar, nickName, sex, userName).subscribe(new ProgressSubscriber<BaseResponseModel>(mContext,true) {
            @Override
            public void onNext(BaseResponseModel result) {
                if (mIUserInfoView != null){
                    mIUserInfoView.onSetUserInfoSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIUserInfoView != null){
                    mIUserInfoView.onSetUserInfoFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 上传/更新用户头像
     * @param file  文件
     */
    public void uploadAvatar(String file){
        // The file argument is a String handed straight to the client, and the reply comes back as
        // an UploadHeaderModel.
        mAuthRequestClient.uploadAvatar(file).subscribe(new ProgressSubscriber<UploadHeaderModel>(mContext,true) {
            @Override
            public void onNext(UploadHeaderModel result) {
                if (mIUserInfoView != null){
                    mIUserInfoView.onUploadHeaderSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view's fail callback gets e.getMessage(), which is null for exceptions built
                // without a message.
                super.onError(e);
                if (mIUserInfoView != null){
                    mIUserInfoView.onUploadHeaderFail(e.getMessage());
                }
            }
        });
    }
}
