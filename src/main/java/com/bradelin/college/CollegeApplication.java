/*
 * Keeps the one application object in a static field set during onCreate, creates and registers a
 * WeChat API client at startup for other code to fetch through getmWxApi, and reads a channel
 * string from the manifest's meta-data.
 */
package com.bradelin.college;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bradelin.college.base.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CollegeApplication extends BaseApplication {
    private static CollegeApplication instance;
    private IWXAPI mWxApi;

    /**
     * Returns null until onCreate has run and stored the instance.
     */
    public static CollegeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initWeChat();
    }


    /**
     * Reads the meta-data bundle of this package's own manifest entry and returns the channel
     * value under the UMENG_CHANNEL_VALUE key; if the package lookup throws, it logs the error and
     * returns an empty string.
     */
    public String getChannel()
    {
        PackageManager pm=getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL_VALUE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initWeChat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getmWxApi() {
        return mWxApi;
    }
}
