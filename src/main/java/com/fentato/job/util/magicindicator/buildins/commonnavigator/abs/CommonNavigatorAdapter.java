package com.fentato.job.util.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** Each returned title must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View, or null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
