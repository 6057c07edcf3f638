/*
 * Callback fired when a refresh starts. It receives the layout so the handler can finish it later.
 */
package com.fentato.job.util.refreshlayout.listener;

import android.support.annotation.NonNull;

import com.fentato.job.util.refreshlayout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
