// Stand-in for the Aliyun video player (AliPlayer SDK and its demo UI modules), which no registry
// serves. Only the members this app calls are present.
package com.aliyun.player.aliyunplayerbase.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
