/*
 * Runs the settings screen: its rows open the password, phone and about pages, show the version,
 * clear the cache or log out. HsSetCacheUtil works out and clears the app cache and reports the
 * size text back through the ICacheView callbacks, which both write it to tvCache. The util is
 * created in getInitData, so the cache clicks depend on that having run first.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.interfaces.ICacheView;
import com.bradelin.college.utils.AppManagerUtils;
import com.bradelin.college.utils.CommonUtils;
import com.bradelin.college.utils.HsSetCacheUtil;
import com.bradelin.college.utils.ToastUtils;

public class SettingActivity extends BaseActivity implements ICacheView {

    @BindView(R.id.ll_modify_psw)
    LinearLayout llModifyPsw;
    @BindView(R.id.ll_modify_phone)
    LinearLayout llModifyPhone;
    @BindView(R.id.ll_play_set)
    LinearLayout llPlaySet;
    @BindView(R.id.ll_app_version)
    LinearLayout llAppVersion;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    private HsSetCacheUtil hsSetCacheUtil;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("设置");
    }

    @Override
    public void getInitData() {
        //申明缓存
        hsSetCacheUtil = new HsSetCacheUtil(this);
        hsSetCacheUtil.setICacheView(this);
        // Asks for the current cache size; the result arrives in onGetCacheSuccess.
        hsSetCacheUtil.getAppCache();
        // The version label is "V " followed by whatever CommonUtils.getVersion returns.
        tvAppVersion.setText("V " + CommonUtils.getVersion(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ll_modify_psw, R.id.ll_modify_phone, R.id.ll_play_set, R.id.ll_app_version, R.id.ll_clear_cache,
            R.id.ll_about_us, R.id.tv_login_out, R.id.tv_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_psw:
                /**修改密码*/
                openActivity(ModifyPswActivity.class);
                break;
            case R.id.ll_modify_phone:
                /**换绑手机*/
                openActivity(ModifyPhoneActivity.class);
                break;
            case R.id.ll_app_version:
                /**版本号*/
                ToastUtils.showCenterToast("已是最新版本");
                break;
            case R.id.ll_clear_cache:
            // The cache row and the size label both clear the cache.
            case R.id.tv_cache:
                /**清除缓存*/
                hsSetCacheUtil.cleanCache();
                break;
            case R.id.ll_about_us:
                /**关于我们*/
                openActivity(AboutUsActivity.class);
                break;
            case R.id.tv_login_out:
                /**退出登录*/
                UserData.getInstance().ClearAllCachData();
                AppManagerUtils.getInstance().finishAllActivity();
                openActivity(LoginBySmsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetCacheSuccess(String cacheText) {
        /**获取缓存成功*/
        tvCache.setText(cacheText);
    }

    /**
     * Receives the cache text left after cleanCache and shows it in the same label as the initial
     * size.
     */
    @Override
    public void onGetDeleteeCacheSuccess(String cacheText) {
        /**删除缓存成功*/
        tvCache.setText(cacheText);
    }
}
