/*
 * Base activity for a paged list screen. onCreateNew finds the RecyclerView, SmartRefreshLayout
 * and loading layout and registers itself for pull-to-refresh and load-more. It then calls getData
 * before asking the subclass for its adapter and wiring the RecyclerView. Subclasses end each pull
 * with refreshFinish, finishLoadmore or finishLoadmoreWithNoMoreData, and call setEmpty to switch
 * between the empty view and the content. setGridManager only takes effect if called before
 * onCreateNew reaches initRecycler.
 */
package com.bradelin.college.base.baselist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.widget.HnLoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 列表类公用Activity
 */

public abstract class CommListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Current page, starting at 1; nothing here changes it, so the subclass's refresh and
     * load-more handlers own it.
     */
    public int page = 1;

    public int pageSize =10;

    private boolean isGrid = false;

    protected RecyclerView mRecycler;

    protected SmartRefreshLayout mSpring;

    public CommRecyclerAdapter mAdapter;

    protected HnLoadingLayout mLoadingLayout;

    @Override
    public int getContentViewId() {
        return R.layout.comm_list;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {


        this.mRecycler = findViewById(R.id.mRecycler);
        this.mSpring = findViewById(R.id.smartRefreshLayout);
        this.mSpring.setOnRefreshListener(this);
        this.mSpring.setOnLoadmoreListener(this);
        this.pageSize = 10;
        this.mLoadingLayout = findViewById(R.id.mHnLoadingLayout);
        // getData runs while mAdapter is still null, so a result that arrives synchronously makes
        // setEmpty return without changing the layout.
        getData();
        mAdapter = setAdapter();
        initRecycler();

    }

    /**
     * 设置列表为网格还是线性布局
     *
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
            // Two columns; HnRecyclerGridDecoration treats positions 0 and 1 as the first row,
            // which only holds for a span of 2.
            mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            mRecycler.addItemDecoration(new HnRecyclerGridDecoration(8));
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
        }
        // Tells RecyclerView that adapter changes never resize the RecyclerView itself, so it can
        // skip a full relayout on updates.
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 列表为空时显示空布局，否则显示内容
     *
     * @param emptyText
     * @param emptyResID
     */

    protected void setEmpty(String emptyText , int emptyResID) {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItemCount() < 1) {
            // Status 1 is the value used here for the empty state and 0 for content.
            mLoadingLayout.setStatus(1);
            mLoadingLayout.setEmptyText(emptyText).setEmptyImage(emptyResID);
        } else {
            mLoadingLayout.setStatus(0);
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
        if (mSpring != null) {
            // Ends the refresh animation after a 500 ms delay. resetNoMoreData clears an earlier
            // no-more-data mark so load-more works again after a refresh.
            mSpring.finishRefresh(500);
            mSpring.resetNoMoreData();
        }
    }

    /**
     * 结束加载更多
     */
    protected void finishLoadmore() {
        if (mSpring != null) {
            mSpring.finishLoadmore(500);
        }
    }

    /**
     * 表明无数据了
     */
    protected void finishLoadmoreWithNoMoreData() {
        if (mSpring != null) {
            mSpring.finishLoadmoreWithNoMoreData();
        }
    }


    /**
     * 初始化Adapter
     *
     * @return
     */
    protected abstract CommRecyclerAdapter setAdapter();
}
