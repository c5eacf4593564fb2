package com.bradelin.college;

import com.bradelin.college.utils.AppManagerUtils;

/** The user's steps the camp and payment tests share: into the app logged in, an order of theirs, and the cleanup. */
final class CampSteps {

    static final String PHONE = "13900139000";

    private CampSteps() {
    }

    /** The first start, then register and log in through the screens: ends on MainActivity's featured page, loaded. */
    static void startLoggedIn(Device device) {
        AccountSteps.startToLogin(device);
        AccountSteps.registerAndLogIn(device, PHONE, "abc12345");
        device.waitSeconds(0.5);
    }

    /** The order this user has in that state ("0" unpaid, "1" paid), from the backend: its orderId, or null. */
    static String orderId(Device device, String state) {
        com.google.gson.JsonArray list = device.backend.store.orderList(
                device.backend.store.user(UserData.getInstance().getToken()), state, 1, 10).getAsJsonArray("userOrderVoList");
        return list.size() == 0 ? null : list.get(0).getAsJsonObject().get("orderId").getAsString();
    }

    /** Closes every screen and forgets the user and the backend's state, so nothing reaches the next test. */
    static void cleanUp(Device device) {
        AppManagerUtils.getInstance().finishAllActivity();
        device.settle();
        UserData.getInstance().ClearAllCachData();
        device.backend.reset();
    }
}
