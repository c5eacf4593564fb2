/*
 * Writes one bitmap as a new image named by the current milliseconds plus an extension taken from
 * the compress format. On Android 10 and later it inserts a MediaStore row under Pictures and
 * streams the compressed bitmap into it; earlier it writes into the public Pictures directory and
 * asks the media scanner to index the file. The result is what compress returned, and stays false
 * when an exception comes before it.
 */
package com.bradelin.college.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a bitmap into the pictures folder (MediaStore from Android 10) so it shows in the
 * gallery.
 */
public class ImageSaveUtil {

    /**
     * @param recycle recycle the bitmap once it is written
     * @return whether the image was written
     */
    public static boolean saveAlbum(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // PNG gives "png", JPEG gives "jpg", and any other format falls to "webp"; the MIME type
        // maps "jpg" back to "image/jpeg".
        String extension = format == Bitmap.CompressFormat.PNG ? "png" : (format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp");
        String mimeType = "image/" + ("jpg".equals(extension) ? "jpeg" : extension);
        String fileName = System.currentTimeMillis() + "." + extension;
        boolean saved = false;
        OutputStream os = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                // insert returns null when the row cannot be created; then nothing is written and
                // false is returned.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    os = resolver.openOutputStream(uri);
                    if (os != null) {
                        saved = bitmap.compress(format, quality, os);
                    }
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                os = new FileOutputStream(file);
                saved = bitmap.compress(format, quality, os);
                // 通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, also after an exception; a failure to close is
            // ignored and leaves the result unchanged.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Recycling comes after the stream is closed, whether or not the save succeeded.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saved;
    }
}
