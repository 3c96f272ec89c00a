/*
 * Extends the order row with the booker's phone and nickname, a creation time, a verification code
 * and a rejection reason. One object therefore carries both the list fields inherited from
 * OrderBean and the detail fields, and any field added to OrderBean appears here too.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.OrderBean;

/**
 * One booking order with its booker.
 */
public class OrderDetailBack extends OrderBean {
    private String phone;
    private String nickName;
    private String createTime;
    /**
     * verifyCode and rejectReason are plain text with no link to the inherited status; either may
     * be null when unset.
     */
    private String verifyCode;
    private String rejectReason;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
