/*
 * Exercises the order center against the test backend. Orders are created with AccountSteps, then
 * cancelled through the app's own client or marked paid in the backend store. The order list is
 * read from the current tab's RecyclerView, and the tests expect the newest order first. The
 * backend records each request as text, which requests() searches to prove what the app sent,
 * including page numbers and request bodies. WeChat payment is observed by swapping the
 * application's private SDK field for a recording proxy before paying. Alipay is checked only
 * through the request sent to the backend.
 */
package com.bradelin.college;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradelin.college.api.RequestClient;
import com.bradelin.college.ui.activity.OrderCenterActivity;
import com.bradelin.college.ui.activity.OrderCommitActivity;
import com.bradelin.college.ui.activity.OrderDetailActivity;
import com.bradelin.college.views.CommDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders: the order center's tabs and paging, cancelling, the order detail and paying an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterActivityTest {

    private static final String PHONE = "13800000009";

    private final Device device = new Device();

    @After
    public void tearDown() {
        // Clears recorded requests and orders, so the request counts of the next test start from
        // zero.
        device.backend.reset();
    }

    private void cancel(String orderId) {
        boolean[] done = new boolean[1];
        // Cancels without going through the list's dialog. A failed call only prints its error, so
        // the wait below fails with the order id as its message.
        RequestClient.getInstance().cancleOrder(orderId).subscribe(o -> done[0] = true, Throwable::printStackTrace);
        assertTrue(orderId, device.until(() -> done[0]));
    }

    /** The rows of the current tab's list, top to bottom. */
    private List<View> rows() {
        // Collects only the rows the RecyclerView has laid out, whereas orderCount asks the
        // adapter for all items.
        RecyclerView list = (RecyclerView) device.findOnPage("mRecycler");
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private int orderCount() {
        return ((RecyclerView) device.findOnPage("mRecycler")).getAdapter().getItemCount();
    }

    /** The text of the view in the row, or null when it is not shown. */
    private static String text(View row, int id) {
        View v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /** The text of the view with this id name on the screen, or null when none is shown. */
    private String shown(String id) {
        View v = device.find(id);
        // find gives null when the view is not on screen, which the detail checks use to show that
        // a field is hidden.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        // settle lets the tap's follow-up, such as a dialog or a new screen, finish before the
        // next check.
        device.settle();
    }

    private long requests(String part) {
        // Counts recorded requests whose text contains part, for example orderState=1&pageNum=1
        // for the first page of the finished tab.
        return device.backend.requests.stream().filter(r -> r.contains(part)).count();
    }

    /** Stands between the app and the WeChat SDK and keeps the requests the app hands the SDK (which still gets them). */
    private List<BaseReq> wechatRequests() throws ReflectiveOperationException {
        // mWxApi is private, so reflection both reads the SDK instance the application holds and
        // replaces it.
        Field f = CollegeApplication.class.getDeclaredField("mWxApi");
        f.setAccessible(true);
        IWXAPI sdk = (IWXAPI) f.get(CollegeApplication.getInstance());
        List<BaseReq> sent = new ArrayList<>();
        // The proxy records each sendReq argument and forwards every call to the original SDK. It
        // has to be in place before the pay tap for that request to be recorded.
        f.set(CollegeApplication.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(sdk, args);
                }));
        // The list is still empty here and fills as the app sends requests.
        return sent;
    }

    @Test
    public void ordersAreListedByStateAndAnUnpaidOneIsCancelled() {
        AccountSteps.logInToMineTab(device, PHONE);
        // Three orders of different courses. Newest first, crypto leads the list and free ends it.
        String free = AccountSteps.order(device, "101");
        String go = AccountSteps.order(device, "102");
        String crypto = AccountSteps.order(device, "103");
        device.tap("ll_order");
        assertTrue(device.activity() instanceof OrderCenterActivity);
        List<View> all = rows();
        assertEquals(3, all.size());
        assertEquals("订单编号：" + crypto, text(all.get(0), R.id.tv_order_num));
        assertEquals("订单编号：" + free, text(all.get(2), R.id.tv_order_num));

        device.tap("已取消");
        assertEquals("暂无订单", ((TextView) device.findOnPage("tv_hn_empty")).getText().toString());
        // Only two of the three orders are unpaid.
        device.tap("待支付");
        assertEquals(2, rows().size());
        tap(rows().get(0), R.id.tv_cancle);
        assertTrue(device.dialog() instanceof CommDialog);
        // Dismissing the dialog with 取消 sends no cancel request and keeps both rows.
        device.tap("取消");
        assertEquals(0, requests("/order/cancel"));
        assertEquals(2, rows().size());
        tap(rows().get(0), R.id.tv_cancle);
        device.tap("确定");
        // Confirming posts the cancel with the first row's order id as its body, and that row
        // leaves the unpaid tab.
        assertEquals(1, requests("POST /api/v1/order/cancel {\"orderId\":\"" + crypto + "\"}"));
        assertEquals(1, rows().size());
        assertEquals("订单编号：" + go, text(rows().get(0), R.id.tv_order_num));

        // the cancelled tab, loaded while it had nothing, shows the order once pulled down
        device.tap("已取消").pullDown("smartRefreshLayout");
        assertEquals("已取消", text(rows().get(0), R.id.tv_order_status));
        assertNull(device.findOnPage("tv_hn_empty"));
    }

    @Test
    public void confirmingAGoodWithAnUnpaidOrderLeadsToTheOrderCenter() {
        AccountSteps.logInToMineTab(device, PHONE);
        // The first sign-up from the home tab leads to the commit screen.
        device.tap("ll_tab_home").tap("btn_sign_up").tap("tv_sign_up");
        assertTrue(device.activity() instanceof OrderCommitActivity);
        // Signing up again after that visit, the app finds an unpaid order and sends the user to
        // the order center with a toast.
        device.back().tap("tv_sign_up");
        assertTrue(device.activity() instanceof OrderCenterActivity);
        assertEquals("当前用户有未支付订单。", device.toast());
        assertEquals(1, rows().size());
        assertEquals("区块链开发工程师特训营", text(rows().get(0), R.id.tv_title));
        assertEquals("继续支付", text(rows().get(0), R.id.tv_continue_pay));
    }

    @Test
    public void eachRowShowsTheButtonsOfItsState() {
        AccountSteps.logInToMineTab(device, PHONE);
        String cancelled = AccountSteps.order(device, "103");
        // 103 cancelled, 201 paid and 102 left unpaid. Newest first, the rows run 102, 201, 103,
        // matching the table below.
        cancel(cancelled);
        String paid = AccountSteps.order(device, "201");
        device.backend.store.markPaid(paid);
        AccountSteps.order(device, "102");
        device.tap("ll_order");
        List<View> rows = rows();
        assertEquals(3, rows.size());
        String[][] expected = {
                // status, type, price paid, cancel, continue pay, detail
                {"未支付", "类型：课程", "¥149.00", "取消订单", "继续支付", null},
                {"已完成", "类型：训练营", "¥2980.00", null, null, "查看详情"},
                {"已取消", "类型：课程", "¥99.00", null, null, "查看详情"},
        };
        // The ids follow the table's columns, and a null entry means that view is hidden.
        int[] ids = {R.id.tv_order_status, R.id.tv_type, R.id.tv_pay_price, R.id.tv_cancle, R.id.tv_continue_pay, R.id.tv_detail};
        for (int r = 0; r < rows.size(); r++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals("row " + r, expected[r][i], text(rows.get(r), ids[i]));
            }
        }
        device.tap("已完成");
        assertEquals(1, rows().size());
        assertEquals("已完成", text(rows().get(0), R.id.tv_order_status));
        // The finished tab asks the server for orderState=1.
        assertTrue(requests("orderState=1&pageNum=1") > 0);
    }

    @Test
    public void orderDetailShowsPricesTypeAndTimes() {
        AccountSteps.logInToMineTab(device, PHONE);
        String camp = AccountSteps.order(device, "201");
        // One paid order and one cancelled order, one for each of the two tabs checked.
        device.backend.store.markPaid(camp);
        String crypto = AccountSteps.order(device, "103");
        cancel(crypto);
        device.tap("ll_order").tap("已完成");
        tap(rows().get(0), R.id.tv_detail);
        assertTrue(device.activity() instanceof OrderDetailActivity);
        assertEquals("类型：训练营", shown("tv_type"));
        assertEquals("¥3980.00", shown("tv_total_price"));
        assertEquals("¥1000.00", shown("tv_discount_price"));
        // Total minus discount: 3980.00 - 1000.00 = 2980.00 is shown as the price paid.
        assertEquals("¥2980.00", shown("tv_real_price"));
        assertEquals(camp, shown("tv_order_num"));
        // Only the form of the pay time is checked: digits laid out as yyyy-MM-dd HH:mm:ss.
        assertTrue(shown("tv_order_pay_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A paid order shows no cancel time.
        assertNull(device.find("tv_order_cancle_time"));

        device.back().tap("已取消");
        tap(rows().get(0), R.id.tv_detail);
        assertEquals(crypto, shown("tv_order_num"));
        assertEquals("类型：课程", shown("tv_type"));
        assertTrue(shown("tv_order_cancle_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(device.find("tv_order_pay_time"));
        // A cancelled order shows its cancel time but neither a pay time nor a price paid.
        assertNull(device.find("tv_real_price"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsRowWithWechat() throws ReflectiveOperationException {
        AccountSteps.logInToMineTab(device, PHONE);
        String go = AccountSteps.order(device, "102");
        // Installed before the order center opens, so the pay request the app sends is recorded.
        List<BaseReq> wechat = wechatRequests();
        device.tap("ll_order");
        tap(rows().get(0), R.id.tv_continue_pay);
        assertNotNull(device.dialog());
        assertEquals("Go语言开发实战", shown("tv_goods_title"));
        assertEquals("¥149.00", shown("tv_bottom_price"));
        // WeChat Pay is the choice checked by default.
        assertTrue(((CheckBox) device.find("cb_wxpay")).isChecked());
        device.tap("tv_bottom_pay");
        assertEquals(1, requests("POST /api/v1/pay/wechatV2/callAppPay"));
        // The body carries the order id and the price as 149.0.
        assertEquals(1, requests("\"orderId\":\"" + go + "\",\"totalAmount\":\"149.0\""));
        assertEquals(1, wechat.size());
        PayReq req = (PayReq) wechat.get(0);
        assertEquals("1900000001", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        // For the prepay id and sign only the form is checked: a wx prefix and 32 upper-case hex
        // digits.
        assertTrue(req.prepayId.startsWith("wx") && req.sign.matches("[0-9A-F]{32}"));
        // Handing the request to the SDK alone does not mark the order paid.
        assertEquals("未支付", text(rows().get(0), R.id.tv_order_status));
    }

    @Test
    public void alipayIsChosenInThePayDialog() {
        AccountSteps.logInToMineTab(device, PHONE);
        String crypto = AccountSteps.order(device, "103");
        device.tap("ll_order");
        tap(rows().get(0), R.id.tv_continue_pay);
        // Tapping the Alipay row moves the choice away from WeChat.
        device.tap("ll_alipay");
        assertTrue(((CheckBox) device.find("cb_alipay")).isChecked());
        assertFalse(((CheckBox) device.find("cb_wxpay")).isChecked());
        device.tap("tv_bottom_pay");
        // The body starts with the order id and the amount 99.0, and no WeChat pay call is made.
        assertEquals(1, requests("POST /api/v1/pay/alipay/call {\"orderId\":\"" + crypto + "\",\"amount\":\"99.0\""));
        assertEquals(0, requests("callAppPay"));
        // the Alipay client answers on its own thread: let it finish
        device.waitSeconds(5);
    }

    @Test
    public void pagesLoadTenAtATimeUntilAShortPage() {
        AccountSteps.logInToMineTab(device, PHONE);
        List<String> ids = new ArrayList<>();
        // Ten cancelled 102 orders, then one unpaid 103 order: eleven in all, so the all tab needs
        // a full page of ten and a second page of one.
        for (int i = 0; i < 10; i++) {
            ids.add(AccountSteps.order(device, "102"));
            cancel(ids.get(i));
        }
        ids.add(AccountSteps.order(device, "103"));
        device.tap("ll_order");
        assertEquals(10, orderCount());
        // Newest first, the last order placed, ids[10], heads the list.
        assertEquals("订单编号：" + ids.get(10), text(rows().get(0), R.id.tv_order_num));

        // the server fails once (HTTP 500): the next pull asks for the same page again
        device.backend.failOnce = "/api/v1/user/order/list";
        device.pullUp("smartRefreshLayout");
        // The failed pull adds nothing.
        assertEquals(10, orderCount());
        device.pullUp("smartRefreshLayout");
        // Page 2 has now been asked for twice: once failing, once answered.
        assertEquals(2, requests("orderState=&pageNum=2&pageSize=10"));
        // The second page adds the one remaining order: 10 + 1 = 11.
        assertEquals(11, orderCount());

        // the short page was the last: no third page is asked for; the oldest order ends the list
        device.pullUp("smartRefreshLayout");
        // A page shorter than ten ends the paging, so a further pull asks for no page 3.
        assertEquals(0, requests("pageNum=3"));
        List<View> rows = rows();
        // The first order placed, ids[0], is the oldest and ends the list.
        assertEquals("订单编号：" + ids.get(0), text(rows.get(rows.size() - 1), R.id.tv_order_num));

        // a refresh starts again from the first page, and paging with it
        device.pullDown("smartRefreshLayout");
        // The refresh replaces the eleven rows with the first page of ten.
        assertEquals(10, orderCount());
        device.pullUp("smartRefreshLayout");
        // Paging restarts: page 2 is asked for a third time, and the list is back to eleven.
        assertEquals(3, requests("orderState=&pageNum=2&pageSize=10"));
        assertEquals(11, orderCount());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndLoadsNoMore() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_order");
        // Every tab of a new account is empty.
        for (String tab : new String[]{"全部", "待支付", "已完成", "已取消"}) {
            device.tap(tab);
            assertEquals(tab, "暂无订单", ((TextView) device.findOnPage("tv_hn_empty")).getText().toString());
        }
        device.tap("全部").pullUp("smartRefreshLayout");
        // An empty first page marks the end, so pulling up asks for no page 2.
        assertEquals(0, requests("pageNum=2"));
    }
}
