/*
 * Base for presenters: each construction gets the API service from the Retrofit singleton and
 * keeps it in api for subclasses.
 */
package com.pelvilin.scriptkillbusiness.app.base;

import wss.www.ycode.cn.rxandroidlib.networks.ApiInterface;
import wss.www.ycode.cn.rxandroidlib.networks.RetrofitSingleton;

public abstract class BasePresenter {

    public ApiInterface api;

    public BasePresenter() {
        RetrofitSingleton.getInstance();
        api = RetrofitSingleton.getApiService();
    }

}
