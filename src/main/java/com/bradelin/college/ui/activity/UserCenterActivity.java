/*
 * Shows and edits the signed-in user's profile through UserInfoPresenter, which reports back
 * through the IUserInfoView callbacks. getInitData creates the presenter and draws the stored
 * profile. Each onResume asks for fresh data, and each successful upload or save asks again, so
 * the screen is redrawn from the server answer rather than from local edits. A picked gallery
 * image is copied into a cache file before it is uploaded.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.interfaces.IUserInfoView;
import com.bradelin.college.ui.presenter.UserInfoPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.SexChangeDialog;
import com.bradelin.college.widget.FrescoImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人资料: avatar, nickname, sex and phone. Avatar is picked from the gallery and uploaded, the
 * nickname is edited in EditUserInfoActivity, the sex is chosen in SexChangeDialog.
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, IUserInfoView {

    /**
     * Request code that ties the gallery result in onActivityResult to the avatar row.
     */
    private static final int REQUEST_PICK_AVATAR = 100;

    private FrescoImageView fivAvater;
    private TextView tvNickname;
    private TextView tvSex;
    private TextView tvPhone;
    private UserInfoPresenter userInfoPresenter;
    /**
     * The last profile drawn, kept so the nickname editor can open with the current name. It may
     * be null when no profile is stored.
     */
    private UserDataModel mUserDataModel;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("个人资料");
        fivAvater = findViewById(R.id.fiv_avater);
        tvNickname = findViewById(R.id.tv_nickname);
        tvSex = findViewById(R.id.tv_sex);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        // onResume calls the presenter, so getInitData must have created it before the first
        // onResume.
        userInfoPresenter = new UserInfoPresenter(this);
        userInfoPresenter.setUserInfoView(this);
        // The stored profile shows at once; onResume fetches the current one.
        showUserInfo(UserData.getInstance().getUserModel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so a nickname changed in EditUserInfoActivity
        // shows up when the user comes back.
        userInfoPresenter.getUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_PICK_AVATAR);
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this, EditUserInfoActivity.class)
                        .putExtra("name", mUserDataModel != null ? mUserDataModel.getNickName() : ""));
                break;
            case R.id.ll_sex:
                new SexChangeDialog(this, new SexChangeDialog.OnCallBack() {
                    @Override
                    public void callBack(int type) {
                        // 0 man, 1 woman, 2 secret, 3 closed without a choice.
                        if (type >= 0 && type <= 2) {
                            // The presenter forwards (avatar, nickName, sex, userName); empty
                            // values are left out of the request.
                            userInfoPresenter.setUserInfo("", "", String.valueOf(type),
                                    UserData.getInstance().getPhone());
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content Uri, is ignored without a message.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path == null) {
                ToastUtils.showToastShort("图片读取失败");
                return;
            }
            userInfoPresenter.uploadAvatar(path);
        }
    }

    /**
     * Copies the picked picture into the cache directory so that it can be uploaded as a file.
     */
    private String copyToCache(Uri uri) {
        // Naming the file by the current time in milliseconds gives each pick its own file in the
        // cache directory.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream from the resolver means there is nothing to copy, and the caller then
            // shows the read-failure toast.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes actually read.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showUserInfo(UserDataModel model) {
        mUserDataModel = model;
        tvPhone.setText(UserData.getInstance().getPhone());
        // With no profile, only the phone and the default avatar are set; the nickname and sex
        // keep whatever they showed before.
        if (model == null) {
            fivAvater.setImageURI("res:///" + R.mipmap.icon_user_my_header);
            return;
        }
        tvNickname.setText(StringUtils.isNotEmpty(model.getNickName(), true) ? model.getNickName() : "暂无");
        String sex = model.getSex();
        // Sex codes: "0" 男, "1" 女, "2" 保密. Anything else, including null, shows 未设置. These are the
        // same numbers the sex dialog sends.
        if ("0".equals(sex)) {
            tvSex.setText("男");
        } else if ("1".equals(sex)) {
            tvSex.setText("女");
        } else if ("2".equals(sex)) {
            tvSex.setText("保密");
        } else {
            tvSex.setText("未设置");
        }
        // When userName is present, it replaces the stored phone set at the top.
        if (StringUtils.isNotEmpty(model.getUserName(), true)) {
            tvPhone.setText(model.getUserName());
        }
        if (StringUtils.isNotEmpty(model.getAvatar(), true)) {
            fivAvater.setImageURI(model.getAvatar());
        } else {
            fivAvater.setImageURI("res:///" + R.mipmap.icon_user_my_header);
        }
    }

    @Override
    public void onUploadHeaderSuccess(UploadHeaderModel uploadHeaderModel) {
        ToastUtils.showToastShort("头像上传成功");
        // The new avatar URL comes back with the user info.
        userInfoPresenter.getUserInfo();
    }

    @Override
    public void onUploadHeaderFail(String msg) {

    }

    @Override
    public void onGetUserInfoSuccess(UserDataModel userDataModel) {
        UserData.getInstance().setUserModel(userDataModel);
        showUserInfo(userDataModel != null ? userDataModel : UserData.getInstance().getUserModel());
    }

    @Override
    public void onGetUserInfoFail(String msg) {

    }

    @Override
    public void onSetUserInfoSuccess(Object obj) {
        ToastUtils.showToastShort("保存成功！");
        // Fetching again after a save redraws the sex from the server instead of from the dialog
        // choice.
        userInfoPresenter.getUserInfo();
    }

    @Override
    public void onSetUserInfoFail(String msg) {

    }
}
