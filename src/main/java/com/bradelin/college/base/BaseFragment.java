/*
 * Fragments built on this get their views from getContentViewId(), inflated without attaching to
 * the container, which the fragment manager does itself. The ButterKnife binding lives from
 * onCreateView to onDestroyView, so initView and initData can use bound fields. A recreated view
 * is bound again. The hosting context must be a FragmentActivity.
 */
package com.bradelin.college.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradelin.college.UserData;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.utils.StringUtils;

/**
 * Fragment base. onCreateView inflates getContentViewId(), binds it with ButterKnife, then calls
 * initView and initData, and returns the view.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity mActivity;

    private Unbinder mUnbinder;

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to anything other than a
        // FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(inflater, container, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Releasing the bindings keeps fields from pointing at the destroyed view, and setting
            // null makes a second call harmless.
            mUnbinder = null;
        }
    }

    /**
     * Opens the class when a token is stored, otherwise the SMS login screen.
     */
    public void JugeAndOpenActivity(Class<?> clazz) {
        // Uses mActivity, so this only works while the fragment is attached.
        if (StringUtils.isEmpty(UserData.getInstance().getToken())) {
            startActivity(new Intent(mActivity, LoginBySmsActivity.class));
        } else {
            startActivity(new Intent(mActivity, clazz));
        }
    }
}
