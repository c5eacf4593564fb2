package com.bradelin.college.ui.interfaces;

/**
 * Download callbacks: progress updates, success with the file path, or a failure message.
 */
public interface IDownloadView {

    void downloadFileSuccess(Object filePath);

    void downloadingFile(int progress);

    void downloadFileFail(String msg);
}
