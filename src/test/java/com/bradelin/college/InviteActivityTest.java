/*
 * Walks the invite screen opened from the mine tab. The test waits for the poster image, then
 * checks four things. Copy must put a code the backend knows on the clipboard. Save must write a
 * JPEG into the media store. Both share buttons must report that WeChat is missing. The records
 * button must open the history. Robolectric's content resolver shadow records the album insert and
 * receives the bytes written.
 */
package com.bradelin.college;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bradelin.college.ui.activity.InviteActivity;
import com.bradelin.college.ui.activity.InviteHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting friends: the poster and invitation code, copying, saving the poster, sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    private static final String PHONE = "13800000007";

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
    }

    @Test
    public void thePosterAndCodeAreCopiedSavedSharedAndLeadToTheRecords() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_invite");
        assertTrue(device.activity() instanceof InviteActivity);
        ImageView poster = (ImageView) device.find("iv_invite_bg");
        // The poster arrives through background work, so the test waits until the image view has a
        // drawable.
        assertTrue(device.until(() -> poster.getDrawable() != null));

        device.tap("tv_invite_copy");
        ClipboardManager clipboard = (ClipboardManager) device.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must be a code the store issued, not just any text.
        assertTrue(code, device.backend.store.isInvitationCode(code));
        assertEquals("已复制到剪切板", device.toast());

        // the album: the media store answers the first insert with this address, where the picture is written
        ShadowContentResolver album = shadowOf(device.activity().getContentResolver());
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        album.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);
        device.tap("tv_invite_save");
        assertEquals("已保存至相册", device.toast());
        // The first recorded insert is the album entry; its values must give a JPEG MIME type and
        // a file name ending in .jpg.
        ContentValues saved = album.getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"));
        byte[] jpeg = picture.toByteArray();
        // A JPEG begins with the bytes FF D8. The & 0xff turns Java's signed bytes into 0 to 255
        // before comparing, since 0xFF as a byte is -1.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        // no WeChat on this device; each share waits out the app's one-second guard against double taps
        device.waitSeconds(1).tap("tv_invite_wx");
        assertEquals("您还没有安装微信", device.toast());
        // Clearing the toasts ensures the next assertion cannot pass on the toast left by the
        // first share.
        ShadowToast.reset();
        device.waitSeconds(1).tap("tv_invite_circle");
        assertEquals("您还没有安装微信", device.toast());

        device.tap("tv_invite_history");
        assertTrue(device.activity() instanceof InviteHistoryActivity);
    }
}
