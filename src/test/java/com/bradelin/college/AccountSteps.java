package com.bradelin.college;

import android.os.Looper;

import com.bradelin.college.api.RequestClient;
import com.bradelin.college.ui.activity.LoginByPswActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.RegistActivity;
import com.bradelin.college.ui.activity.SplashActivity;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps that the tests share: the first start, registering and logging in through the screens, placing an order. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** First start: consent, storage permission, the version check, then the SMS login screen. */
    static void startToLogin(Device device) {
        device.start(SplashActivity.class);
        device.tap("同意").permission(true);
        assertTrue(device.screen(), device.until(() -> device.activity() instanceof LoginBySmsActivity));
    }

    /** From the SMS login screen: 注册, the code the backend sent, the password, the terms box; ends on the password login. */
    static void register(Device device, String phone, String password) {
        device.tap("tv_right_text");
        assertTrue(device.screen(), device.activity() instanceof RegistActivity);
        device.type("et_phone", phone).tap("tv_send_code");
        assertTrue(device.until(() -> "验证码发送成功".equals(device.toast())));
        device.type("et_sms_code", device.backend.store.lastCode(phone)).type("et_psw", password)
                .tap("cb_regist_lagel").tap("tv_regist");
        assertTrue(device.screen(), device.until(() -> device.activity() instanceof LoginByPswActivity));
        assertEquals("注册成功", device.toast());
    }

    /** From the SMS login screen: registers through the screens, then logs in with the password; ends on MainActivity. */
    static void registerAndLogIn(Device device, String phone, String password) {
        register(device, phone, password);
        device.type("et_phone", phone).type("et_psw", password).tap("tv_login");
        assertTrue(device.screen(), device.until(() -> device.activity() instanceof MainActivity));
    }

    /** From a fresh start on the SMS login screen: registers, logs in with the password and opens the mine tab. */
    static void logInToMineTab(Device device, String phone) {
        device.start(LoginBySmsActivity.class);
        registerAndLogIn(device, phone, "secret12");
        device.tap("ll_tab_mine");
    }

    /** Orders a good through the app's own create call, as its buy button does; returns the order id. */
    static String order(Device device, String goodId) {
        String[] id = new String[1];
        RequestClient.getInstance().createOrder(UserData.getInstance().getUserId(), goodId)
                .subscribe(m -> id[0] = m.getOrderId(), Throwable::printStackTrace);
        assertTrue(goodId, device.until(() -> id[0] != null));
        return id[0];
    }

    /** Taps and returns the toast that tap shows (null when it shows none). */
    static String toastOf(Device device, String idOrText) {
        ShadowToast.reset();
        device.tap(idOrText);
        return device.toast();
    }

    /** Lets the main thread's clock run on by this many seconds at once (the SMS countdown ticks on it). */
    static void clock(Device device, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        device.settle();
    }
}
