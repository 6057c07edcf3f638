/*
 * A FrameLayout that hosts one CommonNavigator filling the whole frame. It passes the three pager
 * callbacks on to that navigator. Callbacks that arrive while no navigator is set are ignored.
 */
package com.fentato.job.util.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentato.job.util.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Holds a navigator and passes pager events to it.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same instance again does nothing, so its views are not removed and added
        // again.
        if (mNavigator == navigator) {
            return;
        }
        // The previous navigator is detached before the new one is attached. Passing null just
        // empties the frame.
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            addView(navigator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each forwarder checks for null, so pager events that arrive before setNavigator do
        // nothing.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
