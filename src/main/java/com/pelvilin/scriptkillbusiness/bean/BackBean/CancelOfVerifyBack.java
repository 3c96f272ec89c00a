/*
 * Four string fields with plain getters and setters and no logic. Every value, the order id and
 * number included, is kept as text.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * Verify answer: the verified order, or msg on failure.
 */
public class CancelOfVerifyBack {
    private String msg;
    private String id;
    private String title;
    private String appointOrderNo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppointOrderNo() {
        return appointOrderNo;
    }

    public void setAppointOrderNo(String appointOrderNo) {
        this.appointOrderNo = appointOrderNo;
    }
}
