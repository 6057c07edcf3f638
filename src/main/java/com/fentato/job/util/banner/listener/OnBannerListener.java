package com.fentato.job.util.banner.listener;

public interface OnBannerListener {
    /** @param position index in the list given to setImages */
    void OnBannerClick(int position);
}
