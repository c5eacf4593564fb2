/*
 * Cancel callback that ProgressSubscriber hands to its dialog handler.
 */
package com.bradelin.college.api;

public interface ProgressDialogListener {
    void onCancelProgress();
}
