/*
 * Binds PayOrderDialog's annotated view fields and click handler to an inflated view tree and
 * undoes that on unbind. The constructor finds each id in source, throws if a view is missing or
 * has the wrong type, stores it in the target's field and, for the six clickable ids, installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. Each clickable view is also
 * kept in its own Bound field, so unbind can remove its listener after the target's fields are
 * nulled. unbind works once; a second call throws.
 */
package com.bradelin.college.views;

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

public class PayOrderDialog_ViewBinding<T extends PayOrderDialog> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are held here as well because unbind nulls the target's fields before it
   * detaches the listeners.
   */
  private View cbWxpayBound;

  private View llWxpayBound;

  private View cbAlipayBound;

  private View llAlipayBound;

  private View tvBottomPayBound;

  private View mViewDisBound;

  /**
   * Must run on the main thread, like any view access.
   */
  @UiThread
  public PayOrderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing or the view has another type.
    target.fivIcon = Utils.findRequiredViewAsType(source, R.id.fiv_icon, "field 'fivIcon'", FrescoImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.rlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount, "field 'tvGoodsDiscount'", TextView.class);
    // Clickable views are looked up first as plain Views so the same reference can get a listener,
    // then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.cb_wxpay, "field 'cbWxpay' and method 'onViewClicked'");
    target.cbWxpay = Utils.castView(view, R.id.cb_wxpay, "field 'cbWxpay'", CheckBox.class);
    cbWxpayBound = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a quick double tap on the pay button calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onViewClicked'");
    target.llWxpay = Utils.castView(view, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    llWxpayBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onViewClicked'");
    target.cbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    cbAlipayBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBottomPrice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price, "field 'tvBottomPrice'", TextView.class);
    target.llBottomPrice = Utils.findRequiredViewAsType(source, R.id.ll_bottom_price, "field 'llBottomPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_pay, "field 'tvBottomPay' and method 'onViewClicked'");
    target.tvBottomPay = Utils.castView(view, R.id.tv_bottom_pay, "field 'tvBottomPay'", TextView.class);
    tvBottomPayBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomPay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pay, "field 'llBottomPay'", LinearLayout.class);
    target.llTipTitle = Utils.findRequiredViewAsType(source, R.id.ll_tip_title, "field 'llTipTitle'", RelativeLayout.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rlDialog'", LinearLayout.class);
    // mViewDis is declared as a plain View, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.mViewDis, "field 'mViewDis' and method 'onViewClicked'");
    target.mViewDis = view;
    mViewDisBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyTip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'tvBuyTip'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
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
    target.llTipTitle = null;
    target.rlDialog = null;
    target.mViewDis = null;
    target.tvBuyTip = null;

    // Listeners are detached through the saved references, so the views no longer call into the
    // dialog.
    cbWxpayBound.setOnClickListener(null);
    cbWxpayBound = null;
    llWxpayBound.setOnClickListener(null);
    llWxpayBound = null;
    cbAlipayBound.setOnClickListener(null);
    cbAlipayBound = null;
    llAlipayBound.setOnClickListener(null);
    llAlipayBound = null;
    tvBottomPayBound.setOnClickListener(null);
    tvBottomPayBound = null;
    mViewDisBound.setOnClickListener(null);
    mViewDisBound = null;

    // Nulling the target makes any later unbind throw.
    this.target = null;
  }
}
