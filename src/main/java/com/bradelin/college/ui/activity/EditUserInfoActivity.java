/*
 * Lets the user change their nickname. The intent's name extra fills the field and is kept as the
 * original; a text watcher enables a red save button only while the text passes
 * StringUtils.isNotEmpty(…, true). Saving checks that the text is non-empty and differs from the
 * original, then sends it through UserInfoPresenter with the phone from UserData; success shows a
 * toast and closes the screen.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.interfaces.IUserInfoView;
import com.bradelin.college.ui.presenter.UserInfoPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.ClearEditText;

/**
 * 描述: 编辑资料
 */
public class EditUserInfoActivity extends BaseActivity implements IUserInfoView {

    @BindView(R.id.et_content)
    ClearEditText etContent;
    /**
     * strNickname follows the field's current text; strNicknameOrigin is the name passed in,
     * compared against on save.
     */
    String strNickname;
    String strNicknameOrigin;

    @BindView(R.id.tv_save)
    TextView tvSave;


    private UserInfoPresenter userInfoPresenter;


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("修改昵称");
        userInfoPresenter = new UserInfoPresenter(this);
        userInfoPresenter.setUserInfoView(this);
        strNicknameOrigin = getIntent().getStringExtra("name");
        if (StringUtils.isNotEmpty(strNicknameOrigin, true)) {
            etContent.setText(strNicknameOrigin);
        }
    }

    @Override
    public void getInitData() {
        initListener();
        // Save is disabled after the watcher is attached, so the prefilled name alone does not
        // enable it.
        tvSave.setEnabled(false);
    }


    private void initListener() {

        etContent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit records the text and switches the button between enabled red and
                // disabled grey, with white text in both states.
                EditUserInfoActivity.this.strNickname = s.toString();
                if (StringUtils.isNotEmpty(EditUserInfoActivity.this.strNickname, true)) {
                    tvSave.setEnabled(true);
                    tvSave.setBackgroundResource(R.drawable.selector_button_red);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSave.setEnabled(false);
                    tvSave.setBackgroundResource(R.drawable.selector_button_grey);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_info;
    }


    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                submitData();
                break;
        }
    }

    private void submitData() {
        // Reads the field again instead of relying on the watcher's copy.
        this.strNickname = this.etContent.getText().toString();
        if (StringUtils.isEmpty(this.strNickname)) {
            ToastUtils.showCenterToast("请输入昵称");
            return;
        }
        // Example: original "abc" and typed "abc" shows a toast and sends nothing, while "abcd"
        // goes on to the presenter.
        if (StringUtils.equals(this.strNicknameOrigin, this.strNickname)) {
            ToastUtils.showCenterToast("昵称未做修改");
            return;
        }

        // Only the nickname and phone are passed; the other two arguments are empty strings.
        userInfoPresenter.setUserInfo("", strNickname, "", UserData.getInstance().getPhone());
    }

    @Override
    public void onSetUserInfoSuccess(Object object) {
        ToastUtils.showCenterToast("保存成功！");
        finish();
    }

    @Override
    public void onSetUserInfoFail(String msg) {

    }

    @Override
    public void onGetUserInfoSuccess(UserDataModel object) {

    }

    @Override
    public void onGetUserInfoFail(String msg) {

    }

    @Override
    public void onUploadHeaderFail(String msg) {

    }

    @Override
    public void onUploadHeaderSuccess(UploadHeaderModel object) {

    }
}
