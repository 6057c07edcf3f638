package com.fentato.job.util.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Indicator drawn under the titles; it follows the pager position.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The laid-out title views, in order. */
    void onPositionDataProvide(List<View> titles);
}
