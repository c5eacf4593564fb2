/*
 * Connects OrderCommitActivity's annotated fields to views under a given root and routes clicks on
 * seven of them to onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type. The clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind reverses all of this and works once per binding.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.widget.FrescoImageView;

public class OrderCommitActivity_ViewBinding<T extends OrderCommitActivity> implements Unbinder {
  /**
   * Held from construction until unbind; T lets a subclass of the activity be bound with the same
   * code.
   */
  protected T target;

  /**
   * These seven views are kept only so unbind can clear their click listeners.
   */
  private View rlGoodsDetailView;

  private View cbWxpayView;

  private View llWxpayView;

  private View cbAlipayView;

  private View llAlipayView;

  private View llBottomPriceView;

  private View llBottomPayView;

  /**
   * findRequiredView fails when an id is missing from source, and the description string names the
   * field and method for that error. Each click goes through a DebouncingOnClickListener, which
   * filters rapid repeat taps before they reach onViewClicked.
   */
  @UiThread
  public OrderCommitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fivIcon = Utils.findRequiredViewAsType(source, R.id.fiv_icon, "field 'fivIcon'", FrescoImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    // Clickable views are found as plain Views first, so the same instance can be cast for the
    // field, stored for unbinding, and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_goods_detail, "field 'rlGoodsDetail' and method 'onViewClicked'");
    target.rlGoodsDetail = Utils.castView(view, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
    rlGoodsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount, "field 'tvGoodsDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_wxpay, "field 'cbWxpay' and method 'onViewClicked'");
    target.cbWxpay = Utils.castView(view, R.id.cb_wxpay, "field 'cbWxpay'", CheckBox.class);
    cbWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onViewClicked'");
    target.llWxpay = Utils.castView(view, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    llWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onViewClicked'");
    target.cbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    cbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBottomPrice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price, "field 'tvBottomPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_price, "field 'llBottomPrice' and method 'onViewClicked'");
    target.llBottomPrice = Utils.castView(view, R.id.ll_bottom_price, "field 'llBottomPrice'", LinearLayout.class);
    llBottomPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBottomPay = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pay, "field 'tvBottomPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_pay, "field 'llBottomPay' and method 'onViewClicked'");
    target.llBottomPay = Utils.castView(view, R.id.ll_bottom_pay, "field 'llBottomPay'", LinearLayout.class);
    llBottomPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyTip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'tvBuyTip'", TextView.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException. Fields are cleared first,
   * then listeners are removed, then target is dropped, so nothing here still points at the
   * activity or its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fivIcon = null;
    target.tvGoodsTitle = null;
    target.tvGoodsPrice = null;
    target.rlGoodsDetail = null;
    target.tvGoodsType = null;
    target.tvTotalPrice = null;
    target.tvGoodsNum = null;
    target.tvGoodsDiscount = null;
    target.cbWxpay = null;
    target.llWxpay = null;
    target.cbAlipay = null;
    target.llAlipay = null;
    target.tvBottomPrice = null;
    target.llBottomPrice = null;
    target.tvBottomPay = null;
    target.llBottomPay = null;
    target.tvBuyTip = null;

    // Removing each listener drops the anonymous listener that refers to target, so the views stop
    // reaching back to the activity.
    rlGoodsDetailView.setOnClickListener(null);
    rlGoodsDetailView = null;
    cbWxpayView.setOnClickListener(null);
    cbWxpayView = null;
    llWxpayView.setOnClickListener(null);
    llWxpayView = null;
    cbAlipayView.setOnClickListener(null);
    cbAlipayView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llBottomPriceView.setOnClickListener(null);
    llBottomPriceView = null;
    llBottomPayView.setOnClickListener(null);
    llBottomPayView = null;

    this.target = null;
  }
}
