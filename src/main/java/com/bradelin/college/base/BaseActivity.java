package com.bradelin.college.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.utils.AppManagerUtils;
import com.bradelin.college.utils.StringUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Activity base: a title bar (back area and title) above a container that holds the layout of
 * getContentViewId(). Order in onCreate: ImmersionBar (if useImmersionBar), layout, ButterKnife,
 * registration in AppManagerUtils, onCreateNew, getInitData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public String TAG = getClass().getSimpleName();

    /**
     * Set it before super.onCreate to keep the base from initialising ImmersionBar.
     */
    protected boolean useImmersionBar = true;

    private View mTitleBar;
    private View mTitleBack;
    private TextView mTitleText;

    public abstract int getContentViewId();

    public abstract void onCreateNew(Bundle savedInstanceState);

    public abstract void getInitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useImmersionBar) {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        }
        setContentView(R.layout.activity_base);
        mTitleBar = findViewById(R.id.base_title_bar);
        mTitleBack = findViewById(R.id.base_title_back);
        mTitleText = findViewById(R.id.base_title_text);
        FrameLayout content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getContentViewId(), content, true);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        AppManagerUtils.getInstance().addActivity(this);
        onCreateNew(savedInstanceState);
        getInitData();
    }

    /**
     * Shows or hides the whole base title bar.
     */
    public void setShowTitleBar(boolean show) {
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the back area of the base title bar (hidden until this is called).
     */
    public void setShowBack(boolean show) {
        mTitleBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Opens the class when a token is stored, otherwise the SMS login screen.
     */
    public void JugeAndOpenActivity(Class<?> clazz) {
        if (StringUtils.isEmpty(UserData.getInstance().getToken())) {
            openActivity(LoginBySmsActivity.class);
        } else {
            openActivity(clazz);
        }
    }

    /**
     * Hides the status and navigation bars (immersive sticky).
     */
    public void hideSystembar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Devices on which the fullscreen flags misbehave in landscape; the player skips them there.
     */
    public boolean isStrangePhone() {
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

    @Override
    protected void onDestroy() {
        AppManagerUtils.getInstance().removeActivity(this);
        if (useImmersionBar) {
            ImmersionBar.with(this).destroy();
        }
        super.onDestroy();
    }
}
