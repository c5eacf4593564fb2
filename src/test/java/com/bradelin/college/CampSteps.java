package com.bradelin.college;

import android.view.View;

import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.SplashActivity;
import com.bradelin.college.utils.AppManagerUtils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The user's steps the camp and payment tests share: into the app logged in, a tap on a list row, and the cleanup. */
final class CampSteps {

    static final String PHONE = "13900139000";

    private CampSteps() {
    }

    /** The first start, then register and log in through the screens: ends on MainActivity's featured page, loaded. */
    static void startLoggedIn(Device device) {
        device.start(SplashActivity.class);
        device.tap("同意").permission(true);
        assertTrue(device.until(() -> device.activity() instanceof LoginBySmsActivity));
        AccountSteps.registerAndLogIn(device, PHONE, "abc12345");
        device.waitSeconds(0.5);
    }

    /** Taps a list row as a finger does: on the row (the nearest clickable view) that holds this text. */
    static void tapRow(Device device, String text) {
        device.screen(); // lays the screen out as the device shows it, so every row is bound
        View v = device.find(text);
        assertNotNull(device.screen(), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        device.settle();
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
