/*
 * Defines a view callback, onCountSuccess, that receives a result of type T on top of BaseView's
 * callbacks.
 */
package com.fentato.job.hr.mine.prt;

import com.fentato.job.common.base.BaseView;

public interface CountView<T> extends BaseView {
    void onCountSuccess(T t);
}
