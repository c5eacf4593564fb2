/*
 * Shows a legal text chosen by the intent's "type" extra. "0" loads the raw software_lagel
 * resource with the registration agreement title, and "1" loads privacy_policy with the privacy
 * policy title. TxtUtils.getString turns the stream into the text shown in tvHsLage.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.utils.TxtUtils;

import java.io.InputStream;

public class HsLagelDetailActivity extends BaseActivity  {

    @Override
    public int getContentViewId() {
        return R.layout.activity_hs_lagel_detail;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hs_lage)
    TextView tvHsLage;


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);

        String type=getIntent().getStringExtra("type");
        InputStream inputStream = null;
        // A switch on a String needs type to be non-null. Any value other than "0" or "1" leaves
        // inputStream null and both titles unset when the stream reaches TxtUtils.getString.
        switch (type){
            case "0":
                inputStream=getResources().openRawResource(R.raw.software_lagel);

                // The same title goes both to the layout's tvTitle and to the base title bar.
                tvTitle.setText(getString(R.string.bradelin_soft_registration_agreement));
                setTitle(getString(R.string.bradelin_soft_registration_agreement));
                break;

            case "1":
                inputStream=getResources().openRawResource(R.raw.privacy_policy);
                setTitle(getString(R.string.uton_soft_privacy_policy));
                tvTitle.setText(getString(R.string.uton_soft_privacy_policy));
                break;
        }

        tvHsLage.setText(TxtUtils.getString(inputStream));
    }

    @Override
    public void getInitData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
