/*
 * Tests the forgotten-password screen in two ways. The first test registers through AccountSteps,
 * resets the password with the SMS code the backend store recorded, and logs in with the new
 * password. The second test triggers each input check in the order the screen applies them.
 * tearDown resets the backend and clears the cached login in the UserData instance, which all
 * tests share.
 */
package com.bradelin.college;

import com.bradelin.college.ui.activity.ForgetPswActivity;
import com.bradelin.college.ui.activity.LoginByPswActivity;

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

/** Reset a forgotten password from the password login: code, new password, then back; the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    /**
     * Each account test uses a different phone number; this one ends in 4.
     */
    private static final String PHONE = "13800000004";
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    @Test
    public void resettingThePasswordReturnsToTheLoginWhereTheNewOneWorks() {
        AccountSteps.startToLogin(device);
        AccountSteps.register(device, PHONE, "abc12345");
        device.tap("tv_forget_psw");
        assertTrue(device.activity() instanceof ForgetPswActivity);
        device.type("et_phone", PHONE).tap("tv_send_code");
        // The code typed is the one the backend store last issued for this phone, so no SMS has to
        // be read.
        device.type("et_sms_code", device.backend.store.lastCode(PHONE)).type("et_psw", "new-pass-6");
        // A successful reset shows the success toast and should return to the password login
        // screen, which the next assertion checks.
        assertEquals("操作成功！", toastOf(device, "tv_modify_psw"));
        assertTrue(device.screen(), device.activity() instanceof LoginByPswActivity);

        device.type("et_phone", PHONE).type("et_psw", "new-pass-6").tap("tv_login");
        assertTrue(device.screen(), device.activity() instanceof MainActivity);
    }

    @Test
    public void resettingChecksPhoneCodeAndPasswordLength() {
        device.start(ForgetPswActivity.class);
        // With the fields empty the reset button is disabled. It becomes enabled as soon as a code
        // and a password are typed, even when both are invalid.
        assertFalse(device.find("tv_modify_psw").isEnabled());
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_send_code"));
        // Ten digits are still rejected, and the store holds no code for that number.
        device.type("et_phone", "1380000000");
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_send_code"));
        assertNull(device.backend.store.lastCode("1380000000"));
        device.type("et_phone", PHONE).tap("tv_send_code");
        // One second after sending, the button is still counting down, so a second send only asks
        // the user to try again later.
        clock(device, 1);
        assertEquals("请稍后再试", toastOf(device, "tv_send_code"));

        // The checks run in this order: password length (5 characters fail, 6 to 16 are needed),
        // then code format (letters fail), then registration. The last check fails because this
        // phone was never registered in this test.
        device.type("et_sms_code", "12a4").type("et_psw", "12345");
        assertTrue(device.find("tv_modify_psw").isEnabled());
        assertEquals("请输入6-16位密码", toastOf(device, "tv_modify_psw"));
        device.type("et_psw", "123456");
        assertEquals("验证码格式错误", toastOf(device, "tv_modify_psw"));
        device.type("et_sms_code", "123456");
        assertEquals("该手机号尚未注册", toastOf(device, "tv_modify_psw"));
        assertTrue(device.activity() instanceof ForgetPswActivity);
    }
}
