package com.bradelin.college.base.baselist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ViewPager pages. onCreateView only inflates getContentViewId(); initView runs in
 * onViewCreated, after a subclass has bound the view. fetchData runs once the page is both
 * created and visible.
 */
public abstract class HnViewPagerBaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity mActivity;

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private boolean isViewCreated = false;
    private boolean isDataFetched = false;

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Lazy-load hook, called the first time the page is visible after its view is created.
     */
    public abstract void fetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mInflater, mContainer, savedInstanceState);
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (isViewCreated && getUserVisibleHint() && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataFetched = false;
    }
}
