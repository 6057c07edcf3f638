package com.fentato.job.util.refreshlayout.api;

import android.support.annotation.NonNull;

/**
 * Handed to a header when it is laid out, so it can reach its layout.
 */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
