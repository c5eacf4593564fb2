/*
 * Hosts the three bottom tabs of the main screen (home, courses, mine) and switches between them
 * through a FragmentTabAdapter that shows them in one container. On creation it starts a user-info
 * request, whose success callback stores the user in the UserData singleton. It then builds or
 * restores the three tab fragments in a fixed order. Only after that does it attach the tab-change
 * listener, because the listener needs the adapter. Tab clicks pass an index from 0 to 2 to the
 * adapter, and the listener recolours the tab bar for that index. Back needs a second press within
 * two seconds before the screen closes.
 */
package com.bradelin.college;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.bradelin.college.adapter.FragmentTabAdapter;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.bean.UploadHeaderModel;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.ui.fragment.home.HomeFragment;
import com.bradelin.college.ui.fragment.lesson.HomeCourseFragment;
import com.bradelin.college.ui.fragment.mine.MineFragment;
import com.bradelin.college.ui.interfaces.IUserInfoView;
import com.bradelin.college.ui.presenter.UserInfoPresenter;
import com.bradelin.college.utils.AppManagerUtils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements IUserInfoView {
    /**
     * Bundle keys under which onSaveInstanceState saves the tab fragments and onCreateNew reads
     * them back.
     */
    private static final String HOME_KEY = "homePageFragment";
    private static final String MALL_KEY = "homeMallFragment";
    private static final String MINE_KEY = "homeMineFragment";
    /**
     * Static, so it is shared by every instance of this activity. It is true while the two-second
     * window for a second Back press is open, and mHandler clears it.
     */
    private static boolean isExit = false;
    private FragmentTabAdapter tabAdapter;
    private ArrayList<Fragment> fragments;
    private UserInfoPresenter userInfoPresenter;
    @BindView(R.id.iv_tab_home_page)
    ImageView ivTabHomePage;
    @BindView(R.id.tv_tab_home_page)
    TextView tvTabHomePage;
    @BindView(R.id.iv_tab_home_mall)
    ImageView ivTabHomeClass;
    @BindView(R.id.tv_tab_home_mall)
    TextView tvTabHomeClass;
    @BindView(R.id.iv_tab_home_mine)
    ImageView ivTabHomeMine;
    @BindView(R.id.tv_tab_home_mine)
    TextView tvTabHomeMine;

    private MineFragment mineFragment;
    private HomeFragment homeFragment;
    private HomeCourseFragment homeCourseFragment;
    public String trainCover;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The request's results come back through the IUserInfoView callbacks at the bottom of
        // this class.
        userInfoPresenter = new UserInfoPresenter(this);
        userInfoPresenter.setUserInfoView(this);
        userInfoPresenter.getUserInfo();
        fragments = new ArrayList<>();

        try {
            if (savedInstanceState != null) {
                homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HOME_KEY);
                homeCourseFragment = (HomeCourseFragment) getSupportFragmentManager().getFragment(savedInstanceState, MALL_KEY);
                mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MINE_KEY);
                // A tab never opened was not saved and starts new.
                if (homeFragment == null) homeFragment = new HomeFragment();
                if (homeCourseFragment == null) homeCourseFragment = new HomeCourseFragment();
                if (mineFragment == null) mineFragment = new MineFragment();
                // The order home, courses, mine must match the indices 0, 1 and 2 used by
                // onViewClicked and OnTabChanged.
                addToList(homeFragment);
                addToList(homeCourseFragment);
                addToList(mineFragment);
            } else {
                homeFragment = new HomeFragment();
                homeCourseFragment = new HomeCourseFragment();
                mineFragment = new MineFragment();
                // Same order as the restore path, so the index meanings do not depend on whether
                // state was restored.
                fragments.add(homeFragment);
                fragments.add(homeCourseFragment);
                fragments.add(mineFragment);
            }
        /*使用FragmentTabAdapter 管理 Fragment*/
            tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_layout);
        }catch (Exception exception){
            exception.printStackTrace();
        }
        // Must run after tabAdapter is built, because the listener is attached to it.
        initListener();
    }

    /**
     * Delegates to the home tab's fragment, so it may be called only after onCreateNew has
     * assigned homeFragment.
     */
    public void jumpTrain() {
        homeFragment.jumpTrain();
    }

    public void setTrainCover(String trainCover) {
        this.trainCover = trainCover;
    }

    /**
     * Skips null. In the restore path each field has already been replaced by a new fragment when
     * missing, so all three are added.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tabs already shown are in the manager; onCreateNew reads them back.
        if (homeFragment.isAdded()) getSupportFragmentManager().putFragment(outState, HOME_KEY, homeFragment);
        if (homeCourseFragment.isAdded()) getSupportFragmentManager().putFragment(outState, MALL_KEY, homeCourseFragment);
        if (mineFragment.isAdded()) getSupportFragmentManager().putFragment(outState, MINE_KEY, mineFragment);
    }

    /**
     * 当用户点击返回键时触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for Back, so the default handling that would finish the activity
        // does not run; exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出程序
     */
    private void exit() {
        // The first press sets the flag, shows a hint and posts a message that clears the flag
        // after 2000 ms, so only a second press inside that window takes the else branch. For
        // example, presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s just show the hint
        // again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.return_desktop_tip), Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Calls AppManagerUtils' finishSpalshActivity, then finishes this activity.
            AppManagerUtils.getInstance().finishSpalshActivity();
            finish();
        }
    }

    /**
     * 重写handleMessage方法接受再次执行退出操作判断信息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message clears the flag; the message's what value is not checked.
            isExit = false;
        }
    };

    /**
     * Each tab change first resets all three tabs to the grey colour and their unselected icons,
     * then highlights only the one matching the index. An index outside 0 to 2 leaves all three
     * unselected.
     */
    protected void initListener() {
        tabAdapter.setOnTabChangeListener(new FragmentTabAdapter.OnTabChangeListener() {
            @Override
            public void OnTabChanged(int index) {
                tvTabHomePage.setTextColor(getResources().getColor(R.color.color_79797A));
                tvTabHomeClass.setTextColor(getResources().getColor(R.color.color_79797A));
                tvTabHomeMine.setTextColor(getResources().getColor(R.color.color_79797A));
                ivTabHomePage.setImageResource(R.mipmap.main_home_unselect);
                ivTabHomeClass.setImageResource(R.mipmap.main_class_unselect);
                ivTabHomeMine.setImageResource(R.mipmap.main_mine_unselect);

                switch (index) {
                    case 0:
                        tvTabHomePage.setTextColor(getResources().getColor(R.color.color_red));
                        ivTabHomePage.setImageResource(R.mipmap.main_home_selected);
                        break;
                    case 1:
                        tvTabHomeClass.setTextColor(getResources().getColor(R.color.color_red));
                        ivTabHomeClass.setImageResource(R.mipmap.main_class_selected);
                        break;
                    case 2:
                        tvTabHomeMine.setTextColor(getResources().getColor(R.color.color_red));
                        ivTabHomeMine.setImageResource(R.mipmap.main_mine_selected);
                        break;
                }
            }
        });
    }

    /**
     * Each tab also restyles the status bar before switching. Home and courses get white with dark
     * text; mine gets color_ED1428 with light text.
     */
    @OnClick({R.id.ll_tab_home, R.id.ll_tab_lesson, R.id.ll_tab_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_home:
                ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
                tabAdapter.setCurrentFragment(0);
                break;
            case R.id.ll_tab_lesson:
                ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
                tabAdapter.setCurrentFragment(1);
                break;
            case R.id.ll_tab_mine:
                ImmersionBar.with(this).statusBarColor(R.color.color_ED1428).statusBarDarkFont(false).init();
                tabAdapter.setCurrentFragment(2);
                break;
            default:
                break;
        }
    }

    /**
     * Selects index 1, the courses tab, without the status-bar change that a click on that tab
     * makes.
     */
    public void jump2Course() {
        tabAdapter.setCurrentFragment(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetUserInfoSuccess(UserDataModel baseModel) {
        UserData.getInstance().setPhone(baseModel.getUserName());
        UserData.getInstance().setUserModel(baseModel);
    }

    @Override
    public void onGetUserInfoFail(String info) {

    }

    @Override
    public void onSetUserInfoSuccess(Object userDataModel) {

    }

    @Override
    public void onSetUserInfoFail(String info) {

    }

    @Override
    public void onUploadHeaderSuccess(UploadHeaderModel uploadHeaderModel) {

    }

    @Override
    public void onUploadHeaderFail(String info) {

    }
}
