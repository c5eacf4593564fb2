/*
 * Turns WeChat's payment callback into an EventBus message, then closes this screen. Both onCreate
 * and onNewIntent pass the intent to the IWXAPI that CollegeApplication holds, and the SDK then
 * calls onReq or onResp. Without that API, or when handleIntent returns false, the screen finishes
 * at once so it does not stay open empty. A request from WeChat only closes the screen.
 */
package com.bradelin.college.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.base.baselist.EventBusBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen back after a payment. errCode 0 posts "APY_SUCCESS", anything else
 * "APY_FAIL" (OrderCommitActivity and PayOrderDialog listen); then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = CollegeApplication.getInstance().getmWxApi();
        if (api == null || !api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reused activity's getIntent then returns the newest callback, not the one it was
        // started with.
        setIntent(intent);
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a payment answer posts an event; any other response type still reaches finish
        // below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new EventBusBean(resp.errCode == 0 ? "APY_SUCCESS" : "APY_FAIL"));
        }
        finish();
    }
}
