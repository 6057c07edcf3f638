/*
 * Contract for a view that receives banner data of type T on success.
 */
package com.fentato.job.personal.position.prt;

import com.fentato.job.common.base.BaseView;

public interface BannerView<T> extends BaseView{
    public void onBannerSuccess(T data);
}
