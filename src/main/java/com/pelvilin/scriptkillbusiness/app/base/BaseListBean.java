/*
 * Same code and msg fields as BaseBean, but data is typed List<T>. Subclasses such as the area and
 * category answers only fix T.
 */
package com.pelvilin.scriptkillbusiness.app.base;

import java.util.List;

/**
 * An answer envelope whose data is a list: {code, msg, data: [...]}.
 */
public class BaseListBean<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
