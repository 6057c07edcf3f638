/*
 * Receives the inflated custom top layout once, when the picker is built.
 */
package com.fentato.job.util.pickerview.listener;

import android.view.View;

/**
 * 自定义布局加载后回调，用于给布局里的按钮设置监听
 */
public interface CustomListener {
    void customLayout(View v);
}
