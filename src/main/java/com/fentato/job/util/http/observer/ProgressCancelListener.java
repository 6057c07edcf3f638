/*
 * Single-method callback notified when a progress operation is cancelled.
 */
package com.fentato.job.util.http.observer;

public interface ProgressCancelListener {
    void onCancelProgress();
}
