/*
 * Adds a callback that receives one loaded object of type T.
 */
package com.fentato.job.common.base;

public interface DataBaseView<T> extends BaseView {

    /**
     * 加载数据成功
     */
   void onDataSuccess(T t);

}
