/*
 * LinearLayoutManager that logs and swallows an IndexOutOfBoundsException thrown during layout
 * instead of letting it crash the list.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fentato.job.util.L;

/**
 * 聊天列表的 LayoutManager：数据在布局途中变化时吞掉 RecyclerView 的越界异常
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            L.i("WrapContentLinearLayoutManager: " + e.getMessage());
        }
    }
}
