/*
 * Shows the user's profile header and menu rows, switching between a logged-in and a logged-out
 * panel by whether UserData holds a non-empty token. initView registers the fragment as the
 * IUserInfoView of a UserInfoPresenter, and onResume asks that presenter for user info every time.
 * onGetUserInfoSuccess stores the model in UserData and fills in the nickname, account, sex icon
 * and avatar. Menu rows open activities, mostly through JugeAndOpenActivity, while the avatar
 * opens BigImageActivity with its URL. ButterKnife binding is set up in onCreateView and released
 * in onDestroyView.
 */
package com.bradelin.college.ui.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.ui.activity.BigImageActivity;
import com.bradelin.college.ui.activity.InviteActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.MyCourseActivity;
import com.bradelin.college.ui.activity.OrderCenterActivity;
import com.bradelin.college.ui.activity.SettingActivity;
import com.bradelin.college.ui.activity.TrainingCampActivity;
import com.bradelin.college.ui.activity.UserCenterActivity;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.interfaces.IUserInfoView;
import com.bradelin.college.ui.presenter.UserInfoPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.widget.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements IUserInfoView {

    /**
     * Holds the result of ButterKnife.bind in onCreateView, and onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.fiv_avater)
    FrescoImageView fivAvater;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.ll_trainning)
    LinearLayout llTrainning;
    @BindView(R.id.tv_training_num)
    TextView tvTrainingNum;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_logined)
    LinearLayout llLogined;
    @BindView(R.id.ll_more_info)
    LinearLayout llMoreInfo;

    private UserInfoPresenter userInfoPresenter;
    /**
     * This is the last model delivered to onGetUserInfoSuccess, and it may be null. The avatar
     * click reads it, so before the first response that click does nothing.
     */
    private UserDataModel mUserDataModel;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter reports back through the IUserInfoView methods below. onResume calls it,
        // so initView must have run before the first onResume.
        userInfoPresenter = new UserInfoPresenter(mActivity);
        userInfoPresenter.setUserInfoView(this);
    }

    @Override
    protected void initData() {
        // Login is judged only by the stored token. A non-empty token shows the logged-in header
        // and the more-info row and hides the login row, and an empty one does the reverse.
        if (StringUtils.isNotEmpty(UserData.getInstance().getToken(), true)) {
            llLogined.setVisibility(View.VISIBLE);
            llMoreInfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        } else {
            llLogined.setVisibility(View.GONE);
            llMoreInfo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from another screen requests the user info
        // again and refreshes the header.
        userInfoPresenter.getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's fields to rootView and keeps the Unbinder so onDestroyView can
        // release it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, and a second call on the same Unbinder throws, so it must
        // pair one-to-one with the bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_invite, R.id.ll_return, R.id.ll_setting, R.id.ll_trainning, R.id.ll_course, R.id.ll_order,
            R.id.fiv_avater, R.id.ll_logined, R.id.ll_login, R.id.ll_more_info})
    public void onViewClicked(View view) {
        // ll_more_info and ll_logined both open UserCenterActivity. Only ll_login starts its
        // activity directly with startActivity, and the other rows go through JugeAndOpenActivity.
        switch (view.getId()) {
            case R.id.ll_course:
                JugeAndOpenActivity(MyCourseActivity.class);
                break;
            case R.id.ll_order:
                JugeAndOpenActivity(OrderCenterActivity.class);
                break;
            case R.id.ll_trainning:
                JugeAndOpenActivity(TrainingCampActivity.class);
                break;
            case R.id.ll_setting:
                JugeAndOpenActivity(SettingActivity.class);
                break;
            case R.id.ll_more_info:
                JugeAndOpenActivity(UserCenterActivity.class);
                break;
            case R.id.ll_invite:
                JugeAndOpenActivity(InviteActivity.class);
                break;
            case R.id.ll_login:
                startActivity(new Intent(mActivity, LoginBySmsActivity.class));
                break;
            case R.id.ll_logined:
                JugeAndOpenActivity(UserCenterActivity.class);
                break;
            case R.id.fiv_avater:
                // This acts only once a model with an avatar has arrived. With one URL the array
                // has length 1, and the page extra 0 selects that first image.
                if (mUserDataModel != null && StringUtils.isNotEmpty(mUserDataModel.getAvatar(), true)) {
                    List<String> list = new ArrayList<>();
                    list.add(mUserDataModel.getAvatar());
                    String[] values = new String[list.size()];
                    list.toArray(values);
                    Intent intent = new Intent();
                    intent.setClass(mActivity, BigImageActivity.class);
                    intent.putExtra("images", values);
                    intent.putExtra("page", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onGetUserInfoSuccess(UserDataModel model) {
        // The model is stored in UserData before the null check, so a null model also replaces the
        // shared user model.
        UserData.getInstance().setUserModel(model);
        mUserDataModel = model;
        if (mUserDataModel != null) {
            // A missing nickname or username falls back to a placeholder text, and the account
            // line keeps its label prefix either way.
            tvNickname.setText(StringUtils.isNotEmpty(mUserDataModel.getNickName(), true) ?
                    mUserDataModel.getNickName() : "暂无");
            tvAccount.setText(StringUtils.isNotEmpty(mUserDataModel.getUserName(), true) ?
                    "账号：" + mUserDataModel.getUserName() : "账号：暂无");
            // "0" shows the icon_user_sex_m image and "1" shows icon_user_sex_w. Any other value,
            // null included, hides the icon.
            switch (String.valueOf(mUserDataModel.getSex())) {
                case "0":
                    ivSet.setVisibility(View.VISIBLE);
                    ivSet.setImageResource(R.mipmap.icon_user_sex_m);
                    break;
                case "1":
                    ivSet.setVisibility(View.VISIBLE);
                    ivSet.setImageResource(R.mipmap.icon_user_sex_w);
                    break;
                default:
                    ivSet.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(mUserDataModel.getAvatar(), true)) {
                // A non-empty avatar string is handed to the image view as a URI, and an empty one
                // falls through to the bundled resource below.
                fivAvater.setImageURI(mUserDataModel.getAvatar());
            } else {
                // default avatar from the app's own resources
                fivAvater.setImageURI(Uri.parse("res:///" + R.mipmap.icon_user_my_header));
            }
        }
    }

    /**
     * A failed request changes nothing, so the header keeps what the last success or the layout
     * defaults put there.
     */
    @Override
    public void onGetUserInfoFail(String failMsg) {

    }

    @Override
    public void onSetUserInfoSuccess(Object result) {

    }

    @Override
    public void onSetUserInfoFail(String failMsg) {

    }

    @Override
    public void onUploadHeaderSuccess(UploadHeaderModel model) {

    }

    @Override
    public void onUploadHeaderFail(String failMsg) {

    }
}
