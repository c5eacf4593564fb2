/*
 * Shows the payment-success screen with no title bar and a status bar in color_ED1428. It offers
 * three ways out: back, home through JugeAndOpenActivity, or start studying. Start studying opens
 * TrainDetailBoughtActivity for the trainId received in the launching intent and closes this
 * screen.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.bradelin.college.MainActivity;
import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {


    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_pay_tip)
    TextView tvPayTip;
    @BindView(R.id.tv_server_tip)
    TextView tvServerTip;
    @BindView(R.id.ll_return_home)
    LinearLayout llReturnHome;
    @BindView(R.id.ll_start_study)
    LinearLayout llStartStudy;

    /**
     * Read from the "trainId" intent extra in getInitData. If the extra is absent it is null, and
     * null is what the start-study click forwards.
     */
    private String trainId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The ImmersionBar chain colors the status bar and sets statusBarDarkFont to false, so the
        // status bar icons are not drawn dark.
        setShowTitleBar(false);
        //沉浸式状态栏
        ImmersionBar.
                with(this)
                .statusBarColor(R.color.color_ED1428)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void getInitData() {
        trainId = getIntent().getStringExtra("trainId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_return, R.id.ll_return_home, R.id.ll_start_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_return_home:
                JugeAndOpenActivity(MainActivity.class);
                break;
            // Calling finish after startActivity removes this screen from the back stack, so going
            // back from the training page does not return here.
            case R.id.ll_start_study:
                startActivity(new Intent(this, TrainDetailBoughtActivity.class)
                        .putExtra("trainId", trainId));
                finish();

                break;
        }
    }
}
