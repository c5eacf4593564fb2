/*
 * Connects ModifyPswActivity's view fields and save click to the inflated layout. The constructor
 * looks up each id in source, casts it and assigns it to the target's field. It wraps tv_save
 * clicks in a DebouncingOnClickListener that forwards them to onViewClicked. unbind reverses this
 * by nulling the fields and detaching the listener, and it can succeed only once.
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
import com.bradelin.college.views.ClearEditText;

public class ModifyPswActivity_ViewBinding<T extends ModifyPswActivity> implements Unbinder {
    protected T target;

    /**
     * The save view is kept here so unbind can detach its listener after target.tvSave has been
     * nulled.
     */
    private View tvSaveView;

    @UiThread
    public ModifyPswActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.etPswOrigin = Utils.findRequiredViewAsType(source, R.id.et_psw_origin, "field 'etPswOrigin'", ClearEditText.class);
        target.etPswNew = Utils.findRequiredViewAsType(source, R.id.et_psw_new, "field 'etPswNew'", ClearEditText.class);
        target.etPswNewAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_new_again, "field 'etPswNewAgain'", ClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeat taps
        // before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etPswOrigin = null;
        target.etPswNew = null;
        target.etPswNewAgain = null;
        target.tvSave = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;

        this.target = null;
    }
}
