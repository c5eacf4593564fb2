package com.bradelin.college.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bradelin.college.R;

/**
 * Two-button dialog: 取消 on the left, 确定 on the right. Each button reports to TwoSelDialog and
 * then dismisses. The setters return the dialog so the calls can be chained before show().
 */
public class CommDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvContent;
    private TwoSelDialog mListener;

    public interface TwoSelDialog {
        void leftClick();

        void rightClick();
    }

    public static CommDialog newInstance(Context context) {
        return new CommDialog(context);
    }

    public CommDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set here so the setters work before show(). Inflated by id, so the
        // root keeps its 280dp width.
        setContentView(R.layout.dialog_comm);
        tvTitle = findViewById(R.id.tv_comm_title);
        tvContent = findViewById(R.id.tv_comm_content);
        findViewById(R.id.tv_comm_left).setOnClickListener(this);
        findViewById(R.id.tv_comm_right).setOnClickListener(this);
    }

    public CommDialog setClickListen(TwoSelDialog listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Overload of Dialog.setTitle(CharSequence): it fills the dialog's own title text.
     */
    public CommDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comm_left:
                if (mListener != null) {
                    mListener.leftClick();
                }
                dismiss();
                break;
            case R.id.tv_comm_right:
                if (mListener != null) {
                    mListener.rightClick();
                }
                dismiss();
                break;
        }
    }
}
