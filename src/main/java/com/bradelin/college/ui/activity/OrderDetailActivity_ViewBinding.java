/*
 * Connects OrderDetailActivity's view fields to the views of a layout, and later disconnects them.
 * The constructor looks up each id under the given source view, checks its type and stores it in
 * the matching field of the target. unbind sets every one of those fields back to null and drops
 * the reference to the target. Construction must come before unbind, and unbind may run only once
 * per instance.
 */
package com.bradelin.college.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.widget.FrescoImageView;

/**
 * The type parameter lets one binder serve OrderDetailActivity or any subclass, writing to the
 * package-visible fields declared there.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing under source, or the
   * view is not of the requested class, Utils throws. The quoted field name in the message tells
   * which binding failed.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fivCover = Utils.findRequiredViewAsType(source, R.id.fiv_cover, "field 'fivCover'", FrescoImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.LLTotalPrice = Utils.findRequiredViewAsType(source, R.id.LL_total_price, "field 'LLTotalPrice'", LinearLayout.class);
    target.lineTotalPrice = Utils.findRequiredViewAsType(source, R.id.line_total_price, "field 'lineTotalPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.llDiscountPrice = Utils.findRequiredViewAsType(source, R.id.ll_discount_price, "field 'llDiscountPrice'", LinearLayout.class);
    target.lineDiscountPrice = Utils.findRequiredViewAsType(source, R.id.line_discount_price, "field 'lineDiscountPrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.llRealPrice = Utils.findRequiredViewAsType(source, R.id.ll_real_price, "field 'llRealPrice'", LinearLayout.class);
    target.lineRealPrice = Utils.findRequiredViewAsType(source, R.id.line_real_price, "field 'lineRealPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.llOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'llOrderNum'", LinearLayout.class);
    target.lineOrderNum = Utils.findRequiredViewAsType(source, R.id.line_order_num, "field 'lineOrderNum'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.llOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_order_create_time, "field 'llOrderCreateTime'", LinearLayout.class);
    target.lineOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.line_order_create_time, "field 'lineOrderCreateTime'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.llOrderPayTime = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_time, "field 'llOrderPayTime'", LinearLayout.class);
    target.lineOrderPayTime = Utils.findRequiredViewAsType(source, R.id.line_order_pay_time, "field 'lineOrderPayTime'", TextView.class);
    // The cancel-time divider is bound before its text and row, while in the other groups the
    // divider comes last. Each lookup is independent, so this order has no effect.
    target.lineOrderCancleTime = Utils.findRequiredViewAsType(source, R.id.line_order_cancle_time, "field 'lineOrderCancleTime'", TextView.class);
    target.tvOrderCancleTime = Utils.findRequiredViewAsType(source, R.id.tv_order_cancle_time, "field 'tvOrderCancleTime'", TextView.class);
    target.llOrderCancleTime = Utils.findRequiredViewAsType(source, R.id.ll_order_cancle_time, "field 'llOrderCancleTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.fivCover = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvTotalPrice = null;
    target.LLTotalPrice = null;
    target.lineTotalPrice = null;
    target.tvDiscountPrice = null;
    target.llDiscountPrice = null;
    target.lineDiscountPrice = null;
    target.tvRealPrice = null;
    target.llRealPrice = null;
    target.lineRealPrice = null;
    target.tvOrderNum = null;
    target.llOrderNum = null;
    target.lineOrderNum = null;
    target.tvOrderCreateTime = null;
    target.llOrderCreateTime = null;
    target.lineOrderCreateTime = null;
    target.tvOrderPayTime = null;
    target.llOrderPayTime = null;
    target.lineOrderPayTime = null;
    target.lineOrderCancleTime = null;
    target.tvOrderCancleTime = null;
    target.llOrderCancleTime = null;

    // Nulling target marks this binder as used up, and it is what the guard at the top of unbind
    // checks.
    this.target = null;
  }
}
