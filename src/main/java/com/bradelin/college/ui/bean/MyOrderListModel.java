/*
 * Wraps one page of orders as a list of rows, each holding the order's ids, good, prices, state
 * and times. Everything is read through getters, and nothing here computes or checks values.
 */
package com.bradelin.college.ui.bean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class MyOrderListModel {
    /**
     * Has no setter, so it stays null unless it is filled from outside the class.
     */
    private List<UserOrderVoListBean> userOrderVoList;

    public List<UserOrderVoListBean> getUserOrderVoList() {
        return userOrderVoList;
    }

    /**
     * One order. Same fields as OrderCreateModel, but goodType is a number here (1 course, 2
     * training camp).
     */
    public static class UserOrderVoListBean {
        private String id;
        private String orderId;
        private String userId;
        private String goodId;
        private String goodName;
        private String goodCover;
        private double goodPrice;
        private double goodPreferentialPrice;
        private double orderPrice;
        /**
         * An int here, so building an OrderCreateModel from a row needs
         * String.valueOf(getGoodType()) to get "1" or "2".
         */
        private int goodType;
        /**
         * orderState is an int in both models, so it copies across without conversion.
         */
        private int orderState;
        private String createTime;
        /**
         * payTime and payCompleteTime are two separate times, and OrderCreateModel holds both as
         * well.
         */
        private String payTime;
        private String payCompleteTime;
        private String cancelTime;
        /**
         * source is kept as a plain string; nothing in this class interprets it.
         */
        private String source;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getUserId() {
            return userId;
        }

        public String getGoodId() {
            return goodId;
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

        public int getGoodType() {
            return goodType;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayCompleteTime() {
            return payCompleteTime;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getSource() {
            return source;
        }
    }
}
