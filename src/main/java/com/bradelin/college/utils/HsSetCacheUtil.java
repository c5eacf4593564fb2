/*
 * Works on two directories, the context's internal and external cache. getAppCache sums their
 * sizes and reports the formatted text to the listener; cleanCache first empties both and then
 * reports the size measured afterward. Without a listener both calls still measure and delete but
 * report nothing.
 */
package com.bradelin.college.utils;

import android.content.Context;

import com.bradelin.college.ui.interfaces.ICacheView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app cache (internal and external cache directories) and reports the
 * size text, e.g. "0KB", "356.4KB", "1.2MB", through ICacheView.
 */
public class HsSetCacheUtil {

    private Context mContext;
    private ICacheView mICacheView;

    public HsSetCacheUtil(Context context) {
        this.mContext = context;
    }

    public void setICacheView(ICacheView iCacheView) {
        this.mICacheView = iCacheView;
    }

    public void getAppCache() {
        String size = getFormatSize(getCacheSize());
        if (mICacheView != null) {
            mICacheView.onGetCacheSuccess(size);
        }
    }

    public void cleanCache() {
        deleteContents(mContext.getCacheDir());
        deleteContents(mContext.getExternalCacheDir());
        String size = getFormatSize(getCacheSize());
        if (mICacheView != null) {
            mICacheView.onGetDeleteeCacheSuccess(size);
        }
    }

    private long getCacheSize() {
        return getFolderSize(mContext.getCacheDir()) + getFolderSize(mContext.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null directory, as getExternalCacheDir gives when external storage is unavailable, or
        // a missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subdirectories are emptied depth-first so each is empty before its own delete; the two
        // cache directories themselves are kept.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Example: 365,000 bytes is about 356.445 KB, below 1024 KB, so the result is "356.4KB";
        // anything under 1024 bytes gives "0KB".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        return round(gigaByte) + "GB";
    }

    private static String round(double value) {
        // BigDecimal(double) keeps the double's exact binary value, and HALF_UP rounds that value
        // to one decimal.
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
