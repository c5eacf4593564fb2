package com.bradelin.college.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.bradelin.college.R;

/**
 * Notice shown on first start about the privacy policy and the permissions the app asks for.
 * 同意 reports 1 and 不同意 reports 0 through OnCallBack; either closes the dialog. It cannot be
 * closed any other way.
 */
public class PermissionAndPrivacyDialogTip extends Dialog implements View.OnClickListener {

    private OnCallBack mOnCallBack;

    public interface OnCallBack {
        void callBack(int choice);
    }

    public PermissionAndPrivacyDialogTip(Activity context, OnCallBack onCallBack) {
        super(context, R.style.dialog);
        this.mOnCallBack = onCallBack;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_privacy);
        findViewById(R.id.tv_privacy_agree).setOnClickListener(this);
        findViewById(R.id.tv_privacy_disagree).setOnClickListener(this);
        // Neither an outside touch nor the back key closes it, so one of the buttons must answer.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_agree:
                dismiss();
                if (mOnCallBack != null) {
                    mOnCallBack.callBack(1);
                }
                break;
            case R.id.tv_privacy_disagree:
                dismiss();
                if (mOnCallBack != null) {
                    mOnCallBack.callBack(0);
                }
                break;
        }
    }
}
