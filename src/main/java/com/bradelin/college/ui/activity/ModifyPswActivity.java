/*
 * Lets the user change their password. Three input fields hold the current password, the new one
 * and its repeat, and a text watcher on each enables the save button only while all three hold
 * text. Tapping save runs modifyPsw, which checks the network, then the current password, then the
 * length of both new entries, then that the two match, before passing everything with the stored
 * phone number to ModifyPswPresenter. The presenter reports back through editPwdSuccess, which
 * closes the screen. The pswOrigin, pswNew and pswNewAgain fields are scratch state that every
 * watcher and modifyPsw overwrite before use.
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
import com.bradelin.college.ui.interfaces.IModifyPswView;
import com.bradelin.college.ui.presenter.ModifyPswPresenter;
import com.bradelin.college.utils.NetworkUtils;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.ClearEditText;

public class ModifyPswActivity extends BaseActivity implements IModifyPswView {


    /**
     * Scratch copies of the three inputs; every reader refreshes all three from the views first,
     * so nothing stale carries over between calls.
     */
    private String pswOrigin;
    private String pswNew;
    private String pswNewAgain;
    @BindView(R.id.et_psw_origin)
    ClearEditText etPswOrigin;
    @BindView(R.id.et_psw_new)
    ClearEditText etPswNew;
    @BindView(R.id.et_psw_new_again)
    ClearEditText etPswNewAgain;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Created in onCreateNew; results of the change request arrive through the IModifyPswView
     * callbacks of this activity.
     */
    private ModifyPswPresenter modifyPswPresenter;


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("修改密码");
        // The activity is handed over twice: as the constructor argument and as the view that
        // receives editPwdSuccess and editPwdFail.
        modifyPswPresenter = new ModifyPswPresenter(this);
        modifyPswPresenter.setModifyPswView(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    public void getInitData() {
        initListener();
        // Save starts disabled and is only re-evaluated when text changes in one of the three
        // fields, so an untouched form cannot be submitted.
        tvSave.setEnabled(false);
    }


    /**
     * Registers three watchers that apply the same rule and differ only in which value comes from
     * the callback argument; each re-reads the other two fields because a watcher fires only for
     * its own field.
     */
    private void initListener() {


        etPswOrigin.addTextChangedListener(new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        pswOrigin = s.toString();
        pswNew = etPswNew.getText().toString();
        pswNewAgain = etPswNewAgain.getText().toString();
        // All three values must pass StringUtils.isNotEmpty with the true flag; for example,
        // typing the first character into the last empty field turns the button red and enabled,
        // and clearing any field turns it grey and disabled.
        if (StringUtils.isNotEmpty(pswOrigin, true) && StringUtils.isNotEmpty(pswNew, true) && StringUtils.isNotEmpty(pswNewAgain, true)) {
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.selector_button_red);
            tvSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSave.setEnabled(false);
            tvSave.setBackgroundResource(R.drawable.selector_button_grey);
            tvSave.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
});
    etPswNew.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same check as the first watcher; here the new-password field supplies s.
            pswOrigin = etPswOrigin.getText().toString();
            pswNew = s.toString();
            pswNewAgain = etPswNewAgain.getText().toString();
            if (StringUtils.isNotEmpty(pswOrigin, true) && StringUtils.isNotEmpty(pswNew, true) && StringUtils.isNotEmpty(pswNewAgain, true)) {
                tvSave.setEnabled(true);
                tvSave.setBackgroundResource(R.drawable.selector_button_red);
                tvSave.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvSave.setEnabled(false);
                tvSave.setBackgroundResource(R.drawable.selector_button_grey);
                tvSave.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    });

    etPswNewAgain.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same check again; here the repeat field supplies s.
            pswOrigin = etPswOrigin.getText().toString();
            pswNew = etPswNew.getText().toString();
            pswNewAgain = s.toString();
            if (StringUtils.isNotEmpty(pswOrigin, true) && StringUtils.isNotEmpty(pswNew, true) && StringUtils.isNotEmpty(pswNewAgain, true)) {
                tvSave.setEnabled(true);
                tvSave.setBackgroundResource(R.drawable.selector_button_red);
                tvSave.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvSave.setEnabled(false);
                tvSave.setBackgroundResource(R.drawable.selector_button_grey);
                tvSave.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding through ModifyPswActivity_ViewBinding assigns the etPsw fields and tvSave and wires
    // the save click; until it runs those fields are null.
    ButterKnife.bind(this);
}

/**
 * The SMS-code and find-password callbacks of IModifyPswView have no effect on this screen; only
 * the editPwd results are acted on.
 */
@Override
public void onGetSmsCodeSuccess(Object object) {

}

@Override
public void onGetSmsCodeFail(String msg) {

}

@Override
public void onFindPswSuccess(Object object) {

}

@Override
public void onFindPswFail(String msg) {

}

/**
 * Only tv_save is routed here, so the switch has a single case.
 */
@OnClick({R.id.tv_save})
public void onViewClicked(View view) {
    switch (view.getId()) {
        case R.id.tv_save:
            modifyPsw();


            break;
    }
}

/**
 * 修改密码
 */
private void modifyPsw() {
    // The network check comes first, so no validation toast appears while offline.
    if (!NetworkUtils.isNetworkAvailable(this)) {
        ToastUtils.showCenterToast(R.string.your_device_has_not_netword);
        return;
    }
    pswOrigin = etPswOrigin.getText().toString();
    pswNew = etPswNew.getText().toString();
    pswNewAgain = etPswNewAgain.getText().toString();
    // Rules run in order and the first failure shows its toast and returns; for example, a new
    // password "abc12" (length 5) stops at the length rule, while "abc123" and "abc124" pass the
    // length rules and stop at the equality check.
    if (StringUtils.isEmpty(pswOrigin)) {
        ToastUtils.showCenterToast(R.string.please_input_your_psw_2);
        return;
    } else if (!(6 <= StringUtils.getLength(pswNew, true) && 16 >= StringUtils.getLength(pswNew, true))) {
        ToastUtils.showCenterToast(R.string.please_input_from_six_to_sixteen_psw);
        return;
    } else if (!(6 <= StringUtils.getLength(pswNewAgain, true) && 16 >= StringUtils.getLength(pswNewAgain, true))) {
        ToastUtils.showCenterToast(R.string.please_input_from_six_to_sixteen_psw);
        return;
    } else if (!StringUtils.equals(pswNew, pswNewAgain)) {
        ToastUtils.showCenterToast("两次输入的新密码不一致");
        return;
    }
    // Arguments are passed in this order: repeat, new, current, then the phone number from the
    // UserData singleton.
    modifyPswPresenter.editPsw(pswNewAgain, pswNew, pswOrigin, UserData.getInstance().getPhone());
}


@Override
public void editPwdSuccess(Object object) {
    // On success the screen finishes, returning to the previous one.
    ToastUtils.showCenterToast("操作成功！");
    finish();
}

/**
 * On failure the screen stays open with the entered values intact.
 */
@Override
public void editPwdFail(Object msg) {

}
}
