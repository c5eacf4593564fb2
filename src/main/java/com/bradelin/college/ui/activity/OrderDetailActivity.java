/*
 * Shows the details of one order. The order id comes from the launching intent under the key
 * "name" and is passed to an OrderPresenter, which reports back through the IOrderView callbacks
 * this activity implements. Only the detail-success callback does any work. It fills the bound
 * views with the good's cover, name, type and prices, the order number and its times, then shows
 * or hides the pay-time, cancel-time and price rows according to the order state. The list,
 * create, cancel and detail-failure callbacks have empty bodies.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.bean.MyOrderDetail;
import com.bradelin.college.ui.bean.MyOrderListModel;
import com.bradelin.college.ui.interfaces.IOrderView;
import com.bradelin.college.ui.presenter.OrderPresenter;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.widget.FrescoImageView;

public class OrderDetailActivity extends BaseActivity implements IOrderView {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null before that call. Every id
     * listed here must exist in activity_order_detail, or binding throws.
     */
    @BindView(R.id.fiv_cover)
    FrescoImageView fivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.LL_total_price)
    LinearLayout LLTotalPrice;
    @BindView(R.id.line_total_price)
    TextView lineTotalPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.ll_discount_price)
    LinearLayout llDiscountPrice;
    @BindView(R.id.line_discount_price)
    TextView lineDiscountPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.ll_real_price)
    LinearLayout llRealPrice;
    @BindView(R.id.line_real_price)
    TextView lineRealPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.line_order_num)
    TextView lineOrderNum;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.ll_order_create_time)
    LinearLayout llOrderCreateTime;
    @BindView(R.id.line_order_create_time)
    TextView lineOrderCreateTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.ll_order_pay_time)
    LinearLayout llOrderPayTime;
    @BindView(R.id.line_order_pay_time)
    TextView lineOrderPayTime;
    @BindView(R.id.line_order_cancle_time)
    TextView lineOrderCancleTime;
    @BindView(R.id.tv_order_cancle_time)
    TextView tvOrderCancleTime;
    @BindView(R.id.ll_order_cancle_time)
    LinearLayout llOrderCancleTime;

    /**
     * Built in onCreateNew with this activity as both its constructor argument and its view, so
     * results come back through the IOrderView methods below.
     */
    private OrderPresenter orderPresenter;
    /**
     * Order id taken from the intent extra "name". It is null if the launcher omits that extra,
     * and it is passed to the presenter unchanged.
     */
    private String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("订单详情");
        orderId = getIntent().getStringExtra("name");
        orderPresenter = new OrderPresenter(this);
        orderPresenter.setOrderView(this);
        // The outcome arrives through onGetOrderDetailSuccess or onGetOrderDetailFail, not as a
        // return value.
        orderPresenter.getOrderDetail(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the content view. UpdateUI writes to those fields, so this
        // binding must be in place before a detail result is applied.
        ButterKnife.bind(this);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onGetOrderListSuccess(MyOrderListModel list) {

    }

    @Override
    public void onGetOrderListFail(String msg) {

    }

    @Override
    public void onGetOrderDetailSuccess(MyOrderDetail data) {
        // A null result is ignored, and the views keep the content from the layout.
        if (data != null) {
            UpdateUI(data);
        }
    }

    @Override
    public void onGetOrderDetailFail(String msg) {

    }

    /**
     * Copies one order detail into the views. Each price is shown as "¥" followed by
     * StringUtils.getPrice2 applied to the number's string form. The total, discount and real
     * price rows take the good price, the preferential price and the order price, and the unit
     * price line at the top also shows the order price.
     */
    private void UpdateUI(MyOrderDetail data) {
        fivCover.setImageURI(data.getGoodCover());
        tvTitle.setText(data.getGoodName());
        tvPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(data.getOrderPrice())));
        // The quantity is always shown as x1, and no field of the detail is read for it.
        tvNum.setText("x" + "1");
        // Good type "1" labels the item as a course and "2" as a training camp. Any other value
        // leaves tvType with whatever text it already had.
        switch (data.getGoodType()) {
            case "1":
                tvType.setText("类型：" + "课程");
                break;
            case "2":
                tvType.setText("类型：" + "训练营");
                break;
        }

        tvTotalPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(data.getGoodPrice())));
        tvDiscountPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(data.getGoodPreferentialPrice())));
        tvRealPrice.setText("¥" + StringUtils.getPrice2(String.valueOf(data.getOrderPrice())));
        // Concatenating with an empty string turns each value into its string form, whatever its
        // type.
        tvOrderNum.setText("" + data.getOrderId());
        tvOrderCreateTime.setText("" + data.getCreateTime());
        tvOrderPayTime.setText("" + data.getPayCompleteTime());
        tvOrderCancleTime.setText("" + data.getCancelTime());


        // States 0 and 1 show the pay-time row and all three price rows with their divider lines,
        // and hide the cancel-time row. State 2 does the opposite. Any other state changes no
        // visibility, so the rows keep their layout defaults. The order-number and creation-time
        // rows are never toggled.
        switch (data.getOrderState()) {
            case 0:
            case 1:
                llOrderCancleTime.setVisibility(View.GONE);
                lineOrderCancleTime.setVisibility(View.GONE);

                llOrderPayTime.setVisibility(View.VISIBLE);
                lineOrderPayTime.setVisibility(View.VISIBLE);

                LLTotalPrice.setVisibility(View.VISIBLE);
                lineTotalPrice.setVisibility(View.VISIBLE);
                llDiscountPrice.setVisibility(View.VISIBLE);
                lineDiscountPrice.setVisibility(View.VISIBLE);
                llRealPrice.setVisibility(View.VISIBLE);
                lineRealPrice.setVisibility(View.VISIBLE);

                break;
            case 2:
                llOrderCancleTime.setVisibility(View.VISIBLE);
                lineOrderCancleTime.setVisibility(View.VISIBLE);

                llOrderPayTime.setVisibility(View.GONE);
                lineOrderPayTime.setVisibility(View.GONE);

                LLTotalPrice.setVisibility(View.GONE);
                lineTotalPrice.setVisibility(View.GONE);
                llDiscountPrice.setVisibility(View.GONE);
                lineDiscountPrice.setVisibility(View.GONE);
                llRealPrice.setVisibility(View.GONE);
                lineRealPrice.setVisibility(View.GONE);
                break;
        }
    }




    @Override
    public void onCreateOrderSuccess(Object o) {

    }

    @Override
    public void onCreateOrderFail(String msg) {

    }

    @Override
    public void onCancleOrderSuccess(Object o) {

    }

    @Override
    public void onCancleOrderFail(String msg) {

    }
}
