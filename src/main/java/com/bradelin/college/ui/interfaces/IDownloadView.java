/*
 * Download progress and result callbacks; the empty defaults let implementers override only what
 * they need.
 */
package com.bradelin.college.ui.interfaces;

public interface IDownloadView {

    default void downloadFileSuccess(Object filePath) {
    }

    default void downloadingFile(int progress) {
    }

    default void downloadFileFail(String msg) {
    }
}
