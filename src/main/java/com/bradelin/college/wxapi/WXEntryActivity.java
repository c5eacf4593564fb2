package com.bradelin.college.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.MainActivity;
import com.bradelin.college.UserData;
import com.bradelin.college.api.AuthRequestClient;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.baselist.EventBusBean;
import com.bradelin.college.ui.bean.LoginModel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen back after a sign-in (SendAuth) or a share. An approved sign-in hands
 * its code to POST /api/v1/wx/login; the token is stored, "WECHAT_LOGIN_SUCCESS" is posted (it
 * closes LoginByWechatActivity) and the main screen opens. Every other answer just closes this
 * screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The app id CollegeApplication registers with WeChat.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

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
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            wechatLogin(((SendAuth.Resp) resp).code);
        } else {
            // Cancelled or denied sign-in, or a share result.
            finish();
        }
    }

    private void wechatLogin(String wxCode) {
        // (accessToken, code, openId, unionid, userName, wxCode, appId, secret): only the
        // sign-in code and the app id are known here; the server resolves the rest.
        AuthRequestClient.getInstance()
                .wechatLogin("", "", "", "", "", wxCode, WECHAT_APP_ID, "")
                .subscribe(new ProgressSubscriber<LoginModel>(this, true) {
                    @Override
                    public void onNext(LoginModel loginModel) {
                        UserData.getInstance().setToken(loginModel.getToken());
                        EventBus.getDefault().post(new EventBusBean("WECHAT_LOGIN_SUCCESS"));
                        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success, after an error and when there is no network.
                        finish();
                    }
                });
    }
}
