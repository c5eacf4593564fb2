/*
 * Builds and shows a progress dialog from the progress_custom layout with an optional message, and
 * dismisses it through static calls. show() creates a new instance, stores it in a static field
 * and displays it. dissmis() later dismisses whatever that field holds, so callers need not keep
 * the returned reference.
 */
package com.bradelin.college.api;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelin.college.R;

public class CustomProgress extends Dialog {
    /**
     * Holds only the dialog from the latest show() call; an earlier dialog still on screen is no
     * longer reachable through dissmis().
     */
    private static CustomProgress dialog;
    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = findViewById(R.id.spinnerImageView);
    }

    /**
     *
     * [Summary] 设置提示信息，为空时不做处理
     *
     */
    public void setMessage(CharSequence strMessage) {

        // Null or empty input leaves the current text and visibility untouched, so a message
        // hidden by show() stays hidden.
        if (strMessage != null && strMessage.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.message);
            txt.setText(strMessage);
            txt.invalidate();
        }
    }

    /**
     *
     * [Summary] Creates and shows the custom progress dialog.
     *
     * @param context
     *        Context
     * @param message
     *        The message dialog
     * @param cancelable
     *        Whether the back key cancels the dialog
     * @param cancelListener
     *        Listener called on cancel
     *
     */
    public static CustomProgress show(Context context, CharSequence message,
                                      boolean cancelable, OnCancelListener cancelListener) {
        dialog = null;
        dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        // The layout must be set before the message view is looked up below, or findViewById finds
        // nothing.
        dialog.setContentView(R.layout.progress_custom);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // 按返回键是否可以取消
        dialog.setCancelable(cancelable);
        // 监听返回键处理
        dialog.setOnCancelListener(cancelListener);
        // 设置居中
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // getAttributes returns the window's live parameters, so lp already carries the centre
        // gravity; setAttributes then applies it together with the dim amount.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 背景透明度
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        // 设置是否可以按外面关闭对话框
        dialog.setCanceledOnTouchOutside(false);
        if (dialog!=null) {
            // 开始
            dialog.show();
        }
        return dialog;
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; the field is not cleared.
     */
    public static void dissmis(){
        if (dialog!=null) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
