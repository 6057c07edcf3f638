/*
 * Callback that reports which update-dialog button was clicked, using the UPDATE or CANCEL
 * constant.
 */
package com.fentato.job.util.version.listener;

/**
 * 更新对话框按钮点击回调
 */
public interface OnButtonClickListener {
    int UPDATE = 0;
    int CANCEL = 1;

    void onButtonClick(int id);
}
