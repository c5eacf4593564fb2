/*
 * Connects a TrainProblemFragment to its layout: it finds tv_problem, stores it in the fragment's
 * tvProblem field, and sends clicks on it to onViewClicked. unbind reverses each step and may run
 * only once per binding.
 */
package com.bradelin.college.ui.fragment.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;

/**
 * 训练题
 */

public class TrainProblemFragment_ViewBinding<T extends TrainProblemFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View problemView;

    @UiThread
    public TrainProblemFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no tv_problem view.
        view = Utils.findRequiredView(source, R.id.tv_problem, "field 'tvProblem' and method 'onViewClicked'");
        target.tvProblem = Utils.castView(view, R.id.tv_problem, "field 'tvProblem'", TextView.class);
        problemView = view;
        // Clicks go through ButterKnife's debouncing listener before reaching the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvProblem = null;

        // The listener holds the target, so it is cleared before the reference is dropped.
        problemView.setOnClickListener(null);
        problemView = null;

        this.target = null;
    }
}
