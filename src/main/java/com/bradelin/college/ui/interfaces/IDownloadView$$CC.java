package com.bradelin.college.ui.interfaces;

/**
 * Static no-op forms of the IDownloadView callbacks, each taking the view as its first argument.
 */
public abstract class IDownloadView$$CC {
    public static void downloadingFile(IDownloadView iDownloadView, int progress) {
    }

    public static void downloadFileFail(IDownloadView iDownloadView, String msg) {
    }

    public static void downloadFileSuccess(IDownloadView iDownloadView, Object filePath) {
    }
}
