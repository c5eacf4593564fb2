/*
 * Launch screen that runs a fixed chain before leaving: a one-time privacy dialog, then a storage
 * permission check, then a server version check, then a timed jump to the login or main screen. On
 * first use the dialog must be accepted before the chain continues; refusing finishes the
 * activity. Permission denial sends the user to the system settings page, and returning from there
 * re-checks it. When the server reports a higher version code, an update dialog replaces the
 * timer, and the download runs in DownAPKService, which reports progress, failure and completion
 * back through the DownApk callbacks. updateUrl and appLoading are shared between the version
 * check, those callbacks and the installer step.
 */
package com.bradelin.college.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.MainActivity;
import com.bradelin.college.BuildConfig;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.api.RequestClient;
import com.bradelin.college.constants.PreKey;
import com.bradelin.college.data.net.VersionBean;
import com.bradelin.college.server.DownAPKService;
import com.bradelin.college.utils.AppManagerUtils;
import com.bradelin.college.utils.CommonUtils;
import com.bradelin.college.utils.FileUtils;
import com.bradelin.college.utils.PrefUtils;
import com.bradelin.college.utils.RxTimer;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.bradelin.college.views.dialog.PermissionAndPrivacyDialogTip;
import com.bradelin.college.views.dialog.UpdateDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

/**
 * 闪屏页
 */

public class SplashActivity extends Activity implements DownAPKService.DownApk {

    private static final String TAG = "SplashActivity";

    /**
     * Created in onCreate or lazily in startTimer, and cancelled and nulled in onDestroy so no
     * navigation tick runs after the activity is gone.
     */
    private RxTimer rxTimer;
    /**
     * Holds the latest go-to-settings dialog so onActivityResult can dismiss it once permission is
     * granted.
     */
    private AlertDialog dialog;
    /**
     * The update dialog; it is created in showAppVersionPop or in downLoading, reused while it
     * exists, and set to null by removeAppLoading when the download finishes.
     */
    private UpdateDialog appLoading = null;
    /**
     * Set from the server response in showAppVersionPop, then read both when starting the download
     * service and when building the path of the finished APK.
     */
    private String updateUrl = "";

    PermissionAndPrivacyDialogTip commonDialogTip;
    /**
     * Only index 0, write access, is ever checked or looked at in results; read access is
     * requested alongside it.
     */
    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        //防止重复打开
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Phones are locked to portrait, while tablets follow the sensor.
        if (!CommonUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        TextView textView = findViewById(R.id.versionname);
        textView.setText(getString(R.string.app_name) + " " + CommonUtils.getVersionName(CollegeApplication.getContext()));

        // Starts the chain; all later navigation depends on the callbacks this sets off.
        showPermissionAndPrivacy();

        AppManagerUtils.getInstance().setSplashActivity(this);
    }

    /**
     * 初试使用的话显示权限,  否则根据版本判断权限请求
     */
    private void showPermissionAndPrivacy() {
        // The flag defaults to true, so a fresh install shows the dialog; it is written false only
        // after the user accepts, so refusing shows it again next launch.
        boolean isFirst = PrefUtils.getBoolean("SPLASH_FIRST_USE", true);
        if (isFirst) {
            commonDialogTip = new PermissionAndPrivacyDialogTip(this, new PermissionAndPrivacyDialogTip.OnCallBack() {

                @Override
                public void callBack(int choice) {
                    // Choice 1 means the user accepted; any other value closes the app.
                    if (1 == choice) {
                        Log.i(TAG, "初次使用同意");
                        initUmeng();
                        PrefUtils.setBoolean("SPLASH_FIRST_USE", false);
                        getPermissions();
                    } else {
                        finish();
                    }
                }
            });
            commonDialogTip.show();
        } else {
            Log.i(TAG, "成功启动");
            initUmeng();
            getPermissions();
        }
    }

