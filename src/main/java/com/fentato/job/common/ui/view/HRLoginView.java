/*
 * Login-screen callbacks: a typed success result, a binding request with sign and verification
 * type, or failure text.
 */
package com.fentato.job.common.ui.view;

import com.fentato.job.common.base.BaseView;

/**
 * @describe 登陆
 */

public interface HRLoginView<T> extends BaseView {
    void onHRLoginSuccess(T result);

    void binding(String operatorSign, int verificationType);

    void onFaile(String result);

}
