package com.bradelin.college.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelin.college.R;

/**
 * Wraps the list given as its child in XML and lays an empty view (layout_hn_loading_empty) over
 * it. Status 0 shows only the content, status 1 also shows the empty view. The content stays
 * visible under the empty view, so the list's pull-to-refresh still works while it is empty.
 * Only a click on tv_empty_jump reaches OnReloadListener.
 */
public class HnLoadingLayout extends FrameLayout {

    private View mEmptyView;
    private ImageView ivEmpty;
    private TextView tvEmpty, tvEmptyJump;
    private OnReloadListener mOnReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public HnLoadingLayout(Context context) {
        this(context, null);
    }

    public HnLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty view is added after the XML child, so it is drawn on top of it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hn_loading_empty, this, false);
        ivEmpty = mEmptyView.findViewById(R.id.iv_hn_empty);
        tvEmpty = mEmptyView.findViewById(R.id.tv_hn_empty);
        tvEmptyJump = mEmptyView.findViewById(R.id.tv_empty_jump);
        tvEmptyJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(v);
                }
            }
        });
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    /**
     * 0 hides the empty view, 1 shows it.
     */
    public void setStatus(int status) {
        mEmptyView.setVisibility(status == 1 ? VISIBLE : GONE);
    }

    public HnLoadingLayout setEmptyText(String text) {
        tvEmpty.setText(text);
        return this;
    }

    public void setEmptyImage(int resId) {
        ivEmpty.setImageResource(resId);
    }

    public void setEmptyJupmTextVisable() {
        tvEmptyJump.setVisibility(VISIBLE);
    }

    public void setEmptyJupmTextGong() {
        tvEmptyJump.setVisibility(GONE);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.mOnReloadListener = listener;
    }
}
