/*
 * Adds a callback that receives a loaded list of T.
 */
package com.fentato.job.common.base;

import java.util.List;

public interface ListDataView<T> extends BaseView {

    /**
     *  列表成功
     */
    void onListDataSuccess(List<T> list);
}
