/*
 * Downloads one file over HTTP with OkHttp and reports errors, progress and completion to one
 * listener. onStartCommand reads the url and starts a worker thread that runs download. Every
 * report is posted through mainHandler, and each posted runnable checks stopped and the listener
 * again when it runs. The listener is a static field, so it is shared by every instance of the
 * service.
 */
package com.bradelin.college.server;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bradelin.college.utils.FileUtils;
import com.bradelin.college.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK named by the extra "apk_url" to
 * external storage /download/&lt;file name of the url&gt; on a worker thread, and reports to the
 * DownApk set with setDownApk. All callbacks arrive on the main thread.
 */
public class DownAPKService extends Service {

    private static DownApk downApk;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Written by the worker and read by onDestroy on the main thread, hence volatile; a second
     * start overwrites it, so onDestroy cancels only the latest call.
     */
    private volatile Call call;
    /**
     * Set only in onDestroy; after that the loop stops writing and no queued report reaches the
     * listener.
     */
    private volatile boolean stopped = false;

    public static void setDownApk(DownApk apk) {
        downApk = apk;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing or empty url is reported as an error at once, without
        // starting a thread.
        final String url = intent == null ? null : intent.getStringExtra("apk_url");
        if (StringUtils.isEmpty(url)) {
            postErrors();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/download/");
        File file = new File(dir, FileUtils.getNameFromUrl(url));
        InputStream is = null;
        OutputStream os = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            call = client.newCall(new Request.Builder().url(url).build());
            Response response = call.execute();
            ResponseBody body = response.body();
            // An HTTP error status or a missing body closes the response and reports an error
            // before the output file is opened.
            if (!response.isSuccessful() || body == null) {
                response.close();
                postErrors();
                return;
            }
            // This is -1 when the server sends no length; in that case no progress is posted, only
            // the final finish.
            long total = body.contentLength();
            is = body.byteStream();
            os = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastProgress = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                // A stopped service returns without posting finish, leaving the partly written
                // file; the finally block still closes both streams.
                if (stopped) {
                    return;
                }
                os.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // sum is multiplied first, in long arithmetic. After 8192 of 2,000,000 bytes,
                    // 819200 / 2,000,000 gives 0; the full file gives 100. Posting only on change
                    // keeps this to at most 101 posts.
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postDownloading(progress);
                    }
                }
            }
            os.flush();
            postFinish();
        } catch (Exception e) {
            e.printStackTrace();
            // A call cancelled by onDestroy makes the read throw and lands here too, but the
            // posted runnable sees stopped and stays silent.
            postErrors();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void postErrors() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && downApk != null) {
                    downApk.onDownErrors();
                }
            }
        });
    }

    private void postDownloading(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && downApk != null) {
                    downApk.onDownloading(progress);
                }
            }
        });
    }

    private void postFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && downApk != null) {
                    downApk.onDownFinsh();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        stopped = true;
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    public interface DownApk {
        void onDownErrors();

        void onDownloading(int progress);

        void onDownFinsh();
    }
}
