package com.fentato.job.util.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a navigator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
