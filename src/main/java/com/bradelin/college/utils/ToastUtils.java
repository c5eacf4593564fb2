/*
 * Every show call ends in makeToast, which shows a short toast with the application context,
 * optionally centred. show checks the current looper: on the main thread it toasts at once, on any
 * other thread it posts the work to a handler bound to the main looper.
 */
package com.bradelin.college.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.bradelin.college.base.BaseApplication;

/**
 * Toasts with the application context. They are always shown on the main thread, also when
 * called from a worker thread.
 */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToastShort(String msg) {
        show(msg, false);
    }

    public static void showToastShort(int resId) {
        // The resource id is resolved to text on the calling thread, before any hop to the main
        // thread.
        show(BaseApplication.getContext().getString(resId), false);
    }

    public static void showCenterToast(String msg) {
        show(msg, true);
    }

    public static void showCenterToast(int resId) {
        show(BaseApplication.getContext().getString(resId), true);
    }

    private static void show(final String msg, final boolean center) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(msg, center);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    makeToast(msg, center);
                }
            });
        }
    }

    private static void makeToast(String msg, boolean center) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        if (center) {
            // Zero offsets put the toast at the exact centre of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
