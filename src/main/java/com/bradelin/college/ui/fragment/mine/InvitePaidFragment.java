/*
 * Shows the records returned by AuthRequestClient.getInvitePaidList a page at a time, in a
 * RecyclerView inside a SmartRefreshLayout. initView wires the layout's listeners and binds the
 * adapter, and initData requests page 1. Each load-more raises the shared page field and requests
 * again. Every response reaches addData through the subscriber's onNext, and addData either shows
 * the empty view, turns off load-more, or appends rows. Pull-to-refresh is switched off in
 * initView, so load-more is the gesture that moves paging.
 */
package com.bradelin.college.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.adapter.InvitePaidAdapter;
import com.bradelin.college.api.AuthRequestClient;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.ui.bean.InviteHistoryModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class InvitePaidFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.ll_content_view)
    LinearLayout llContentView;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private InvitePaidAdapter adapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * page is a 1-based page number shared by the request and its callbacks. onLoadmore raises it
     * before asking, onRefresh resets it to 1, and a failed request above page 1 lowers it again.
     * pageSize 10 goes with every request.
     */
    public int page = 1;
    public int pageSize = 10;

    public InvitePaidFragment() {

    }

    /**
     * Both strings go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, and onCreate reads them back from there.
     */
    public static InvitePaidFragment newInstance(String param1, String param2) {
        InvitePaidFragment fragment = new InvitePaidFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new InvitePaidAdapter();
        // Binds this adapter to mRecycler, and addData later appends to this same instance.
        adapter.bindToRecyclerView(mRecycler);
        // With refresh disabled, the pull gesture does not fire onRefresh, so pages only move
        // forward through onLoadmore.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        getDataFromNet();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_invite_list;
    }

    @OnClick({R.id.btn_invite_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_jump:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request, so getDataFromNet and onNext both read the new
        // number. After page 1 is shown, the first load-more asks for page 2, and if that fails
        // onError sets it back to 1.
        page++;
        getDataFromNet();
        // finishLoadmore is called right after the request is issued, not from the result
        // callback.
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Load-more is turned back on because addData switches it off after an empty later page.
        smartRefreshLayout.setEnableLoadmore(true);
        adapter = new InvitePaidAdapter();
        getDataFromNet();
    }

    private void getDataFromNet() {
        ProgressSubscriber<InviteHistoryModel> subscriber = new ProgressSubscriber<InviteHistoryModel>(mActivity, true) {
            @Override
            public void onNext(InviteHistoryModel model) {
                // onNext passes the page field as it is when the result arrives, not a copy taken
                // when the request was made.
                addData(model, page);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The page that failed is asked for again by the next load-more.
                if (page > 1) page--;
            }
        };
        // subscribe starts the request with the current page and pageSize, and the result comes
        // back to the subscriber above.
        AuthRequestClient.getInstance().getInvitePaidList(page, pageSize).subscribe(subscriber);
    }

    public void addData(InviteHistoryModel model, int page) {
        // The refresh indicator is stopped before any check, so it ends on every response, empty
        // or not.
        smartRefreshLayout.finishRefresh();

        // An empty first page means there is nothing to list, so the empty view replaces the
        // content view.
        if (page == 1 && (model == null || model.getList() == null ||
                model.getList().size() == 0)) {
            llEmptyView.setVisibility(View.VISIBLE);
            llContentView.setVisibility(View.GONE);
            return;
        }
        // an empty later page means there is nothing more to load
        if (model == null || model.getList() == null || model.getList().size() == 0) {
            smartRefreshLayout.setEnableLoadmore(false);
            return;
        }
        // Rows are appended, not replaced, so page 2's ten rows follow page 1's ten.
        adapter.addData(model.getList());
    }
}
