/*
 * Contract for a view that receives picture data of type T on success.
 */
package com.fentato.job.personal.position.prt;

import com.fentato.job.common.base.BaseView;

public interface PicView<T> extends  BaseView {
    public void onPicSuccess(T data);
}
