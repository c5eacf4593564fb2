/*
 * Shows the about screen with a title bar and a back button, and fills tv_app_version with "V "
 * followed by the result of CommonUtils.getVersion for this app.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.utils.CommonUtils;

/**
 * 关于我们: the app's name, its version and a line about the college.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("关于我们");
    }

    @Override
    public void getInitData() {
        TextView tvAppVersion = findViewById(R.id.tv_app_version);
        tvAppVersion.setText("V " + CommonUtils.getVersion(this));
    }
}
