/*
 * Shows the payment-failed screen without a title bar. Its return row and continue-pay button both
 * close it with finish.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;

public class PayFailActivity extends BaseActivity {

    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.tv_continue_pay)
    TextView tvContinuePay;
    @BindView(R.id.tv_refresh_order)
    TextView tvRefreshOrder;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_fail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and the onViewClicked handler. Without this call, clicks do nothing and
        // the fields stay null.
        ButterKnife.bind(this);
    }

    @Override
    public void getInitData() {

    }


    /**
     * One handler serves all four ids and picks its action from the clicked view's id.
     */
    @OnClick({R.id.ll_return, R.id.tv_call_phone, R.id.tv_continue_pay, R.id.tv_refresh_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_call_phone:
                break;
            case R.id.tv_continue_pay:
                finish();
                break;
            case R.id.tv_refresh_order:
                break;
        }
    }
}
