package com.bradelin.college.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradelin.college.R;

/**
 * New-version dialog. It first shows the release notes and a confirm button; download() swaps the
 * button for a progress bar, and downloadFailure() brings the button back with a failure note.
 * The views are built in the constructor, so every method works whether or not builder() ran.
 */
public class UpdateDialog extends Dialog {

    private TextView tvContent, tvTip, tvConfirm;
    private ProgressBar progressBar;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        tvContent = findViewById(R.id.tv_update_content);
        tvTip = findViewById(R.id.tv_update_tip);
        progressBar = findViewById(R.id.pb_update);
        tvConfirm = findViewById(R.id.tv_update_confirm);
    }

    /**
     * The views already exist; kept so the set-up reads as a builder.
     */
    public UpdateDialog builder() {
        return this;
    }

    /**
     * Empty content hides the text view.
     */
    public UpdateDialog setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * The button shows the given text; a click only calls the listener and leaves the dialog open.
     */
    public UpdateDialog setConfirm(String text, View.OnClickListener listener) {
        tvConfirm.setText(text);
        tvConfirm.setOnClickListener(listener);
        tvConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Switches to the progress view at 0%.
     */
    public void download() {
        setProgressBar(0);
    }

    /**
     * Shows the progress view if it is not shown yet, then sets the percentage (0 to 100).
     */
    public void setProgressBar(int progress) {
        tvConfirm.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText("正在下载 " + progress + "%");
    }

    /**
     * Hides the progress bar and shows the confirm button again under a failure note. The caller
     * sets the button's text and listener again with setConfirm.
     */
    public void downloadFailure() {
        progressBar.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText("下载失败，请检查网络后重试");
        tvConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the dialog once the download has finished.
     */
    public void removeLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
