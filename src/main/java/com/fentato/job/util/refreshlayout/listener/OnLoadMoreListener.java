/*
 * Callback fired when a load-more starts. It receives the layout so the handler can finish it
 * later.
 */
package com.fentato.job.util.refreshlayout.listener;

import android.support.annotation.NonNull;

import com.fentato.job.util.refreshlayout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
