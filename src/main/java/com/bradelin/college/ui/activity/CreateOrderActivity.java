/*
 * Order-creation screen: it shows a titled bar with a back button, reads a trainId extra, binds
 * the order picture, name and price views from activity_create_order, and routes pay-button taps
 * to onViewClicked. getInitData calls getStudyBanner.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.views.RoundCornerImageview;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *
 *     desc   : 创建订单
 * </pre>
 */

public class CreateOrderActivity extends BaseActivity {

    @BindView(R.id.riv_order_pic)
    RoundCornerImageview rivPic;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_price)
    TextView tvAllPirce;
    @BindView(R.id.tv_train_price)
    TextView tvTrainPirce;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int currentPosition = 0;
    private String trainId;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.home_public);
        setShowTitleBar(true);
        setShowBack(true);
        // getStringExtra returns null when the intent has no trainId extra.
        trainId = getIntent().getStringExtra("trainId");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_create_order;
    }

    @Override
    public void getInitData() {
        getStudyBanner();
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:

                break;
        }
    }

    private void getStudyBanner() {

    }
}
