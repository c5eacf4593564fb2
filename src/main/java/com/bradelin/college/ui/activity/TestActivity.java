/*
 * Shows the item_common_order layout through BaseActivity and binds its views with ButterKnife;
 * its setup hooks onCreateNew and getInitData do nothing.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bind result is not kept, so nothing ever unbinds it.
        ButterKnife.bind(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.item_common_order;
    }




    @Override
    public void onCreateNew(Bundle savedInstanceState) {


    }

    @Override
    public void getInitData() {

    }
}
