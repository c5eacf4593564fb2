package com.bradelin.college;

import android.os.Looper;

import com.bradelin.college.ui.activity.LoginByPswActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.RegistActivity;
import com.bradelin.college.ui.activity.SplashActivity;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps into the app that the account tests share: the first start, and registering through the screens. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** First start: consent, storage permission, the version check, then the SMS login screen. */
    static void startToLogin(Device device) {
        device.start(SplashActivity.class);
        device.tap("同意").permission(true).waitSeconds(4);
        assertTrue(device.screen(), device.activity() instanceof LoginBySmsActivity);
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
