/*
 * Holds an order that can be filled field by field through setters, for example when a list row is
 * copied to pay again, and then passed whole inside a Bundle. Some fields have only setters (id,
 * userId, orderState, createTime, payTime, cancelTime, source), so they are carried along but not
 * read back through this class.
 */
package com.bradelin.college.ui.bean;

import java.io.Serializable;

/**
 * An order as created by the server, or copied from an order list row to pay again. It travels to
 * the pay dialog in a Bundle, hence Serializable. Prices are in yuan; goodType is "1" course, "2"
 * training camp; orderState 0 unpaid, 1 paid, 2 cancelled.
 */
public class OrderCreateModel implements Serializable {
    private String id;
    private String orderId;
    private String userId;
    private String goodId;
    private String goodName;
    private String goodCover;
    private double goodPrice;
    private double goodPreferentialPrice;
    /**
     * orderPrice is set independently of the two prices above; no method here checks that it
     * equals goodPrice minus goodPreferentialPrice.
     */
    private double orderPrice;
    /**
     * A string, unlike the int goodType of an order list row. Copy a row's value with
     * String.valueOf, so that 2 becomes "2".
     */
    private String goodType;
    /**
     * Write-only here: setOrderState has no matching getter.
     */
    private int orderState;
    private String createTime;
    private String payTime;
    private String payCompleteTime;
    private String cancelTime;
    /**
     * Every field is a String, double or int, so serialising the whole object needs no other
     * Serializable types.
     */
    private String source;

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodCover() {
        return goodCover;
    }

    public void setGoodCover(String goodCover) {
        this.goodCover = goodCover;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public double getGoodPreferentialPrice() {
        return goodPreferentialPrice;
    }

    public void setGoodPreferentialPrice(double goodPreferentialPrice) {
        this.goodPreferentialPrice = goodPreferentialPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayCompleteTime() {
        return payCompleteTime;
    }

    public void setPayCompleteTime(String payCompleteTime) {
        this.payCompleteTime = payCompleteTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
