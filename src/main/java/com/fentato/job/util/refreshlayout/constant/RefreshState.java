package com.fentato.job.util.refreshlayout.constant;

/**
 * States of a refresh layout. The two *Finish states count as idle: a new pull may start.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish;

    public boolean isIdle() {
        return this == None || this == RefreshFinish || this == LoadFinish;
    }
}
