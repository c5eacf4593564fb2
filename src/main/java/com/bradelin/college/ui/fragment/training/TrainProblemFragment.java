/*
 * Shows a training problem as a text view; a tap on it opens TrainDialogFragment as a dialog. The
 * view field and click handler are wired through ButterKnife annotations, with
 * TrainProblemFragment_ViewBinding doing the lookup and click forwarding.
 */
package com.bradelin.college.ui.fragment.training;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseFragment;

/**
 * 训练题
 */

public class TrainProblemFragment extends BaseFragment {
 
 
    @BindView(R.id.tv_problem)
    TextView tvProblem;

    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static TrainProblemFragment newInstance() {
        TrainProblemFragment problemFragment = new TrainProblemFragment();

        return problemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    } 

    @Override
    public int getContentViewId() {
        return R.layout.fragment_train_problem;
    } 
 

    @OnClick(R.id.tv_problem)
    public void onViewClicked(View view) {
        // Switches on the view id so more clickable views can share this handler; only tv_problem
        // is handled.
        switch (view.getId()) {
            case R.id.tv_problem:
                TrainDialogFragment trainDialogFragment = TrainDialogFragment.newInstance();
                // Shown through the host activity's support fragment manager under the tag "1".
                trainDialogFragment.show(mActivity.getSupportFragmentManager(), "1");
                break;
        }
    }
}
