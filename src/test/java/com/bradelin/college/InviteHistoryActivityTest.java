/*
 * Checks the invitation records screen against friends created directly through the backend's HTTP
 * API. loginAndCopyTheCode registers and logs in through the screens, then reads the invitation
 * code from the clipboard. friend registers other phones with that code; for each goods id given,
 * it logs in, creates an order and marks it paid in the store. call is the small JSON-over-POST
 * client friend uses. rowCount, firstRow and requests read the records list and the backend's
 * request log. Friends must exist before the history screen opens, because the screen loads its
 * records when it opens.
 */
package com.bradelin.college;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.ui.activity.InviteActivity;
import com.bradelin.college.ui.activity.InviteHistoryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Invitation records: the friends who registered with the user's code and the orders they paid. */
@RunWith(RobolectricTestRunner.class)
public class InviteHistoryActivityTest {

    private static final String PHONE = "13800000006";

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
    }

    /** Registers through the screens, logs in, opens invite friends from the mine tab and copies the code to hand on. */
    private String loginAndCopyTheCode() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_invite").tap("tv_invite_copy");
        ClipboardManager clipboard = (ClipboardManager) device.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A friend, on another phone, registers with the code and buys the goods, which the test then marks paid. */
    private void friend(String phone, String code, String... goods) throws IOException {
        // Asking the captcha endpoint for this phone makes the store hold a code, which register
        // then reads back with lastCode.
        call("/api/v1/captchaImage", null, "phone", phone);
        call("/api/v1/user/register", null, "username", phone, "code", device.backend.store.lastCode(phone),
                "password", "secret12", "invitationCode", code);
        // A friend given no goods only registers, so it shows under registered records and never
        // under paid ones.
        if (goods.length > 0) {
            String token = call("/api/v1/user/login", null, "username", phone, "password", "secret12").get("token").getAsString();
            for (String good : goods) {
                // Each order is created with the friend's token and then immediately marked paid
                // in the store.
                device.backend.store.markPaid(call("/api/v1/order/create", token, "goodId", good).get("orderId").getAsString());
            }
        }
    }

    /**
     * Builds a JSON body from alternating key and value arguments, so the argument count must be
     * even. For example, ("goodId", "102") becomes {"goodId":"102"}.
     */
    private JsonObject call(String path, String token, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(device.backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            // The token goes into the Authorization header exactly as given, with no scheme in
            // front.
            c.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = new JsonParser().parse(in).getAsJsonObject();
            // An HTTP error status makes getInputStream throw. A JSON answer whose code is not
            // "200" fails with the path and the whole answer in the message. On success only the
            // result object is returned.
            assertEquals(path + " " + answer, "200", answer.get("code").getAsString());
            return answer.get("result").getAsJsonObject();
        }
    }

    private int rowCount() {
        // Counts the adapter's items, so rows that are loaded but not yet laid out are counted
        // too.
        return ((RecyclerView) device.findOnPage("mRecycler")).getAdapter().getItemCount();
    }

    private String firstRow(int id) {
        // Reads one text from the first laid-out row by resource id. With no rows, getChildAt(0)
        // is null and the call throws.
        return ((TextView) ((RecyclerView) device.findOnPage("mRecycler")).getChildAt(0).findViewById(id)).getText().toString();
    }

    private long requests(String part) {
        // Counts logged requests containing this text, such as a query string, to show whether a
        // page was requested and how often.
        return device.backend.requests.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void recordsShowTheFriendsWhoRegisteredAndWhatTheyPaid() throws IOException {
        String code = loginAndCopyTheCode();
        friend("13900000001", code, "102");
        device.tap("tv_invite_history");
        assertTrue(device.activity() instanceof InviteHistoryActivity);
        assertEquals(1, rowCount());
        // The row shows the friend's name, full phone number and a registration time in the form
        // yyyy-MM-dd HH:mm:ss.
        assertEquals("用户0001", firstRow(R.id.tv_user_name));
        assertEquals("13900000001", firstRow(R.id.tv_user_phone));
        assertTrue(firstRow(R.id.tv_register_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Tapping the tab by its label switches to paid records; goods 102 appears with its price,
        // course name and payment time.
        device.tap("已付费");
        assertEquals(1, rowCount());
        assertEquals("用户0001", firstRow(R.id.tv_user_name));
        assertEquals("￥149.00", firstRow(R.id.tv_invite_price));
        assertEquals("Go语言开发实战", firstRow(R.id.tv_invite_train_name));
        assertTrue(firstRow(R.id.tv_pay_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void recordsPageByTenAndShowTheEmptyView() throws IOException {
        String code = loginAndCopyTheCode();
        device.tap("tv_invite_history");
        // With no friends yet, each tab shows its empty view and no content view. The empty view's
        // button leads back to the invite screen.
        for (String tab : new String[]{"已注册", "已付费"}) {
            device.tap(tab);
            assertNotNull(tab, device.findOnPage("ll_empty_view"));
            assertNull(tab, device.findOnPage("ll_content_view"));
        }
        device.tap("btn_invite_jump");
        assertTrue(device.activity() instanceof InviteActivity);

        // Creates eleven friends, 13900000001 to 13900000011. The first three each pay for four
        // goods, giving 11 registered records and 3 × 4 = 12 paid ones.
        for (int i = 1; i <= 11; i++) {
            friend(String.format("139000000%02d", i), code, i <= 3 ? new String[]{"102", "103", "104", "105"} : new String[0]);
        }
        device.tap("tv_invite_history");
        // A page holds ten rows. The first load shows 10 of the 11 records; one pull up requests
        // page 2 and adds the last one.
        assertEquals(10, rowCount());
        device.pullUp("smartRefreshLayout");
        assertEquals(1, requests("record/list?pageNum=2&pageSize=10"));
        assertEquals(11, rowCount());

        device.tap("已付费");
        // The 12 paid records also fill the first page with 10.
        assertEquals(10, rowCount());
        // the server fails once (HTTP 500): the next pull asks for the same page again
        device.backend.failOnce = "/api/v1/invitation/record/paid/list";
        device.pullUp("smartRefreshLayout");
        // The failed request adds nothing and must not move the page number forward.
        assertEquals(10, rowCount());
        device.pullUp("smartRefreshLayout");
        // The retry requests page 2 again and adds its 2 rows: 10 + 2 = 12.
        assertEquals(12, rowCount());
        // the third page is empty: that ends the paging
        device.pullUp("smartRefreshLayout");
        assertEquals(1, requests("paid/list?pageNum=3"));
        device.pullUp("smartRefreshLayout");
        // After the empty third page no further page is requested, and the count stays at 12.
        assertEquals(0, requests("paid/list?pageNum=4"));
        assertEquals(12, rowCount());
    }
}
