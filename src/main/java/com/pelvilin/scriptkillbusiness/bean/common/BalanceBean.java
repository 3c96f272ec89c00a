/*
 * Plain record of five text fields and their accessors; it computes nothing.
 */
package com.pelvilin.scriptkillbusiness.bean.common;

/**
 * A balance record: amount (signed), type income/withdraw/refund, remark, createTime.
 */
public class BalanceBean {
    private String id;
    /**
     * Amount stays text, so a sign and decimals come through as written; "-50.00" must be parsed
     * before it can be summed.
     */
    private String amount;
    /**
     * type is free text; the class does not restrict it to the values named above.
     */
    private String type;
    private String remark;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
