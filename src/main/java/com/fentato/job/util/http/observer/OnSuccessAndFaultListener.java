/*
 * Callback pair reporting a typed result on success or an error message on failure.
 */
package com.fentato.job.util.http.observer;

public interface OnSuccessAndFaultListener<T> {
    void onSuccess(T result);
    void onFault(String errorMsg);
}
