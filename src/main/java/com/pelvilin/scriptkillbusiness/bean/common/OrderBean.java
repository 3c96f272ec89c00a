/*
 * Row of one booking order with every value stored as text, prices, counts and times included.
 * OrderDetailBack extends it with the booker's details, so a field added here reaches both list
 * rows and order details. The accessors only read and store fields.
 */
package com.pelvilin.scriptkillbusiness.bean.common;

/**
 * A booking order row.
 */
public class OrderBean {
    private String id;
    /**
     * appointOrderNo is a separate text field from id; neither is derived from the other.
     */
    private String appointOrderNo;
    private String cover;
    private String title;
    private String roomName;
    /**
     * peopleNum is text, so it needs parsing before arithmetic: Integer.parseInt("4") gives 4,
     * while null or an empty string throws.
     */
    private String peopleNum;
    /**
     * startTime and endTime are text in whatever format they arrive in; no order between them is
     * checked.
     */
    private String startTime;
    private String endTime;
    /**
     * totalPrice is text, so decimals come through exactly as sent; converting with BigDecimal
     * rather than double keeps cents exact.
     */
    private String totalPrice;
    /**
     * status is free text with no valid values defined here; compare it constant-first to tolerate
     * null.
     */
    private String status;
    /**
     * appointTime is held apart from startTime and endTime; nothing here relates them.
     */
    private String appointTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppointOrderNo() {
        return appointOrderNo;
    }

    public void setAppointOrderNo(String appointOrderNo) {
        this.appointOrderNo = appointOrderNo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }
}
