package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * One room (all values as text).
 */
public class RoomInfoBack {
    private String id;
    private String roomName;
    private String unitPrice;
    private String roomTime;
    private String peopleNumMin;
    private String introduce;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getRoomTime() {
        return roomTime;
    }

    public void setRoomTime(String roomTime) {
        this.roomTime = roomTime;
    }

    public String getPeopleNumMin() {
        return peopleNumMin;
    }

    public void setPeopleNumMin(String peopleNumMin) {
        this.peopleNumMin = peopleNumMin;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
