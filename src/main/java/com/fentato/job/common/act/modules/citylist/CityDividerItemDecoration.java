/*
 * Subclass of the support DividerItemDecoration that passes the context and orientation straight
 * through and changes no drawing.
 */
package com.fentato.job.common.act.modules.citylist;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 城市列表的分隔线（orientation: 0 横向, 1 纵向）
 */
public class CityDividerItemDecoration extends DividerItemDecoration {

    public CityDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
