/*
 * Fills CreateOrderActivity's five display fields by id and attaches a debounced click listener to
 * the pay button that calls onViewClicked; unbind clears the fields and the listener. The pay
 * button is looked up only for its click, so the activity has no field for it.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.RoundCornerImageview;

public class CreateOrderActivity_ViewBinding<T extends CreateOrderActivity> implements Unbinder {

    protected T target;
    private View btnPayView;


    @UiThread
    public CreateOrderActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        // Every lookup is required and typed: a missing id or a wrong view class fails here with a
        // message naming the field.
        target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_order_pic, "field 'rivPic'",
                RoundCornerImageview.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'",
                TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'",
                TextView.class);
        target.tvAllPirce = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvAllPirce'",
                TextView.class);
        target.tvTrainPirce = Utils.findRequiredViewAsType(source, R.id.tv_train_price, "field 'tvTrainPirce'",
                TextView.class);
        // The message names only the method, because this view is bound to no field.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        btnPayView = view;
        btnPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rivPic = null;
        target.tvOrderName = null;
        target.tvOrderPrice = null;
        target.tvAllPirce = null;
        target.tvTrainPirce = null;
        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        this.target = null;
    }
}
