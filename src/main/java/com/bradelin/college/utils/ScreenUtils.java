/*
 * Converts dp to pixels rounded to nearest: 10dp at density 1.5 gives 15.5, truncated to 15.
 */
package com.bradelin.college.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
