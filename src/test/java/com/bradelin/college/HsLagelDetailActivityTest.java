/*
 * Opens the registration agreement and the privacy policy from the SMS login screen and checks the
 * title and opening text of each. tearDown resets the backend.
 */
package com.bradelin.college;

import android.widget.TextView;

import com.bradelin.college.ui.activity.HsLagelDetailActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read the registration agreement and the privacy policy from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class HsLagelDetailActivityTest {

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void theLoginScreenOpensTheAgreementAndThePrivacyPolicy() {
        // startToLogin ends on the SMS login screen, as the later back step confirms.
        AccountSteps.startToLogin(device);
        device.tap("tv_regist_lagel");
        assertTrue(device.activity() instanceof HsLagelDetailActivity);
        assertEquals("布拉德林学院注册协议", text("base_title_text"));
        assertTrue(text("tv_hs_lage").startsWith("布拉德林学院用户注册协议"));

        device.back();
        assertTrue(device.activity() instanceof LoginBySmsActivity);
        // The second document is checked only by its title and body text.
        device.tap("tv_privacyPolicy");
        assertEquals("布拉德林学院隐私政策", text("base_title_text"));
        assertTrue(text("tv_hs_lage").startsWith("布拉德林学院隐私政策"));
    }
}
