/*
 * Holds the download screen's IDownloadView, set through setIDownloadView, alongside the context
 * passed up to BasePresenter; downloadFile takes a file URL and a target folder name.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.ui.interfaces.IDownloadView;

public class DownloadPresenter extends BasePresenter {

    private IDownloadView mIDownloadView;

    public DownloadPresenter(Context context) {
        super(context);
    }

    public void setIDownloadView(IDownloadView view) {
        this.mIDownloadView = view;
    }

    public void downloadFile(String url, String folderName) {
    }

}
