/*
 * Robolectric tests that drive the register screen through the shared Device (typing into fields,
 * tapping views, reading toasts) and check the outcome against the test backend's store, which
 * records sent codes and accepts logins. One test walks from app start through registering to a
 * working password login; the others check the send-code countdown and the order in which the
 * register button validates its fields. After each test the backend is reset and the cached user
 * data cleared, so nothing carries into the next test.
 */
package com.bradelin.college;

import com.bradelin.college.ui.activity.RegistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bradelin.college.AccountSteps.clock;
import static com.bradelin.college.AccountSteps.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register: the code, a password of 6 to 16 characters, the terms box; then the password login. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private static final String PHONE = "13800000001";
    private final Device device = new Device();

    @After
    public void tearDown() {
        // Resetting the backend drops the accounts and codes this test created, so the same PHONE
        // can register again in another test.
        device.backend.reset();
        // UserData is reached through getInstance and outlives this test object, so a user logged
        // in here would otherwise still be cached when the next test starts.
        UserData.getInstance().ClearAllCachData();
    }

    private String text(String id) {
        return ((android.widget.TextView) device.find(id)).getText().toString();
    }

    @Test
    public void registeringFromTheStartLeadsToThePasswordLogin() {
        AccountSteps.startToLogin(device);
        AccountSteps.register(device, PHONE, "abc12345");
        // The store accepting this phone and password shows that registering reached the backend,
        // not just the screens.
        assertNotNull(device.backend.store.login(PHONE, null, "abc12345"));
    }

    @Test
    public void sendingTheCodeChecksThePhoneAndTheCountdown() {
        device.start(RegistActivity.class);
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_send_code"));
        device.type("et_phone", "1380000");
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_send_code"));
        // No code is recorded for the refused number, so the phone check happens before any
        // request is sent.
        assertNull(device.backend.store.lastCode("1380000"));

        device.type("et_phone", PHONE);
        assertEquals("验证码发送成功", toastOf(device, "tv_send_code"));
        String code = device.backend.store.lastCode(PHONE);
        // Countdown traced: right after a send, a second tap is refused; after 2 clock seconds the
        // label reads 59 seconds left and a tap is still refused, with the stored code unchanged;
        // after 60 more seconds the label is back to resend and sending succeeds again.
        assertEquals("a second tap before the first tick waits", "请稍后再试", toastOf(device, "tv_send_code"));
        clock(device, 2);
        assertEquals("(59)秒后重发", text("tv_send_code"));
        assertEquals("请稍后再试", toastOf(device, "tv_send_code"));
        assertEquals(code, device.backend.store.lastCode(PHONE));
        clock(device, 60);
        assertEquals("重新发送", text("tv_send_code"));
        assertEquals("验证码发送成功", toastOf(device, "tv_send_code"));
    }

    @Test
    public void registeringChecksTheFieldsAndTheTermsBox() {
        device.start(RegistActivity.class);
        assertFalse(device.find("tv_regist").isEnabled());
        // The terms box starts unchecked with register disabled; the first tap checks it and
        // enables register, the second tap unchecks it, shows the consent toast and disables
        // register again.
        device.tap("cb_regist_lagel");
        assertTrue(device.find("tv_regist").isEnabled());
        assertEquals("请先阅读并同意《注册协议》和《隐私政策》", toastOf(device, "cb_regist_lagel"));
        assertFalse(device.find("tv_regist").isEnabled());
        device.tap("cb_regist_lagel");

        // Checks run in this order: phone, password length (5 characters is refused, 16 passes),
        // empty code, a code with a letter, then a well-formed code the store never issued; each
        // failure keeps the user on the register screen.
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_regist"));
        device.type("et_phone", PHONE).type("et_psw", "12345");
        assertEquals("请输入6-16位密码", toastOf(device, "tv_regist"));
        device.type("et_psw", "1234567890123456");
        assertEquals("验证码不能为空", toastOf(device, "tv_regist"));
        device.type("et_sms_code", "12a4");
        assertEquals("验证码格式错误", toastOf(device, "tv_regist"));
        device.type("et_sms_code", "123456");
        assertEquals("验证码错误或已过期", toastOf(device, "tv_regist"));
        assertTrue(device.activity() instanceof RegistActivity);
    }
}
