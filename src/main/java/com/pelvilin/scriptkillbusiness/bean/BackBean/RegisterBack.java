package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * Register answer data: the new account.
 */
public class RegisterBack {
    private String id;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
