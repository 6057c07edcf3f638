/*
 * Callback that receives the index a wheel settles on when that index changes.
 */
package com.fentato.job.util.whellview.listener;

/**
 * 滚轮停止后选中项回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
