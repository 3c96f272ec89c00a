/*
 * Result callback used by the upload methods: callback on success, failed on error.
 */
package com.pelvilin.scriptkillbusiness.app.base;

public interface MyCallBack<T> {
    void callback(T t);
    void failed(T t);
}
