package com.bradelin.college.ui.banner;

import java.util.List;

/**
 * Two click callbacks: one with a single url, one with all image urls and the clicked index.
 */
public interface OnBannerClickListener {
    void onBannerClick(String url);

    void onBannerClick(List<String> imgUrls, int position);
}
