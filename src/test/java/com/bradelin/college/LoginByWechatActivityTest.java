/*
 * Tests WeChat login on a device without the WeChat app: the entry screen first asks for the
 * terms, then reports that WeChat is missing. Device.answerFromWeChat then delivers a sign-in
 * answer with an error code and an auth code. An approved answer must log in, open the main
 * screen, finish the WeChat login screen and store a token for a user whose nickname starts with
 * 微信用户. A cancelled answer must leave the screen in place and the token empty.
 */
package com.bradelin.college;

import com.bradelin.college.ui.activity.LoginByWechatActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bradelin.college.AccountSteps.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Log in with WeChat: without the WeChat app the screen says so; the sign-in's answer reaches WXEntryActivity
 * as the WeChat app delivers it, which logs in with its code and closes the WeChat login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByWechatActivityTest {

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
        UserData.getInstance().ClearAllCachData();
    }

    /**
     * Reaches the WeChat login through the login screen's button and returns that activity, so a
     * test can later check whether it closed.
     */
    private LoginByWechatActivity openWechatLogin() {
        AccountSteps.startToLogin(device);
        device.tap("ib_weChatLogin");
        assertTrue(device.screen(), device.activity() instanceof LoginByWechatActivity);
        return device.activity();
    }

    @Test
    public void anApprovedSignInLogsInAndClosesTheWechatLogin() {
        LoginByWechatActivity screen = openWechatLogin();
        assertEquals("请先阅读并同意《注册协议》和《隐私政策》", toastOf(device, "tv_login"));
        device.tap("cb_regist_lagel");
        assertEquals("您还未安装微信客户端", toastOf(device, "tv_login"));

        device.answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wx-sign-in-1");
        assertTrue(device.screen(), device.activity() instanceof MainActivity);
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        String token = UserData.getInstance().getToken();
        String nickName = device.backend.store.userInfo(device.backend.store.user(token)).get("nickName").getAsString();
        assertTrue(nickName, nickName.startsWith("微信用户"));
    }

    @Test
    public void aCancelledSignInOnlyClosesTheEntryScreen() {
        LoginByWechatActivity screen = openWechatLogin();
        device.answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The same instance must still be on top, and no token may be stored.
        assertTrue(device.screen(), device.activity() == screen);
        assertEquals("", UserData.getInstance().getToken());
    }
}
