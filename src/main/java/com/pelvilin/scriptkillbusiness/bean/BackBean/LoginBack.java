/*
 * One text field with a getter and setter; token is null until something sets it.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * Login answer data.
 */
public class LoginBack {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
