/*
 * Fragment counterpart of the list activity. initView uses the views ButterKnife binds in
 * onCreateView: it registers the fragment as refresh, load-more and reload listener, calls
 * getData, takes the subclass's adapter and sets up the RecyclerView. Subclasses end each pull
 * with refreshFinish, finishLoadmore, endFailedLoad or finishLoadmoreWithNoMoreData, and call
 * setEmpty or setEmptyJump once data arrives. A tap on the empty view's jump text reaches the
 * OnEmptyClickListener with type 1. Page views go to MobclickAgent under one fixed name.
 */
package com.bradelin.college.base.baselist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradelin.college.R;
import com.bradelin.college.widget.HnLoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 列表类公用Fragment
 */

public abstract class CommListFragment extends HnViewPagerBaseFragment implements OnRefreshListener, OnLoadmoreListener,
        HnLoadingLayout.OnReloadListener{

    private boolean isGrid = false;

    /**
     * Package-private rather than private, so the generated CommListFragment_ViewBinding in this
     * package can assign these fields.
     */
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    public CommRecyclerAdapter mAdapter;

    /**
     * Kept so onDestroyView can clear the bindings made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Callback for taps on the empty layout; type tells which control was tapped, and onReload
     * only ever passes 1.
     */
    public interface OnEmptyClickListener{
        void onViewClick(int type);
    }

    private OnEmptyClickListener listener;

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    @Override
    public int getContentViewId() {
        return R.layout.comm_list;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        mHnLoadingLayout.setOnReloadListener(this);
        // As in the activity, getData runs before mAdapter is assigned, so setEmpty returns early
        // if the data arrives synchronously.
        getData();
        mAdapter = setAdapter();
        initRecycler();

    }

    /**
     * 设置列表为网格还是线性布局
     * @param isGrid
     */
    public void setGridManager(boolean isGrid) {
        this.isGrid = isGrid;
    }

    /**
     * 初始化recycleview的一些基本属性
     */
    private void initRecycler() {
        if (isGrid) {
            mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
            // The decoration's first-row case covers positions 0 and 1, matching this span of 2.
            mRecycler.addItemDecoration(new HnRecyclerGridDecoration(8));
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 列表为空时显示空布局，否则显示内容
     * @param emptyText
     * @param emptyResID
     */

    protected void setEmpty(String emptyText , int emptyResID){
        if( mAdapter==null){
            return;
        }
        if( mAdapter.getItemCount() <1){
            mHnLoadingLayout.setStatus(1);
            mHnLoadingLayout.setEmptyText(emptyText).setEmptyImage(emptyResID);
        }else {
            mHnLoadingLayout.setStatus(0);
        }
    }

    /**
     * Shows or hides only the jump text, not the empty status, so it is used together with
     * setEmpty.
     */
    protected void setEmptyJump(){
        if( mAdapter==null){
            return;
        }
        if( mAdapter.getItemCount() <1){
            mHnLoadingLayout.setEmptyJupmTextVisable();
        }else {
            mHnLoadingLayout.setEmptyJupmTextGong();
        }
    }

    /**
     * 获取数据
     */
    protected abstract void getData();

    /**
     * 数据请求初始化完成后，刷新ui
     */
    protected void refreshFinish() {
        if( smartRefreshLayout!=null){
            smartRefreshLayout.finishRefresh(500);
            smartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 结束加载更多
     */
    protected void finishLoadmore(){
        if(smartRefreshLayout!=null){
            smartRefreshLayout.finishLoadmore(500);
        }
    }

    /**
     * Ends a pull whose request failed and returns the page to keep: a failed load-more steps
     * back, so the next one asks for the same page again.
     */
    protected int endFailedLoad(int page) {
        // Any page above 1 counts as a load-more: with page 3 this ends load-more and returns 2.
        // Page 1 or lower ends the refresh and comes back unchanged.
        if (page > 1) {
            finishLoadmore();
            return page - 1;
        }
        refreshFinish();
        return page;
    }

    /**
     * 表明无数据了
     */
    protected void finishLoadmoreWithNoMoreData(){
        if(smartRefreshLayout!=null){
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under this one fixed name; onPageEnd in onPause must use the same
        // string to close the page.
        MobclickAgent.onPageStart("CommListFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommListFragment");
    }

    /**
     * 初始化Adapter
     * @return
     */
    protected abstract CommRecyclerAdapter setAdapter();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //绑定至view
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated unbind nulls the three bound view fields; calling it twice on the same
        // binder throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onReload(View view) {
        // Only the jump text's id is forwarded; reload taps from other views of the loading layout
        // do nothing here.
        if (view.getId() == R.id.tv_empty_jump) {
            if (listener != null){
                listener.onViewClick(1);
            }
        }
    }

    /**
     * Returns this so it can be chained right after creating the fragment.
     */
    public CommListFragment setOnEmptyClickListener(OnEmptyClickListener listener){
        this.listener = listener;
        return this;
    }
}
