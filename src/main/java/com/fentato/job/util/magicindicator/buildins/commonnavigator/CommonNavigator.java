/*
 * A navigator that places a row of adapter-made titles over an indicator layer, inside a
 * horizontal scroller. notifyDataSetChanged rebuilds both layers from the adapter, gives the
 * indicator the title views, and reselects the last position. onPageSelected updates the title
 * states, moves the indicator and centres the chosen title. Scroll events go only to the
 * indicator. An idle scroll state snaps the indicator back to mSelected.
 */
package com.fentato.job.util.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of titles with an indicator drawn beneath them.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private final List<View> mTitles = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout inner = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        // The indicator container is added first, so the titles are drawn on top of it. The
        // container fills the inner frame, whose width follows the title row.
        inner.addView(mIndicatorContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.addView(mTitleContainer, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mScrollView.addView(inner, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(mScrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mTitles.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The returned title is used both as a View and, in onPageSelected, as an
            // IPagerTitleView. So it must be both.
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mTitles.add(title);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // An indicator that is not a View is still told about the titles and scroll events, but
        // nothing is added for it to draw in.
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitles);
        }
        // Keeps the old selection within the new count. For example, mSelected 5 with 3 titles
        // becomes 2. An empty adapter gives min(5, -1) = -1, which is raised to 0.
        onPageSelected(Math.max(0, Math.min(mSelected, count - 1)));
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // Stored even when out of range, because onPageScrollStateChanged reuses it later.
        mSelected = position;
        for (int i = 0; i < mTitles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onSelected(i, mTitles.size());
            } else {
                title.onDeselected(i, mTitles.size());
            }
        }
        // Puts the indicator exactly on the chosen title, with no offset.
        onPageScrolled(position, 0, 0);
        if (position >= 0 && position < mTitles.size()) {
            // Centres the title. For example, a title spanning 400 to 500 in a 360px-wide scroller
            // gives a target of 450 - 180 = 270.
            final View title = mTitles.get(position);
            // Once laid out, scroll so the selected title sits in the middle.
            post(() -> mScrollView.smoothScrollTo(
                    (title.getLeft() + title.getRight()) / 2 - mScrollView.getWidth() / 2, 0));
        }
    }

    public void onPageScrollStateChanged(int state) {
        // When a swipe settles, put the indicator exactly under the selected title.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Clears any fractional offset left over from the last onPageScrolled call.
            onPageScrolled(mSelected, 0, 0);
        }
    }
}
