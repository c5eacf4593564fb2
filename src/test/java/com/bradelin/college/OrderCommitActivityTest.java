package com.bradelin.college;

import android.os.Handler;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradelin.college.ui.activity.CreateOrderActivity;
import com.bradelin.college.ui.activity.OrderCenterActivity;
import com.bradelin.college.ui.activity.OrderCommitActivity;
import com.bradelin.college.ui.activity.PayActivity;
import com.bradelin.college.ui.activity.PayFailActivity;
import com.bradelin.college.ui.activity.PaySuccessActivity;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.activity.TrainDetailWebActivity;
import com.bradelin.college.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buying the camp: the confirm screen creates the order and shows its prices (or sends the user with an unpaid
 * order to the order center); Alipay's and WeChat Pay's answers lead to the success screen, the fail screen or
 * a toast. Runs here end unpaid; a test plays the billing service (markPaid) and the payer's app.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommitActivityTest {

    private final Device device = new Device();

    @After
    public void tearDown() {
        CampSteps.cleanUp(device);
    }

    /** From the home page: the camp's detail page, then 立即报名: the confirm screen with its new order. */
    private void confirmOrder() {
        CampSteps.startLoggedIn(device);
        device.tap("btn_sign_up").tap("tv_sign_up");
        assertTrue(device.screen(), device.activity() instanceof OrderCommitActivity);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** Waits (up to a minute: the Alipay SDK's first call loads much) until the condition holds. */
    private boolean within(BooleanSupplier condition) {
        for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) {
            device.until(condition);
        }
        return condition.getAsBoolean();
    }

    /**
     * What the Alipay app's answer does on the confirm screen: PayTask.payV2's result map, as the screen's pay
     * thread hands it to the screen's handler (SDK_PAY_FLAG). The served SDK cannot be shadowed under Robolectric
     * (its bytecode does not instrument), and without the Alipay app it answers "4000" itself.
     */
    private void answerFromAlipay(String resultStatus) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        try {
            Field handler = OrderCommitActivity.class.getDeclaredField("mHandler");
            handler.setAccessible(true);
            ((Handler) handler.get(device.activity())).obtainMessage(1, result).sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        device.settle();
    }

    /** WeChat's answer to a payment, through the SDK's own channel to WXPayEntryActivity. */
    private void answerFromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        device.answerFromWeChat(resp, WXPayEntryActivity.class.getName());
        assertFalse("the entry screen closes", device.activity() instanceof WXPayEntryActivity);
    }

    @Test
    public void confirmingCreatesTheOrderAndShowsItsPrices() {
        confirmOrder();
        assertEquals("区块链开发工程师特训营", text("tv_goods_title"));
        assertEquals("训练营", text("tv_goods_type"));
        assertEquals("¥3980.00", text("tv_goods_price"));
        assertEquals("¥3980.00", text("tv_total_price"));
        assertEquals("1", text("tv_goods_num"));
        assertEquals("¥1000.00", text("tv_goods_discount"));
        assertEquals("¥2980.00", text("tv_bottom_price"));
        assertNotNull("an unpaid order", CampSteps.orderId(device, "0"));
        assertTrue(((CheckBox) device.find("cb_wxpay")).isChecked());
    }

    @Test
    public void anUnpaidOrderSendsTheUserToTheOrderCenter() {
        confirmOrder();
        device.back();
        device.tap("tv_sign_up");
        assertEquals("当前用户有未支付订单。", device.toast());
        assertTrue(device.screen(), device.activity() instanceof OrderCenterActivity);
        device.back();
        assertTrue("the confirm screen closed\n" + device.screen(), device.activity() instanceof TrainDetailWebActivity);
    }

    @Test
    public void alipayWithoutTheAlipayAppEndsUnpaidOnTheFailScreen() {
        confirmOrder();
        device.tap("ll_alipay").tap("ll_bottom_pay");
        assertTrue(device.screen(), within(() -> device.activity() instanceof PayFailActivity));
        assertEquals("订单支付失败!", device.toast());
        assertNotNull("the order stays unpaid", CampSteps.orderId(device, "0"));
        assertNull(CampSteps.orderId(device, "1"));

        device.tap("tv_continue_pay");
        assertTrue("back to pay again\n" + device.screen(), device.activity() instanceof OrderCommitActivity);
        assertTrue(((CheckBox) device.find("cb_alipay")).isChecked());
    }

    @Test
    public void alipayAnswersOtherThanPaidOrFailedOnlyTellTheUser() {
        confirmOrder();
        device.tap("ll_alipay");
        String[][] answers = {{"6001", "支付已取消!"}, {"8000", "支付结果未知!"}, {"6002", "网络异常!"}, {"5000", "重复请求!"},
                {"7777", "未知错误!"}};
        for (String[] answer : answers) {
            answerFromAlipay(answer[0]);
            assertEquals(answer[1], device.toast());
            assertTrue(answer[0] + "\n" + device.screen(), device.activity() instanceof OrderCommitActivity);
        }
        answerFromAlipay("4000");
        assertEquals("订单支付失败!", device.toast());
        assertTrue(device.screen(), device.activity() instanceof PayFailActivity);
    }

    @Test
    public void alipayPaidShowsTheSuccessScreenThatLeadsToStudy() {
        confirmOrder();
        OrderCommitActivity confirm = device.activity();
        device.tap("ll_alipay");
        assertTrue(device.backend.store.markPaid(CampSteps.orderId(device, "0")));
        answerFromAlipay("9000");
        assertEquals("支付成功!", device.toast());
        assertTrue(device.screen(), device.activity() instanceof PaySuccessActivity);
        assertTrue(confirm.isDestroyed());

        device.tap("ll_start_study");
        assertTrue(device.screen(), device.activity() instanceof TrainDetailBoughtActivity);
        assertEquals("301", device.activity().getIntent().getStringExtra("trainId"));
    }

    @Test
    public void weChatPayAnswerLeadsToTheFailOrTheSuccessScreen() {
        confirmOrder();
        device.tap("ll_bottom_pay");
        assertTrue("no WeChat app here: nothing answers yet", device.activity() instanceof OrderCommitActivity);
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(device.screen(), device.activity() instanceof PayFailActivity);
        device.tap("ll_return");
        assertTrue(device.screen(), device.activity() instanceof OrderCommitActivity);

        device.tap("ll_bottom_pay");
        assertTrue(device.backend.store.markPaid(CampSteps.orderId(device, "0")));
        answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        assertTrue(device.screen(), device.activity() instanceof PaySuccessActivity);
        assertEquals("301", device.activity().getIntent().getStringExtra("trainId"));
        device.tap("ll_return_home");
        assertTrue(device.screen(), device.activity() instanceof MainActivity);
    }

    @Test
    public void screensNothingOpensStillOpen() {
        device.start(CreateOrderActivity.class);
        assertTrue(device.activity() instanceof CreateOrderActivity);
        device.start(PayActivity.class);
        assertTrue(device.activity() instanceof PayActivity);
        // its Alipay call answers the placeholder order string with a toast; wait for it, so that it reaches no other test
        assertTrue(within(() -> device.toast() != null));
        assertTrue(device.toast(), Arrays.asList("订单支付失败!", "重复请求!", "网络异常!", "未知错误!").contains(device.toast()));
    }
}
