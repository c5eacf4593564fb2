/*
 * Drives the mine tab and the profile screen behind it through a simulated Device, logging in with
 * AccountSteps and tapping views by their id names. Image checks sample one pixel of whatever
 * bitmap ended up in an ImageView, waiting until the expected colour arrives. Avatar uploads use a
 * one-colour PNG written by picture(). Entries whose screens cannot be opened are checked through
 * the intent they start instead. After each test the backend and the cached UserData are cleared,
 * so the next test starts without the previous account or token.
 */
package com.bradelin.college;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelin.college.api.AuthRequestClient;
import com.bradelin.college.ui.activity.BigImageActivity;
import com.bradelin.college.ui.activity.EditUserInfoActivity;
import com.bradelin.college.ui.activity.InviteActivity;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.ui.activity.MyCourseActivity;
import com.bradelin.college.ui.activity.OrderCenterActivity;
import com.bradelin.college.ui.activity.SettingActivity;
import com.bradelin.college.ui.activity.TrainingCampActivity;
import com.bradelin.college.ui.activity.UserCenterActivity;
import com.bradelin.college.views.SexChangeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab (header, entries, avatar preview) and the profile screen behind it (nickname, sex, avatar). */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The nickname expected below, 用户1111, is 用户 followed by the last four digits of this number.
     */
    private static final String PHONE = "13800001111";

    /**
     * Each test instance has its own Device, and its backend is reset after every test.
     */
    private final Device device = new Device();

    @After
    public void tearDown() {
        // Clearing the singleton UserData matters most for the logged-out test, which expects no
        // token when MainActivity starts.
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    /**
     * Only for views known to be on screen: find gives null for a view that is not shown, as the
     * iv_set checks rely on.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * A pixel of what the image view shows once its load has arrived (0 when it shows nothing). Near the corner:
     * Robolectric's (legacy) bitmaps keep only the source's own pixels when Glide scales one up.
     */
    private int pixel(ImageView v, int expected) {
        // The wait's own result is ignored. The pixel read afterwards is returned either way, so
        // when the load never matches, the caller's assertEquals reports the colour actually
        // shown.
        device.until(() -> pixelNow(v) == expected);
        return pixelNow(v);
    }

    private static int pixelNow(ImageView v) {
        Drawable d = v.getDrawable();
        // Any drawable that is not a BitmapDrawable, including none at all, counts as 0. The point
        // (16, 16) lies inside the 40 by 40 pictures that picture() writes.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(16, 16) : 0;
    }

    /**
     * A small one-colour PNG written where a picker could hand it out. Square, so that Glide's decoding alone
     * fits it to the square avatar views: Robolectric's (legacy) canvas draws no pixels for a crop.
     */
    private static File picture(int rgb) throws IOException {
        // TYPE_INT_RGB stores no alpha, so a colour written as 0x2E7D32 reads back from the
        // Android bitmap as the opaque 0xFF2E7D32 that the tests compare against.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // The file name is fixed, so each call overwrites the previous picture in the app's
        // external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private void openAndReturn(String entry, Class<? extends Activity> screen) {
        device.tap(entry);
        // When the entry leads somewhere else, the screen dump in the message shows what came up
        // instead.
        assertTrue(entry + "\n" + device.screen(), screen.isInstance(device.activity()));
        device.back();
        assertTrue(device.screen(), device.activity() instanceof MainActivity);
    }

    /**
     * Taps an entry and checks the screen it asks for, without opening it: the three list screens (jobs 17, 18,
     * 20) stop on umeng's analytics classes, which the JVM's verifier refuses (class version 51 without stack
     * map frames); the logged-out tab lies under the login screen.
     */
    private void asksFor(View entry, Class<? extends Activity> screen) {
        entry.performClick();
        // Robolectric records started intents on the shadow application. This takes the next one,
        // expected to be the one this click asked for, without launching its activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(idName(entry), screen.getName(), next.getComponent().getClassName());
        // Lets the click's remaining work finish before the next entry is tapped.
        device.settle();
    }

    private static String idName(View v) {
        // Turns the view id back into its resource entry name, such as ll_course, so a failing
        // assertion names the entry.
        return v.getResources().getResourceEntryName(v.getId());
    }

    @Test
    public void mineTabShowsTheProfileOpensItsEntriesAndPreviewsTheAvatar() throws IOException {
        // Ends on the mine tab of MainActivity, logged in with PHONE.
        AccountSteps.logInToMineTab(device, PHONE);
        assertEquals("用户1111", text("tv_nickname"));
        assertEquals("账号：" + PHONE, text("tv_account"));
        assertNull("a new account's sex \"2\" shows no icon", device.find("iv_set"));
        // no avatar yet: the default avatar (mipmap icon_user_my_header), loaded through Glide
        ImageView avatar = (ImageView) device.find("fiv_avater");
        // The expected colour comes from decoding the same mipmap directly and sampling its
        // centre, so the check holds whatever that resource's pixels are.
        Bitmap mipmap = BitmapFactory.decodeResource(avatar.getResources(), R.mipmap.icon_user_my_header);
        int grey = mipmap.getPixel(mipmap.getWidth() / 2, mipmap.getHeight() / 2); // a grey disc
        assertEquals(grey, pixel(avatar, grey));
        assertEquals("Glide's bitmap fits the 64dp view", 64, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        device.tap("fiv_avater");
        assertTrue("no avatar, no preview", device.activity() instanceof MainActivity);

        // These three are checked by intent only, for the reason given on asksFor.
        asksFor(device.find("ll_course"), MyCourseActivity.class);
        asksFor(device.find("ll_order"), OrderCenterActivity.class);
        asksFor(device.find("ll_trainning"), TrainingCampActivity.class);
        // These screens open for real: each must come up and then return to MainActivity on back.
        openAndReturn("ll_invite", InviteActivity.class);
        openAndReturn("ll_logined", UserCenterActivity.class);
        openAndReturn("ll_setting", SettingActivity.class);
        // an avatar uploaded meanwhile (through the app's own client) shows when the tab comes back
        boolean[] uploaded = {false};
        // The subscriber only sets a flag, and device.until waits for it before the tab is left.
        AuthRequestClient.getInstance().uploadAvatar(picture(0x2E7D32).getPath()).subscribe(m -> uploaded[0] = true);
        assertTrue(device.until(() -> uploaded[0]));
        // Leaving and re-entering the tab is what makes it load the profile again, this time with
        // the uploaded avatar.
        openAndReturn("ll_more_info", UserCenterActivity.class);
        assertEquals(0xFF2E7D32, pixel(avatar, 0xFF2E7D32));

        device.tap("fiv_avater");
        assertTrue(device.screen(), device.activity() instanceof BigImageActivity);
        Intent intent = device.activity().getIntent();
        // The preview receives the cached user model's avatar URL as a one-element images array
        // and starts at page 0.
        assertArrayEquals(new String[]{UserData.getInstance().getUserModel().getAvatar()}, intent.getStringArrayExtra("images"));
        assertEquals(0, intent.getIntExtra("page", -1));
        ViewPager pager = device.activity().findViewById(R.id.viewPager);
        // The pager's first child is the image view of that single page.
        ImageView big = (ImageView) pager.getChildAt(0);
        assertEquals(0xFF2E7D32, pixel(big, 0xFF2E7D32));
        // A tap on the big image closes the preview and returns to MainActivity.
        big.performClick();
        device.settle();
        assertTrue(device.activity() instanceof MainActivity);
    }

    @Test
    public void profileSavesNicknameSexAndAvatarThroughTheServer() throws IOException {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_more_info");
        // A new account's profile shows the generated nickname, its sex as 保密 and the login phone.
        assertEquals("个人资料", text("base_title_text"));
        assertEquals("用户1111", text("tv_nickname"));
        assertEquals("保密", text("tv_sex"));
        assertEquals(PHONE, text("tv_phone"));

        device.tap("ll_nickname");
        assertTrue(device.activity() instanceof EditUserInfoActivity);
        assertEquals("用户1111", text("et_content"));
        // type returns the device, so the save tap follows the edit in one chain.
        device.type("et_content", "小明").tap("tv_save");
        assertEquals("保存成功！", device.toast());
        // After a successful save the editor closes and the profile shows the new name.
        assertTrue(device.activity() instanceof UserCenterActivity);
        assertEquals("小明", text("tv_nickname"));

        device.tap("ll_sex");
        assertTrue(device.dialog() instanceof SexChangeDialog);
        // Picking an option closes the dialog and updates the shown sex at once.
        device.tap("tv_woman");
        assertNull(device.dialog());
        assertEquals("女", text("tv_sex"));

        device.tap("ll_avatar");
        // The avatar row asks for an external picker. The device keeps that intent rather than
        // opening anything.
        assertEquals(Intent.ACTION_PICK, device.externalIntent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.externalIntent.getData());
        // Answers the pick as a gallery would: RESULT_OK with the new PNG's file URI.
        device.result(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(0x1565C0))));
        // The upload finishes in the background, so the test waits for its success toast.
        assertTrue(device.screen(), device.until(() -> "头像上传成功".equals(device.toast())));
        ImageView avatar = (ImageView) device.find("fiv_avater");
        assertEquals(0xFF1565C0, pixel(avatar, 0xFF1565C0));

        // Back on the mine tab, all three changes must show: the nickname, the woman's icon for
        // the sex, and the uploaded avatar.
        device.back();
        assertEquals("小明", text("tv_nickname"));
        ImageView sex = (ImageView) device.find("iv_set");
        assertEquals(R.mipmap.icon_user_sex_w, shadowOf(sex.getDrawable()).getCreatedFromResId());
        assertEquals(0xFF1565C0, pixel((ImageView) device.find("fiv_avater"), 0xFF1565C0));
    }

    @Test
    public void loggedOutMineTabOffersTheLoginAndItsEntriesLeadToIt() {
        device.start(MainActivity.class);
        // without a token the profile request is refused ("401") and the app opens the login screen
        assertTrue(device.screen(), device.activity() instanceof LoginBySmsActivity);
        device.back();
        Activity main = device.activity();
        // the tab asks for the profile on every resume: the login screen comes up over it again
        device.tap("ll_tab_mine");
        assertTrue(device.activity() instanceof LoginBySmsActivity);
        // Beneath the login screen, the tab itself shows the login row and hides both logged-in
        // rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_logined).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_more_info).getVisibility());
        // Every entry tapped while logged out must ask for the login screen. asksFor reads the
        // intent because the tab lies under that screen.
        for (int entry : new int[]{R.id.ll_login, R.id.ll_course, R.id.ll_order, R.id.ll_trainning, R.id.ll_invite, R.id.ll_setting}) {
            asksFor(main.findViewById(entry), LoginBySmsActivity.class);
        }
    }

    @Test
    public void sexValuesShowAsTextAndIcon() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_more_info");
        // Each pair is a dialog option's id name and the text the profile then shows. 保密 comes
        // last so that it must hide the icon the previous pick showed.
        String[][] choices = {{"tv_man", "男"}, {"tv_woman", "女"}, {"tv_scret", "保密"}};
        // The icon each choice should put on the mine tab, with 0 where none should show.
        int[] icons = {R.mipmap.icon_user_sex_m, R.mipmap.icon_user_sex_w, 0};
        for (int i = 0; i < choices.length; i++) {
            device.tap("ll_sex").tap(choices[i][0]);
            assertEquals(choices[i][1], text("tv_sex"));
            // Back goes to the mine tab so the icon can be checked, and the loop's last step
            // reopens the profile for the next choice.
            device.back();
            View sex = device.find("iv_set");
            if (icons[i] == 0) {
                assertNull("\"2\" hides the icon shown before", sex);
            } else {
                assertEquals(icons[i], shadowOf(((ImageView) sex).getDrawable()).getCreatedFromResId());
            }
            device.tap("ll_more_info");
        }
        // closing the dialog chooses nothing
        device.tap("ll_sex").tap("ll_close");
        assertNull(device.dialog());
        // The shown sex stays at the last pick, 保密.
        assertEquals("保密", text("tv_sex"));
    }

    @Test
    public void unchangedNicknameIsNotSaved() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_more_info").tap("ll_nickname");
        assertTrue("save waits for an edit", !device.find("tv_save").isEnabled());
        // Typing a different name and then the original one enables save while the content equals
        // the current nickname. The save is then refused with a toast, and the editor stays open.
        device.type("et_content", "用户111").type("et_content", "用户1111").tap("tv_save");
        assertEquals("昵称未做修改", device.toast());
        assertTrue(device.activity() instanceof EditUserInfoActivity);
    }
}
