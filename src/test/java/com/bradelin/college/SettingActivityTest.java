/*
 * Robolectric tests for the settings screen and the screens it opens: cache size and clearing, the
 * version row, about us, changing the password, changing the phone, and logging out. Each test
 * registers and logs in through the login screens, then reaches settings from the mine tab.
 * Results are checked on screen and, for password and phone changes, against the test backend's
 * store by trying a login. After each test the backend is reset and the cached user data cleared,
 * so no account or session carries over.
 */
package com.bradelin.college;

import android.app.Activity;
import android.widget.TextView;

import com.bradelin.college.backend.Store;
import com.bradelin.college.ui.activity.AboutUsActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.ModifyPhoneActivity;
import com.bradelin.college.ui.activity.ModifyPswActivity;
import com.bradelin.college.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings: cache, version, about us, modify password, modify phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The account that every test creates and logs in with.
     */
    private static final String PHONE = "13800001111";
    /**
     * The number the phone tests try to move the account to; a login with it afterwards shows
     * whether the change took effect.
     */
    private static final String NEW_PHONE = "13900002222";

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    /** Registers and logs in through the login screens, then opens settings from the mine tab. */
    private void logInAndOpenSettings() {
        // Starting at the SMS login puts login, register, main and settings on the back stack,
        // which the log-out test counts.
        device.start(LoginBySmsActivity.class);
        AccountSteps.registerAndLogIn(device, PHONE, "abc12345");
        device.tap("ll_tab_mine").tap("ll_setting");
        assertTrue(device.screen(), device.activity() instanceof SettingActivity);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private String string(int id) {
        return device.activity().getString(id);
    }

    /** Taps this and returns the toast it shows (null when none). */
    private String toastOf(String id) {
        // Clearing earlier toasts means the toast read afterwards can only come from this tap.
        ShadowToast.reset();
        device.tap(id);
        return device.toast();
    }

    private boolean passwordWorks(String phone, String password) {
        try {
            // A login answer that carries a token counts as working.
            return device.backend.store.login(phone, null, password).has("token");
        } catch (Store.Refusal e) {
            // A refused login becomes false, so a wrong password fails the assertion instead of
            // ending the test with an exception.
            return false;
        }
    }

    @Test
    public void settingsMeasureAndClearTheCacheShowTheVersionAndAboutUs() throws IOException {
        // The file is written before login so that the cache row already includes it when settings
        // opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.tmp");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 2 × 1024 × 1024 = 2097152 bytes; the regex below accepts 2.0 to 2.9MB.
            f.setLength(2 * 1024 * 1024);
        }
        logInAndOpenSettings();
        assertEquals("设置", text("base_title_text"));
        assertTrue(text("tv_cache"), text("tv_cache").matches("2\\.\\dMB"));
        device.tap("ll_clear_cache");
        // After clearing, the row shows 0KB and the file itself is gone.
        assertEquals("0KB", text("tv_cache"));
        assertFalse(cached.exists());

        assertEquals("V 1.1.5", text("tv_app_version"));
        assertEquals("已是最新版本", toastOf("ll_app_version"));
        device.tap("ll_play_set");
        // Tapping play settings opens nothing and leaves settings on top.
        assertTrue("play settings have no screen", device.activity() instanceof SettingActivity);

        device.tap("ll_about_us");
        assertTrue(device.activity() instanceof AboutUsActivity);
        assertEquals("关于我们", text("base_title_text"));
        assertEquals("布拉德林学院", text("tv_app_name"));
        assertEquals("V 1.1.5", text("tv_app_version"));
        device.back();
        assertTrue(device.activity() instanceof SettingActivity);
    }

    @Test
    public void passwordIsChangedThroughTheServer() {
        logInAndOpenSettings();
        device.tap("ll_modify_psw");
        assertTrue(device.activity() instanceof ModifyPswActivity);
        // The new password has 9 characters, inside the 6 to 16 range.
        device.type("et_psw_origin", "abc12345").type("et_psw_new", "xyz654321").type("et_psw_new_again", "xyz654321");
        assertEquals("操作成功！", toastOf("tv_save"));
        assertTrue(device.activity() instanceof SettingActivity);
        assertTrue(passwordWorks(PHONE, "xyz654321"));
        // The old password is refused once the change is saved.
        assertFalse(passwordWorks(PHONE, "abc12345"));
    }

    @Test
    public void passwordChecks() {
        logInAndOpenSettings();
        device.tap("ll_modify_psw");
        device.type("et_psw_origin", "abc12345").type("et_psw_new", "abc123");
        // With the confirmation field still empty, save stays disabled.
        assertFalse("save waits for all three fields", device.find("tv_save").isEnabled());
        String length = string(R.string.please_input_from_six_to_sixteen_psw);
        // Traced: a 5-character new password gets the length toast; then a 6-character new
        // password with a 5-character confirmation gets the length toast again, because the
        // confirmation's length is checked before the two are compared; then two 6-character
        // entries that differ get the mismatch toast.
        device.type("et_psw_new", "abc12").type("et_psw_new_again", "abc12");
        assertEquals(length, toastOf("tv_save"));
        device.type("et_psw_new", "abcdef").type("et_psw_new_again", "abcde");
        assertEquals("the confirmation's length too", length, toastOf("tv_save"));
        device.type("et_psw_new_again", "abcdeg");
        assertEquals("两次输入的新密码不一致", toastOf("tv_save"));
        // 6 and 16 characters pass the app's checks; the server refuses a wrong old password
        device.type("et_psw_origin", "wrong123").type("et_psw_new", "abcdefgh12345678").type("et_psw_new_again", "abcdefgh12345678");
        // This is the backend's refusal; the screen stays open and the original password still
        // works.
        assertEquals("原密码错误", toastOf("tv_save"));
        assertTrue(device.activity() instanceof ModifyPswActivity);
        assertTrue(passwordWorks(PHONE, "abc12345"));
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewPhone() {
        logInAndOpenSettings();
        device.tap("ll_modify_phone");
        assertTrue(device.activity() instanceof ModifyPhoneActivity);
        assertEquals("原手机号: " + PHONE, text("tv_orgin_phone"));
        device.type("et_phone", NEW_PHONE);
        assertEquals("发送成功", toastOf("tv_send_code"));
        // The code is awaited with until rather than read straight after the toast.
        assertTrue(device.until(() -> device.backend.store.lastCode(NEW_PHONE) != null));
        device.type("et_sms_code", device.backend.store.lastCode(NEW_PHONE));
        assertEquals("操作成功", toastOf("tv_save"));
        assertTrue(device.activity() instanceof SettingActivity);
        // The login moves to the new phone and keeps the same password.
        assertTrue(passwordWorks(NEW_PHONE, "abc12345"));
        device.back();
        // Back on the mine tab, the account row shows the new number.
        assertEquals("账号：" + NEW_PHONE, text("tv_account"));
    }

    @Test
    public void phoneChecks() {
        logInAndOpenSettings();
        device.tap("ll_modify_phone");
        String phone = string(R.string.please_input_you_phone_number);
        device.type("et_phone", "1380000111");
        // Ten digits are refused.
        assertEquals("too short", phone, toastOf("tv_send_code"));
        device.type("et_phone", "23900002222");
        // Eleven digits starting with 2 are refused.
        assertEquals("not a mobile number", phone, toastOf("tv_send_code"));
        device.type("et_phone", NEW_PHONE);
        assertEquals("发送成功", toastOf("tv_send_code"));
        device.waitSeconds(1.5);
        // A second send 1.5 seconds after the first is refused while the countdown runs.
        assertEquals("a second code waits for the countdown", string(R.string.please_wait_moment), toastOf("tv_send_code"));
        device.type("et_sms_code", "12a456");
        assertEquals(string(R.string.sms_code_format_error), toastOf("tv_save"));
        String code = device.backend.store.lastCode(NEW_PHONE);
        assertNotNull(code);
        // The code typed always differs from the issued one: 111111 if the store issued 000000,
        // otherwise 000000.
        device.type("et_sms_code", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", toastOf("tv_save"));
        assertTrue(device.activity() instanceof ModifyPhoneActivity);
        // The refused save leaves the account on the old phone, so the new number cannot log in.
        assertFalse(passwordWorks(NEW_PHONE, "abc12345"));
    }

    @Test
    public void logOutClosesEveryScreenAndOpensTheSmsLogin() {
        logInAndOpenSettings();
        // The list is taken before logging out so that the earlier screens can still be checked
        // afterwards.
        List<Activity> before = device.activities();
        assertEquals("login, register, main, settings", 4, before.size());
        device.tap("tv_login_out");
        // Every screen open before logging out is finishing, and only SMS login screens remain.
        for (Activity a : before) {
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
        assertTrue(device.screen(), device.activity() instanceof LoginBySmsActivity);
        for (Activity a : device.activities()) {
            assertTrue(a.getClass().getSimpleName(), a instanceof LoginBySmsActivity);
        }
        assertEquals("", UserData.getInstance().getToken());
        assertEquals("", UserData.getInstance().getPhone());
    }
}
