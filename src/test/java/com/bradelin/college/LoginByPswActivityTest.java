/*
 * Tests password login with two tests. The first registers through AccountSteps, which ends on
 * this screen, then logs in. It checks that the main screen opens and that the stored token maps
 * to this phone in the backend. The second test triggers the phone, password and
 * unknown-credential errors in order and checks that no token is stored. tearDown resets the
 * backend and clears the shared UserData cache that holds the token.
 */
package com.bradelin.college;

import com.bradelin.college.ui.activity.LoginByPswActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bradelin.college.AccountSteps.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password (the screen registering ends on), then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPswActivityTest {

    private static final String PHONE = "13800000003";
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    @Test
    public void loggingInWithThePasswordOpensTheMainScreenWithTheTokenStored() {
        AccountSteps.startToLogin(device);
        AccountSteps.register(device, PHONE, "abc12345");
        device.type("et_phone", PHONE).type("et_psw", "abc12345").tap("tv_login");
        assertTrue(device.screen(), device.activity() instanceof MainActivity);
        String token = UserData.getInstance().getToken();
        // The stored token is resolved to a user through the store; that user's name must be the
        // phone used to register.
        assertEquals(PHONE, device.backend.store.userInfo(device.backend.store.user(token)).get("userName").getAsString());
    }

    @Test
    public void loggingInChecksPhoneAndPassword() {
        device.start(LoginBySmsActivity.class).tap("tv_login_by_pwd");
        assertTrue(device.activity() instanceof LoginByPswActivity);
        assertEquals("请输入正确的手机号码", toastOf(device, "tv_login"));
        device.type("et_phone", PHONE);
        assertEquals("请输入密码", toastOf(device, "tv_login"));
        device.type("et_psw", "abc12345");
        // A valid-looking phone and password that were never registered fail at the backend, and
        // the token stays empty.
        assertEquals("手机号或密码错误", toastOf(device, "tv_login"));
        assertTrue(device.activity() instanceof LoginByPswActivity);
        assertEquals("", UserData.getInstance().getToken());
    }
}
