package com.fentato.job.util.refreshlayout.api;

import android.view.ViewGroup;

import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.refreshlayout.impl.ScrollBoundaryDeciderAdapter;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.fentato.job.util.refreshlayout.listener.OnRefreshListener;

/**
 * Pull-to-refresh / load-more layout, as seen by listeners and headers.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    /** Starts a refresh as a user's pull would; false while busy or disabled. */
    boolean autoRefresh();

    /** Starts a load-more as a user's pull-up would; false while busy, disabled or out of data. */
    boolean autoLoadMore();

    void finishRefresh();

    void finishRefreshWithNoMoreData();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);

    void resetNoMoreData();

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableAutoLoadMore(boolean enabled);

    void setEnableNestedScroll(boolean enabled);

    void setEnableScrollContentWhenLoaded(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setScrollBoundaryDecider(ScrollBoundaryDeciderAdapter decider);
}
