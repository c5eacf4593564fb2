package com.bradelin.college.base.baselist;

/**
 * EventBus event, told apart by its type, e.g. "WECHAT_LOGIN_SUCCESS", "BIND_SUCCESS",
 * "APY_SUCCESS", "APY_FAIL".
 */
public class EventBusBean {

    private String type;

    public EventBusBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
