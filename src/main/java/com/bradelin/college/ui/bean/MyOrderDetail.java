/*
 * Holds one order's detail as read from the server. It has getters and no setters; prices are
 * doubles, goodType is a string and orderState is an int.
 */
package com.bradelin.college.ui.bean;

/**
 * Detail of one order. goodType is "1" course, "2" training camp; orderState 0 unpaid, 1 paid,
 * 2 cancelled.
 */
public class MyOrderDetail {
    private String orderId;
    private String goodName;
    private String goodCover;
    private double goodPrice;
    private double goodPreferentialPrice;
    /**
     * Stored as sent, not computed here from the two prices above.
     */
    private double orderPrice;
    private String goodType;
    private int orderState;
    private String createTime;
    private String payCompleteTime;
    private String cancelTime;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodCover() {
        return goodCover;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public double getGoodPreferentialPrice() {
        return goodPreferentialPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getGoodType() {
        return goodType;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayCompleteTime() {
        return payCompleteTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }
}
