package com.bradelin.college.ui.banner;

import java.util.List;

/**
 * Static counterparts of both listener methods. Each takes the listener as _this and does nothing.
 */
public abstract class OnBannerClickListener$$CC {
    public static void onBannerClick (OnBannerClickListener _this, String url) {
    }

    public static void onBannerClick (OnBannerClickListener _this, List<String> imgUrls, int position) {
    }
}
