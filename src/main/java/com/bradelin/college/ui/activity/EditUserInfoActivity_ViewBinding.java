/*
 * Binds the nickname field and the save button of EditUserInfoActivity and sends debounced save
 * taps to onViewClicked; unbind nulls both fields, removes the listener and throws if called a
 * second time.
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

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {

    protected T target;
    private View tvSaveClickView;


    @UiThread
    public EditUserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'",
                ClearEditText.class);
        // The save view is looked up once and used both as the typed tvSave field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'",
                TextView.class);
        tvSaveClickView = view;
        tvSaveClickView.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etContent = null;
        target.tvSave = null;
        // Detaching the listener stops taps from reaching the activity after unbind.
        tvSaveClickView.setOnClickListener(null);
        tvSaveClickView = null;
        this.target = null;
    }
}
