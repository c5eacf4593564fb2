/*
 * Handler tied to the main looper, so a message sent from any thread runs handleMessage on the UI
 * thread, where the dialog may be shown and dismissed. A show message builds at most one
 * CustomProgress at a time and keeps it in pd. A dismiss message closes it and clears pd, so the
 * next show message builds a new dialog. Message codes other than the two constants are ignored.
 */
package com.bradelin.college.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows (message 1) and dismisses (message 2) the loading dialog on the main thread. Cancelling
 * the dialog calls listener.onCancelProgress().
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private CustomProgress pd;
    private Context context;
    private boolean cancelable;
    private ProgressDialogListener mProgressDialogListener;

    public ProgressDialogHandler(boolean cancelable, ProgressDialogListener listener, Context context) {
        super(Looper.getMainLooper());
        this.cancelable = cancelable;
        this.mProgressDialogListener = listener;
        this.context = context;
    }

    private void initProgressDialog() {
        // A show message while pd is set does nothing, so repeated show messages never stack
        // dialogs.
        if (pd != null) {
            return;
        }
        // A dialog needs a live activity window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        pd = CustomProgress.show(context, "加载中...", cancelable, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // With no listener, a cancel only closes the dialog.
                if (mProgressDialogListener != null) {
                    mProgressDialogListener.onCancelProgress();
                }
            }
        });
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Cleared even when the dialog was already closed by a cancel; until this runs, pd
            // stays set and show messages are ignored.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