    /**
     * An empty token sends the user to SMS login, otherwise to the main screen; in both cases the
     * splash finishes so back does not return to it.
     */
    private void goToMainAct() {

        if (StringUtils.isEmpty(UserData.getInstance().getToken())) {
            Intent intent = new Intent();
            intent.setClass(this, LoginBySmsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }

        finish();
    }
    /**
     * 请求版本信息
     */
    public void getNewVersion() {
        // The response drives the next step: an update dialog stops the chain here, otherwise the
        // timer starts. ProgressSubscriber is built with false as its second argument.
        RequestClient.getInstance().getVersionInfo()
                .subscribe(new ProgressSubscriber<VersionBean>(this, false) {
                    @Override
                    public void onNext(VersionBean versionInfoBean) {
                        if (showAppVersionPop(versionInfoBean)) {
                            return;
                        } else {
                            //延迟进入
                            startTimer();
                        }
                    }
                });
    }

    /**
     * 是否显示App升级弹窗
     */
    private boolean showAppVersionPop(VersionBean versionInfoBean) {
        // Returns true only when a dialog was shown; an empty download URL counts as no update
        // even if the version is higher.
        if (StringUtils.isEmpty(versionInfoBean.getDownloadURL())) {
            return false;
        }
        // getVersionNum must be a numeric string; Integer.valueOf throws NumberFormatException
        // otherwise. Example: installed VERSION_CODE 12 and server "13" gives 12 < 13, so the
        // dialog shows and true is returned; server "12" returns false and the timer starts.
        int appBuildCode = Integer.valueOf(versionInfoBean.getVersionNum());
        updateUrl = versionInfoBean.getDownloadURL();

        if (BuildConfig.VERSION_CODE < appBuildCode) {

            Log.i(TAG, "has new version");

            if (appLoading == null) {
                appLoading = new UpdateDialog(SplashActivity.this);
                appLoading.builder();
                appLoading.setContent(versionInfoBean.getContent());
                //防止手动取消
                appLoading.setCancelable(false);
                appLoading.setCanceledOnTouchOutside(false);
                appLoading.setConfirm(getString(R.string.update_immediately) + "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping update asks for storage under request code 1000; only
                        // permissionListener.onSucceed with that code starts the download, and
                        // onFailed does nothing, leaving the dialog up.
                        AndPermission.with(SplashActivity.this)
                                .requestCode(1000)
                                .permission(Permission.STORAGE)
                                .callback(permissionListener)
                                .start();
                    }
                }).show();
            } else {
                // With an existing dialog only the confirm action is reset and the dialog shown
                // again; its content is not updated.
                appLoading.setConfirm(getString(R.string.update_immediately) + "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndPermission.with(SplashActivity.this)
                                .requestCode(1000)
                                .permission(Permission.STORAGE)
                                .callback(permissionListener)
                                .start();
                    }
                }).show();
            }
            return true;
        } else {
            Log.i(TAG, "no new version");
            return false;
        }
    }

    private void toNewLoginActivity() {
        boolean isFirst = PrefUtils.getBoolean("SPLASH_FIRST_USE", true);
        finish();

    }

    private void getPermissions() {
        // On Android M and later, write permission is checked at run time; from KitKat up to M it
        // is granted at install, so the check is skipped. Below KitKat neither branch runs, so no
        // version check or timer starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasSDPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            //开启权限
            if (hasSDPermission != PackageManager.PERMISSION_GRANTED) {
                // This starts the request under code 321; the answer arrives in
                // onRequestPermissionsResult.
                showDialogTipUserRequestPermission();
                //未获取
                PrefUtils.setBoolean(PreKey.Permission, false);
            } else {
                //已授权
                getNewVersion();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getNewVersion();
        }
    }

    private void startRequestPermission() {
        // 321 must match the code checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    //用户对于权限申请的反馈

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {    // 读写权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty result array occurs when the request is interrupted; nothing happens
                // then and the flow waits.
                if (grantResults.length <= 0) {
                    return;
                }
                // Only the write result at index 0 is judged; the return value of
                // shouldShowRequestPermissionRationale is ignored and the settings dialog is shown
                // either way.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {  // 发现存在未授权权限,引导用户去设置开启
                    shouldShowRequestPermissionRationale(permissions[0]);
                    showDialogTipUserGoToAppSettting();
                } else {
                    getNewVersion();
                }
            }
        }
    }

    /**
     * 提示用户去应用设置页开启权限
     */
    private void showDialogTipUserGoToAppSettting() {
        // Non-cancelable, so the user must either go to settings or cancel, and cancel finishes
        // the app after a toast.
        dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_not_use))
                .setMessage(getString(R.string.permission_start_tip_info))
                .setPositiveButton(getString(R.string.permission_to_start), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton(getString(R.string.live_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showCenterToast(R.string.please_access_perssion);
                        finish();
                    }
                }).setCancelable(false).show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 123 makes onActivityResult re-check the permission when the user comes back
        // from the settings page.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasSDPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
                // Still denied shows a fresh settings dialog, so the user loops between the dialog
                // and settings until granting or cancelling.
                if (hasSDPermission != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {   // 引导对话框存在就可以销毁了
                        dialog.dismiss();
                    }
                    Toast.makeText(this, R.string.get_the_permission_success, Toast.LENGTH_SHORT).show();
                    getNewVersion();
                }
            }
        }
    }

    private void showDialogTipUserRequestPermission() {
        startRequestPermission();
    }

    private void initUmeng() {
    }

    /**
     * Only request code 1000, the update download, is handled; the service gets the URL under the
     * "apk_url" extra, and this activity is registered as the DownApk callback receiver after the
     * service is started.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case 1000:
                    appLoading.download();
                    Intent intent = new Intent(SplashActivity.this, DownAPKService.class);
                    intent.putExtra("apk_url", updateUrl);
                    startService(intent);
                    DownAPKService.setDownApk(SplashActivity.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁计时
        if (rxTimer != null) {
            // Cancelling here stops the pending tick that would call goToMainAct on a destroyed
            // activity.
            rxTimer.cancel();
            rxTimer = null;
        }

        // Dismissing the privacy dialog on destroy keeps a showing dialog from outliving its
        // activity.
        if (commonDialogTip != null) {
            if (commonDialogTip.isShowing()) {
                commonDialogTip.dismiss();
            }
        }

    }

    @Override
    public void onDownErrors() {
        downLoadFailed();
    }

    /**
     * Stops the service, marks the dialog as failed and reattaches the same
     * permission-then-download action so the user can retry. It dereferences appLoading, so it
     * relies on the dialog still existing when an error is reported.
     */
    private void downLoadFailed() {
        stopService(new Intent(SplashActivity.this, DownAPKService.class));
        appLoading.downloadFailure();
        appLoading.setConfirm(getString(R.string.update_immediately) + "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(SplashActivity.this)
                        .requestCode(1000)
                        .permission(Permission.STORAGE)
                        .callback(permissionListener)
                        .start();
            }
        }).show();
    }

    @Override
    public void onDownloading(int progress) {
        downLoading(progress);
    }

    @Override
    public void onDownFinsh() {
        removeAppLoading();
        stopService(new Intent(this, DownAPKService.class));
        // The install file is expected under the external storage download folder, named from the
        // last part of updateUrl as FileUtils.getNameFromUrl extracts it.
        openFile(new File(Environment.getExternalStorageDirectory() + "/download/" + FileUtils.getNameFromUrl(updateUrl)), this);
    }

    /***
     * 更新下载进度弹窗
     * @param progress 下载进度
     */
    public void downLoading(final int progress) {
        // Dialog updates are posted to the UI thread, whatever thread reports progress; if no
        // dialog exists one is created here, without builder() being called, showing only the
        // progress bar.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (appLoading == null) {
                    appLoading = new UpdateDialog(SplashActivity.this);
                    appLoading.setProgressBar(progress);
                    appLoading.setCancelable(false);
                    appLoading.show();
                } else {
                    appLoading.setProgressBar(progress);
                }
            }
        });
    }

    /**
     * Setting the field to null makes a later downLoading call build a new dialog instead of
     * reusing this one.
     */
    private void removeAppLoading() {
        if (appLoading != null) {
            appLoading.removeLoading();
            appLoading = null;
        }
    }


    /**
     * 打开文件
     *
     * @param file 安装包文件
     */
    private void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 每秒计时一次,第3次时进入主页
     */
    private void startTimer() {
        // Created again if onDestroy has nulled it or it was never made.
        if (rxTimer == null) {
            rxTimer = new RxTimer();
        }
        // Ticks every 1000 ms and navigates only when the counter passed in equals 3; the timer
        // keeps running after that until finish leads to onDestroy, which cancels it.
        rxTimer.interval(1 * 1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                if (3 == number) {
                    goToMainAct();
                }
            }
        });
    }



}
