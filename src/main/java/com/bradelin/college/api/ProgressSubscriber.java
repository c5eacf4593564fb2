/*
 * Base subscriber for network calls that drives a progress dialog through ProgressDialogHandler
 * messages and turns failures into toasts. onStart stops the call when there is no network.
 * onCompleted and onError dismiss the dialog once and then call onFinish, which subclasses
 * override. Cancelling the dialog calls onCancelProgress, which unsubscribes.
 */
package com.bradelin.college.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.utils.NetworkUtils;
import com.bradelin.college.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressDialogListener {
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    /**
     * True unless the two-argument constructor turns it off; the one-argument constructor always
     * shows the dialog.
     */
    private boolean showDialog = true;

    public ProgressSubscriber(Context mContext) {
        this.context = mContext;
        // The subscriber passes itself as the cancel listener, so a cancelled dialog reaches
        // onCancelProgress.
        mProgressDialogHandler = new ProgressDialogHandler(false, this, mContext);
    }

    public ProgressSubscriber(Context context, boolean showDialog) {
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(false, this, context);
        this.showDialog = showDialog;
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes later calls no-ops, so the dismiss message is sent at
            // most once; showProgressDialog also stops working after this.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        // RxJava calls onStart before emission begins. Unsubscribing here prevents any delivery,
        // so onCompleted and onError never run, and onFinish is called directly instead. No dialog
        // is shown on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastShort(context.getString(R.string.network_error_please_check));
            if (!this.isUnsubscribed()) {
                this.unsubscribe();
            }
            onFinish();
            return;
        }
        if (showDialog) {
            showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
        onFinish();
        Log.e("onCompleted()-----", "onCompleted()");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("onError-----", String.valueOf(e.getMessage()));
        e.printStackTrace();
        // Timeouts and refused connections both get the same network-error toast.
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showToastShort(context.getString(R.string.network_error_please_check));
        } else if (e instanceof ConnectException) {
            ToastUtils.showToastShort(context.getString(R.string.network_error_please_check));
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // An API code of "-200" is silent; any other API code toasts its exception message.
            if (!"-200".equals(apiException.code)) {
                ToastUtils.showToastShort(apiException.getMessage());
            }
        } else if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            UserData.getInstance().ClearAllCachData();
            CollegeApplication.getContext().getApplicationContext().startActivity(new Intent(CollegeApplication.getContext().getApplicationContext(), LoginBySmsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ToastUtils.showCenterToast("用户信息失效，请重新登录");
        } else {
            ToastUtils.showToastShort(e.getMessage());
        }

        // Every error branch reaches these two calls.
        dismissProgressDialog();
        onFinish();
    }

    @Override
    public void onCancelProgress() {
        Log.e("onCancelProgress()-----", "onCancelProgress()");
        // Unsubscribing stops delivery, so onCompleted, onError and onFinish do not follow on this
        // path.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    /**
     * Empty hook that subclasses override; runs after completion, after an error, or at an offline
     * start.
     */
    public void onFinish() {
        Log.e("onFinish()-----", "onFinish()");
    }
}
