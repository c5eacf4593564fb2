package com.bradelin.college.ui.banner;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills one banner page.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
