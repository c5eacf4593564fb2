/*
 * Banner click callbacks; both default to doing nothing, so implementers override either one.
 */
package com.bradelin.college.ui.banner;

import java.util.List;

public interface OnBannerClickListener {
    default void onBannerClick(String url) {
    }

    default void onBannerClick(List<String> imgUrls, int position) {
    }
}
