/*
 * Robolectric tests for the launch sequence on the splash screen: the privacy dialog, the storage
 * permission, then a version check that either moves on to the SMS login or offers an update.
 * agreeAndGrant drives the usual first start, and the other tests branch from it or from the same
 * dialogs. The backend is reset after each test so that a version set in one test reaches no
 * other.
 */
package com.bradelin.college;

import android.content.Intent;

import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.SplashActivity;
import com.bradelin.college.views.dialog.PermissionAndPrivacyDialogTip;
import com.bradelin.college.views.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch: privacy consent, storage permission, version check, then login (or the forced update). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
    }

    /**
     * Usual first start: the privacy dialog shows first; agreeing and granting the permission lets
     * the launch go on.
     */
    private void agreeAndGrant() {
        device.start(SplashActivity.class);
        assertTrue(device.dialog() instanceof PermissionAndPrivacyDialogTip);
        device.tap("同意").permission(true);
    }

    @Test
    public void firstStartGoesThroughConsentAndPermissionToLogin() {
        agreeAndGrant();
        // The splash stays on top until the launch finishes, which until waits for.
        assertTrue(device.activity() instanceof SplashActivity);
        assertTrue(device.screen(), device.until(() -> device.activity() instanceof LoginBySmsActivity));
    }

    @Test
    public void secondStartSkipsTheConsent() {
        agreeAndGrant();
        assertTrue(device.until(() -> device.activity() instanceof LoginBySmsActivity));
        device.start(SplashActivity.class);
        // After one accepted start, a second start shows no privacy dialog and goes on to login.
        assertNull(device.dialog());
        assertTrue(device.until(() -> device.activity() instanceof LoginBySmsActivity));
    }

    @Test
    public void refusingTheConsentClosesTheApp() {
        device.start(SplashActivity.class);
        device.tap("不同意");
        // Refusing the privacy terms leaves no activity open.
        assertNull(device.activity());
    }

    @Test
    public void deniedPermissionLeadsToSettingsOrClosing() {
        device.start(SplashActivity.class);
        device.tap("同意").permission(false);
        // After a denied permission, 立即开启 sends the user to this app's system details page; coming
        // back cancelled and then choosing 取消 shows the toast and closes the app.
        device.tap("立即开启");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, device.externalIntent.getAction());
        device.result(android.app.Activity.RESULT_CANCELED, null);
        device.tap("取消");
        assertEquals("请授予存储权限后再使用", device.toast());
        assertNull(device.activity());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        // The store now reports version 116 with an apk path and a note, so the version check
        // offers the update dialog after consent.
        device.backend.store.setVersion("116", "/files/college-1.1.6.apk", "修复了若干问题");
        agreeAndGrant();
        assertTrue(device.dialog() instanceof UpdateDialog);
        device.tap("立即更新");
        assertTrue(device.screen(), device.until(() -> device.externalIntent != null
                && Intent.ACTION_VIEW.equals(device.externalIntent.getAction())));
        // The file named by the path's last segment is handed to the installer through a content
        // URI under the app's file provider, with the apk MIME type.
        assertEquals("content://com.bradelin.college.fileProvider/download/college-1.1.6.apk",
                device.externalIntent.getData().toString());
        assertEquals("application/vnd.android.package-archive", device.externalIntent.getType());
    }
}
