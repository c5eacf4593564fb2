/*
 * Shows the sales page of a training camp that has not been bought and lets the user sign up.
 * getInitData fetches the camp goods list and picks the first entry whose training id or good id
 * matches an intent extra. showTrain fills the views and supplies whichever of goodId and trainId
 * was missing, so the sign-up button can start OrderCommitActivity with both.
 */
package com.bradelin.college.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.R;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.api.RequestClient;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.widget.FrescoImageView;

/**
 * A camp not bought yet (extras "goodId", VIDEO_ID, "trainId"): its cover, name, price and brief,
 * taken from the camp goods list, and a sign-up button that opens OrderCommitActivity.
 */
public class TrainDetailWebActivity extends BaseActivity {

    public static final String VIDEO_ID = "videoId";

    private FrescoImageView fivCover;
    private TextView tvTrainName;
    private TextView tvTrainPrice;
    private TextView tvTrainOriginPrice;
    private TextView tvBrief;
    private String goodId;
    private String trainId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_train_detail_web;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("训练营");
        goodId = getIntent().getStringExtra("goodId");
        trainId = getIntent().getStringExtra("trainId");
        fivCover = findViewById(R.id.fiv_cover);
        tvTrainName = findViewById(R.id.tv_train_name);
        tvTrainPrice = findViewById(R.id.tv_train_price);
        tvTrainOriginPrice = findViewById(R.id.tv_train_origin_price);
        // Adding the strike-through flag draws the list price crossed out. setFlags replaces the
        // paint's flags, so anti-aliasing has to be set again in the same call.
        tvTrainOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvBrief = findViewById(R.id.tv_brief);
        findViewById(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a goodId is known, either from the intent or from a matched list entry,
                // taps do nothing.
                if (StringUtils.isEmpty(goodId)) {
                    return;
                }
                // The good id travels under the key "name", so the receiving screen must read it
                // from that key.
                startActivity(new Intent(TrainDetailWebActivity.this, OrderCommitActivity.class)
                        .putExtra("name", goodId)
                        .putExtra("trainId", trainId));
            }
        });
    }

    @Override
    public void getInitData() {
        RequestClient.getInstance().getGoodListBean(2).subscribe(new ProgressSubscriber<HomeGoodListBean>(this, true) {
            @Override
            public void onNext(HomeGoodListBean bean) {
                // An empty answer or a missing list leaves the views blank.
                if (bean == null || bean.getGoodList() == null) {
                    return;
                }
                for (HomeGoodListBean.GoodListBean good : bean.getGoodList()) {
                    HomeGoodListBean.GoodListBean.TrainingModelBean training = good.getTrainingModel();
                    // Either match is enough. The null checks avoid calling equals on an extra
                    // that was not passed.
                    boolean sameTrain = training != null && trainId != null && trainId.equals(training.getTrainingId());
                    boolean sameGood = goodId != null && goodId.equals(good.getGoodId());
                    if (sameTrain || sameGood) {
                        showTrain(good);
                        return;
                    }
                }
            }
        });
    }

    private void showTrain(HomeGoodListBean.GoodListBean good) {
        // Ids from the intent take priority; the entry's ids only fill the gaps.
        if (StringUtils.isEmpty(goodId)) {
            goodId = good.getGoodId();
        }
        tvTrainName.setText(good.getGoodName());
        // Shown price = list price minus preferential price, as on the home page.
        double price = good.getGoodPrice() - good.getGoodPreferentialPrice();
        // Example: a list price of 199 and a preferential price of 50 show ￥149.00, with ￥199.00
        // crossed out beside it.
        tvTrainPrice.setText("￥" + String.format("%.2f", price));
        tvTrainOriginPrice.setText("￥" + String.format("%.2f", good.getGoodPrice()));
        HomeGoodListBean.GoodListBean.TrainingModelBean training = good.getTrainingModel();
        if (training != null) {
            if (StringUtils.isEmpty(trainId)) {
                trainId = training.getTrainingId();
            }
            fivCover.setImageURI(training.getCover());
            // A null brief keeps the previous text. The brief is HTML and is rendered as styled
            // text.
            if (training.getBrief() != null) {
                tvBrief.setText(Html.fromHtml(training.getBrief()));
            }
        }
    }
}
