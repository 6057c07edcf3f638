/*
 * Same callback shape as HRLoginView, with success delivered through onLoginSuccess.
 */
package com.fentato.job.common.ui.view;

import com.fentato.job.common.base.BaseView;

/**
 * @describe 登陆
 */

public interface PerLoginView<T> extends BaseView {
    void onLoginSuccess(T result);

    void binding(String operatorSign, int verificationType);

    void onFaile(String result);

}
