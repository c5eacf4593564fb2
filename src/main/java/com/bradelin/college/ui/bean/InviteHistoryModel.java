package com.bradelin.college.ui.bean;

import java.util.List;

/**
 * One page of invite records: the users who registered with the invite code, or those who paid.
 */
public class InviteHistoryModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One invited user. createTime is filled for registrations; orderPrice, payCompleteTime and
     * goodName for payments.
     */
    public static class ListBean {
        private String avatar;
        private String nickName;
        private String userName;
        private String createTime;
        private String orderPrice;
        private String payCompleteTime;
        private String goodName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getPayCompleteTime() {
            return payCompleteTime;
        }

        public String getGoodName() {
            return goodName;
        }
    }
}
