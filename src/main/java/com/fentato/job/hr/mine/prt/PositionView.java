/*
 * Defines a view callback, onPositionSuccess, that receives position results of type T.
 */
package com.fentato.job.hr.mine.prt;

import com.fentato.job.common.base.BaseView;

public interface PositionView<T> extends BaseView {
    void onPositionSuccess(T t);
}
