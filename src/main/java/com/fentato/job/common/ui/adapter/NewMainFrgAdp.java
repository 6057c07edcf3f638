/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry.
 */
package com.fentato.job.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fentato.job.common.base.NewBaseFrg;

import java.util.List;

/**
 * 主页等页面的 Fragment 适配器, 页序即列表顺序. 切页时由 FragmentPagerAdapter
 * 调 setUserVisibleHint, NewBaseFrg 据此回调 onChecked.
 */
public class NewMainFrgAdp extends FragmentPagerAdapter {

    private List<NewBaseFrg> mFragments;

    public NewMainFrgAdp(FragmentManager fm, List<NewBaseFrg> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; the pager calls this only for a page not already in the
        // FragmentManager.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
