/*
 * Defines the callback through which a view receives the result of a successful company edit,
 * typed as T.
 */
package com.fentato.job.hr.mine.act;

import com.fentato.job.common.base.BaseView;

public interface EditCompanyView<T> extends BaseView {

    void onEditCompanySuccess(T t);

}
