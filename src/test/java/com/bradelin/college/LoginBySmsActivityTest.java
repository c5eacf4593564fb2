/*
 * Tests SMS-code login in three ways. The first test registers, then logs in with the code the
 * backend store issued. The second checks the send button's phone validation and its 60-second
 * countdown, with time advanced by AccountSteps.clock. The third checks the order of the login
 * checks, including the terms checkbox. tearDown resets the backend and clears the cached login in
 * UserData.
 */
package com.bradelin.college;

import android.widget.TextView;

import com.bradelin.college.ui.activity.LoginBySmsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bradelin.college.AccountSteps.clock;
import static com.bradelin.college.AccountSteps.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with phone and SMS code: sending the code with its countdown, the login checks, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsActivityTest {

    private static final String PHONE = "13800000002";
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void loggingInWithTheSmsCodeOpensTheMainScreenWithTheTokenStored() {
        AccountSteps.startToLogin(device);
        AccountSteps.register(device, PHONE, "abc12345");
        device.tap("tv_login_by_sms");
        assertTrue(device.activity() instanceof LoginBySmsActivity);
        device.type("et_phone", PHONE).tap("tv_send_code");
        // The code typed is the one the store last issued, and the terms box must be ticked before
        // login is accepted.
        device.type("et_sms_code", device.backend.store.lastCode(PHONE)).tap("cb_regist_lagel").tap("tv_login");
        assertTrue(device.screen(), device.activity() instanceof MainActivity);
        String token = UserData.getInstance().getToken();
        assertEquals(PHONE, device.backend.store.userInfo(device.backend.store.user(token)).get("userName").getAsString());
    }

    @Test
    public void sendingTheCodeChecksThePhoneAndTheCountdown() {
        device.start(LoginBySmsActivity.class);
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_send_code"));
        // Eleven digits starting with 2 still do not count as a phone number, and the store holds
        // no code for it.
        device.type("et_phone", "23800000002");
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_send_code"));
        assertNull(device.backend.store.lastCode("23800000002"));

        device.type("et_phone", PHONE).tap("tv_send_code");
        String code = device.backend.store.lastCode(PHONE);
        // The label shows 61 minus the seconds passed: 60 after one second, 59 after two. During
        // the countdown a tap is refused and lastCode stays the same.
        clock(device, 1);
        assertEquals("(60)秒后重发", text("tv_send_code"));
        assertEquals("请稍后再试", toastOf(device, "tv_send_code"));
        assertEquals(code, device.backend.store.lastCode(PHONE));
        // Advancing 61 seconds ends the countdown, so the button offers to send again, and the
        // second send starts a new countdown.
        clock(device, 61);
        assertEquals("重新发送", text("tv_send_code"));
        device.tap("tv_send_code");
        clock(device, 2);
        assertEquals("(59)秒后重发", text("tv_send_code"));
    }

    @Test
    public void loggingInChecksPhoneCodeAndTheTermsBox() {
        device.start(LoginBySmsActivity.class);
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_login"));
        device.type("et_phone", PHONE);
        // The checks come in order: phone, empty code, code format (letters fail), then the terms
        // box. Fixing each input reveals the next message.
        assertEquals("验证码不能为空", toastOf(device, "tv_login"));
        device.type("et_sms_code", "12a4");
        assertEquals("验证码格式错误", toastOf(device, "tv_login"));
        device.type("et_sms_code", "123456");
        assertEquals("请先阅读并同意《注册协议》和《隐私政策》", toastOf(device, "tv_login"));

        // The first tap on the box shows the terms message and leaves login disabled. The second
        // tap enables login, which then reaches the backend and finds the phone unregistered.
        device.tap("cb_regist_lagel");
        assertEquals("请先阅读并同意《注册协议》和《隐私政策》", toastOf(device, "cb_regist_lagel"));
        assertFalse(device.find("tv_login").isEnabled());
        device.tap("cb_regist_lagel");
        assertTrue(device.find("tv_login").isEnabled());
        assertEquals("该手机号尚未注册，请先注册", toastOf(device, "tv_login"));
        assertTrue(device.activity() instanceof LoginBySmsActivity);
        assertEquals("", UserData.getInstance().getToken());
    }
}
