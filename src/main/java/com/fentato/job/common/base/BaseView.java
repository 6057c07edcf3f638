/*
 * Callbacks reporting success, failure, or a forced re-login.
 */
package com.fentato.job.common.base;

public interface BaseView {

    void onSuccess(String msg);

    void onFaile(String msg);

    void onToLogin(String error);
}
