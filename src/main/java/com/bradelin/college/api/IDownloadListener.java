/*
 * Callbacks reporting a download's progress, success or failure.
 */
package com.bradelin.college.api;

public interface IDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess();//下载成功

    void onDownloadFailed();//下载失败

}
