/*
 * Checks what a launch does when the stored token is no longer known to the backend. A user
 * registers and logs in, the backend is reset so that it forgets the token, and the splash screen
 * is started again. The test expects the SMS login screen, an empty token and phone, no cached
 * user model, and no dialog left open.
 */
package com.bradelin.college;

import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Session expiry: an answer "401" to a stored token clears the stored user and opens the SMS login. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private static final String PHONE = "13800000005";
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheUserOut() {
        AccountSteps.startToLogin(device);
        AccountSteps.registerAndLogIn(device, PHONE, "abc12345");
        assertEquals(PHONE, UserData.getInstance().getPhone());

        // The app keeps the token locally, so after this reset the splash's first request carries
        // a token the backend no longer knows.
        device.backend.reset();
        device.start(SplashActivity.class);
        assertTrue(device.screen(), device.until(() -> device.activity() instanceof LoginBySmsActivity));
        // Token and phone come back as empty strings, not null.
        assertEquals("", UserData.getInstance().getToken());
        assertEquals("", UserData.getInstance().getPhone());
        assertNull(UserData.getInstance().getUserModel());
        assertNull(device.dialog());
    }
}
