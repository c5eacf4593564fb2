/*
 * Shows a paged list of the current user's orders filtered by a type argument, requesting pages
 * through OrderPresenter and receiving results through the IOrderView callbacks. page holds the
 * number of the page the next request asks for: resume, refresh and a successful cancel reset it
 * to 1, load-more increments it, and onGetOrderListSuccess replaces mData for page 1 and appends
 * to it otherwise. Each row's buttons open the order detail, cancel the order through the
 * presenter after a confirmation dialog, or reopen payment in PayOrderDialog, whose callback
 * requests the list again.
 */
package com.bradelin.college.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.baselist.BaseViewHolder;
import com.bradelin.college.base.baselist.CommListFragment;
import com.bradelin.college.base.baselist.CommRecyclerAdapter;
import com.bradelin.college.ui.activity.OrderDetailActivity;
import com.bradelin.college.ui.bean.MyOrderDetail;
import com.bradelin.college.ui.bean.MyOrderListModel;
import com.bradelin.college.ui.bean.OrderCreateModel;
import com.bradelin.college.ui.interfaces.IOrderView;
import com.bradelin.college.ui.presenter.OrderPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.views.CommDialog;
import com.bradelin.college.views.PayOrderDialog;
import com.bradelin.college.widget.FrescoImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderCommonFragment extends CommListFragment implements IOrderView {

    /**
     * Key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";
    private OrderPresenter orderPresenter;
    /**
     * One-based number of the page the next getData call requests.
     */
    private int page = 1;
    /**
     * Also the threshold for the end of the list: a response with fewer items than this turns
     * load-more off.
     */
    private int pageSize = 10;

    private String type;
    /**
     * Backing list read by the adapter and by every row listener; it is cleared only when page 1
     * arrives.
     */
    private List<MyOrderListModel.UserOrderVoListBean> mData = new ArrayList<>();

    /**
     * The type goes into the fragment arguments rather than a field, so it is restored along with
     * the fragment when the system recreates it.
     */
    public static OrderCommonFragment newInstance(String type) {
        OrderCommonFragment fragment = new OrderCommonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
        // Created here because onCreate runs before onResume, which is the first place getData
        // needs the presenter.
        orderPresenter = new OrderPresenter(mActivity);
        orderPresenter.setOrderView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so the list reflects changes made on the
        // detail or payment screens.
        page = 1;
        getData(type);
    }

    /**
     * Loading goes through onResume and the private getData(String), so these base-class hooks do
     * nothing here.
     */
    @Override
    public void fetchData() {
    }

    @Override
    protected void getData() {
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                LinearLayout itemLayout = holder.getView(R.id.ll_item);
                TextView orderNum = holder.getView(R.id.tv_order_num);
                TextView orderStatus = holder.getView(R.id.tv_order_status);

                FrescoImageView fiv_cover = holder.getView(R.id.fiv_cover);
                TextView title = holder.getView(R.id.tv_title);
                TextView type = holder.getView(R.id.tv_type);
                TextView price = holder.getView(R.id.tv_price);
                TextView num = holder.getView(R.id.tv_num);
                TextView totalPrice = holder.getView(R.id.tv_total_price);
                TextView discountPrice = holder.getView(R.id.tv_discount_price);
                TextView payPrice = holder.getView(R.id.tv_pay_price);

                TextView detail = holder.getView(R.id.tv_detail);
                TextView cancle = holder.getView(R.id.tv_cancle);
                TextView continuePay = holder.getView(R.id.tv_continue_pay);

                fiv_cover.setImageURI(mData.get(position).getGoodCover());
                orderNum.setText("订单编号：" + mData.get(position).getOrderId());
                // Each order holds a single item, so the quantity is fixed and the total below
                // shows the same good price as the unit price.
                num.setText("x1");
                // Prices are numbers turned into strings with String.valueOf and then formatted by
                // StringUtils.getPrice2.
                price.setText("¥" + StringUtils.getPrice2(String.valueOf(mData.get(position).getGoodPrice())));
                totalPrice.setText("总价¥" + StringUtils.getPrice2(String.valueOf(mData.get(position).getGoodPrice())));
                discountPrice.setText("优惠¥" + StringUtils.getPrice2(String.valueOf(mData.get(position).getGoodPreferentialPrice())));
                payPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(mData.get(position).getOrderPrice())));

                title.setText(StringUtils.isNotEmpty(mData.get(position).getGoodName(), true) ? mData.get(position).getGoodName() : "暂无名称");

                //订单状态:0 未支付,1 已支付 2 已取消
                switch (mData.get(position).getOrderState()) {
                    case 0:
                        cancle.setVisibility(View.VISIBLE);
                        continuePay.setVisibility(View.VISIBLE);
                        detail.setVisibility(View.GONE);
                        orderStatus.setText("未支付");
                        orderStatus.setTextColor(mActivity.getResources().getColor(R.color.color_ffef6301));
                        break;
                    case 1:
                        cancle.setVisibility(View.GONE);
                        continuePay.setVisibility(View.GONE);
                        detail.setVisibility(View.VISIBLE);
                        orderStatus.setText("已完成");
                        orderStatus.setTextColor(mActivity.getResources().getColor(R.color.color_ffE60014));
                        break;
                    case 2:
                        cancle.setVisibility(View.GONE);
                        continuePay.setVisibility(View.GONE);
                        detail.setVisibility(View.VISIBLE);
                        orderStatus.setText("已取消");
                        orderStatus.setTextColor(mActivity.getResources().getColor(R.color.color_ff212121));
                        break;
                }

                //商品类型：1 课程，2 训练营
                switch (mData.get(position).getGoodType()) {
                    case 1:
                        type.setText("类型：课程");
                        break;
                    case 2:
                        type.setText("类型：训练营");
                        break;
                }

                /**
                 * item部分绑定事件
                 */
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                /**
                 * 详情按钮绑定事件
                 */
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the order id, converted to a String, under
                        // the extra key "name".
                        mActivity.startActivity(new Intent(mActivity, OrderDetailActivity.class).putExtra("name", String.valueOf(mData.get(position).getOrderId())));
                    }
                });

                /**
                 * 取消按钮绑定事件
                 */
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left choice only closes the dialog; the right choice asks the
                        // presenter to cancel, and onCancleOrderSuccess then reloads the list from
                        // page 1.
                        CommDialog.newInstance(mActivity)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        orderPresenter.cancleOrder(mData.get(position).getOrderId());
                                    }
                                }).setTitle(mActivity.getString(R.string.str_cancle_order_tip_1))
                                .setContent(mActivity.getString(R.string.str_cancle_order_tip_2))
                                .show();
                    }
                });

                /**
                 * 继续支付按钮绑定事件
                 */
                continuePay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the list row field by field into the model PayOrderDialog takes,
                        // turning goodType from a number into a String on the way.
                        OrderCreateModel model = new OrderCreateModel();

                        model.setUserId(mData.get(position).getUserId());

                        model.setCancelTime(mData.get(position).getCancelTime());
                        model.setCreateTime(mData.get(position).getCreateTime());
                        model.setGoodCover(mData.get(position).getGoodCover());
                        model.setGoodId(mData.get(position).getGoodId());
                        model.setGoodName(mData.get(position).getGoodName());
                        model.setGoodPreferentialPrice(mData.get(position).getGoodPreferentialPrice());
                        model.setGoodPrice(mData.get(position).getGoodPrice());
                        model.setGoodType(mData.get(position).getGoodType() + "");
                        model.setId(mData.get(position).getId());
                        model.setOrderId(mData.get(position).getOrderId());
                        model.setOrderPrice(mData.get(position).getOrderPrice());
                        model.setOrderState(mData.get(position).getOrderState());
                        model.setPayCompleteTime(mData.get(position).getPayCompleteTime());
                        model.setPayTime(mData.get(position).getPayTime());
                        model.setSource(mData.get(position).getSource());

                        mPayOrderDialog = PayOrderDialog.newInstance("", model, new PayOrderDialog.OnCallBack() {
                            @Override
                            public void callBack(String result) {
                                // The qualified name is needed because the local TextView called
                                // type in onBindView hides the fragment's type field.
                                getData(OrderCommonFragment.this.type);
                            }
                        });
                        mPayOrderDialog.show(mActivity.getSupportFragmentManager(), "help_buy_vip");
                    }
                });


            }


            @Override
            public int getItemCount() {
                // Row count follows mData, so the adapter must be notified after every change to
                // that list.
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_common_order;
            }
        };
    }

    private PayOrderDialog mPayOrderDialog;

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page moves forward before the request goes out; if the request fails, onGetOrderListFail
        // replaces it with the result of endFailedLoad.
        page++;
        getData(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData(type);
    }

    /**
     * Turns the tab type into a state filter: "0" sends no state at all, and any other value is
     * parsed and lowered by one, so "1" asks for state 0 (unpaid), "2" for state 1 and "3" for
     * state 2. A value other than "0" must be a decimal integer string, since Integer.valueOf
     * throws NumberFormatException otherwise.
     */
    private void getData(String type) {
        if (StringUtils.equals("0", type)) {
            orderPresenter.getOrderList(UserData.getInstance().getUserId(), "", page, pageSize);
        } else {
            int orderState = Integer.valueOf(type) - 1;
            orderPresenter.getOrderList(UserData.getInstance().getUserId(), String.valueOf(orderState), page, pageSize);
        }
    }

    @Override
    public void onCreateOrderSuccess(Object object) {
    }

    @Override
    public void onCreateOrderFail(String msg) {
    }

    @Override
    public void onCancleOrderSuccess(Object object) {
        // The reload starts again from page 1 so the cancelled order shows its new state in place
        // of the old list.
        page = 1;
        getData(type);
    }

    @Override
    public void onCancleOrderFail(String msg) {
    }

    @Override
    public void onGetOrderListFail(String msg) {
        // endFailedLoad receives the page that failed and its result becomes the page the next
        // request asks for.
        page = endFailedLoad(page);
    }

    @Override
    public void onGetOrderDetailSuccess(MyOrderDetail myOrderDetail) {
    }

    @Override
    public void onGetOrderDetailFail(String msg) {
    }

    @Override
    public void onGetOrderListSuccess(MyOrderListModel myOrderListModel) {
        // A null model only shows the empty view; mData, the refresh state and the adapter are
        // left as they were.
        if (myOrderListModel != null) {
            // For the first page the refresh indicator is stopped and the old rows are dropped
            // before the new ones are added.
            if (page == 1) {
                refreshFinish();
                mData.clear();
                if (myOrderListModel.getUserOrderVoList() != null && myOrderListModel.getUserOrderVoList().size() > 0) {
                    mData.addAll(myOrderListModel.getUserOrderVoList());
                }
                // The empty view shows when the first page has no orders and hides when it has
                // some. An empty later page leaves the list as it is.
                setEmpty(getString(R.string.cube_ptr_not_order_data), R.drawable.icon_empty);
            } else {
                // Later pages stop the load-more indicator and append to the rows already shown.
                finishLoadmore();
                if (myOrderListModel.getUserOrderVoList() != null && myOrderListModel.getUserOrderVoList().size() > 0) {
                    mData.addAll(myOrderListModel.getUserOrderVoList());
                }
            }

            // With pageSize 10, a response of 7 orders marks the end and turns load-more off,
            // while a full page of 10 leaves it on; a null list changes nothing here.
            if (myOrderListModel.getUserOrderVoList() != null && myOrderListModel.getUserOrderVoList().size() < pageSize) {
                finishLoadmoreWithNoMoreData();
            }
            // One full notify covers both the replace and the append cases above.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        } else {
            setEmpty(getString(R.string.cube_ptr_not_order_data), R.drawable.icon_empty);
        }
    }
}
