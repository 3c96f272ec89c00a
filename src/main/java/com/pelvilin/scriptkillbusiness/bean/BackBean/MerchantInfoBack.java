/*
 * Flat record of one merchant: its name and category, its location as both names and codes,
 * opening hours, balance, licence, entry and approval states, withdrawal account, and a list of
 * door photos in the nested Doors type. Every value is kept as a String, coordinates, times,
 * balance and states included, so callers parse and compare the text themselves. The getters and
 * setters only read and store fields; nothing is validated or copied.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

import java.util.List;
import java.util.ArrayList;

/**
 * The merchant record with its entry and approval states.
 */
public class MerchantInfoBack {
    private String id;
    private String phone;
    private String merchantName;
    /**
     * categoryNo and categoryName are stored separately; nothing here keeps them matching, so
     * setting one leaves the other as it was.
     */
    private String categoryNo;
    private String categoryName;
    private String introduction;
    /**
     * Location is held twice, as display names here and as codes below (provinceCode, cityCode,
     * areaCode); the two sets are independent fields with no link kept between them.
     */
    private String province;
    private String city;
    private String area;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String address;
    /**
     * Latitude and longitude are text, so they must be parsed before any numeric use; either may
     * be null when unset.
     */
    private String latitude;
    private String longitude;
    /**
     * Opening and closing times are text in whatever format they arrive in; no order between them
     * is enforced.
     */
    private String openTime;
    private String closeTime;
    private String operatingStatus;
    /**
     * The balance is text, not a number, so any arithmetic needs parsing first; BigDecimal keeps
     * the decimals exact.
     */
    private String balance;
    private String bussinessLicense;
    /**
     * entryStatus, approveStatus and entryNoticeStatus are free text; the class defines no allowed
     * values, so compare constant-first, as in "x".equals(entryStatus), to tolerate null.
     */
    private String entryStatus;
    private String approveStatus;
    private String entryNoticeStatus;
    /**
     * approveRemark sits beside approveStatus as separate text; nothing ties its presence to any
     * particular status.
     */
    private String approveRemark;
    private String withdrawalAccount;
    private String withdrawalName;
    /**
     * Starts as an empty list, so getDoors on a fresh object never returns null; setDoors can
     * still replace it with null.
     */
    private List<Doors> doors = new ArrayList<>();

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

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getOperatingStatus() {
        return operatingStatus;
    }

    public void setOperatingStatus(String operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBussinessLicense() {
        return bussinessLicense;
    }

    public void setBussinessLicense(String bussinessLicense) {
        this.bussinessLicense = bussinessLicense;
    }

    public String getEntryStatus() {
        return entryStatus;
    }

    public void setEntryStatus(String entryStatus) {
        this.entryStatus = entryStatus;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getEntryNoticeStatus() {
        return entryNoticeStatus;
    }

    public void setEntryNoticeStatus(String entryNoticeStatus) {
        this.entryNoticeStatus = entryNoticeStatus;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public String getWithdrawalAccount() {
        return withdrawalAccount;
    }

    public void setWithdrawalAccount(String withdrawalAccount) {
        this.withdrawalAccount = withdrawalAccount;
    }

    public String getWithdrawalName() {
        return withdrawalName;
    }

    public void setWithdrawalName(String withdrawalName) {
        this.withdrawalName = withdrawalName;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<Doors> getDoors() {
        return doors;
    }

    /**
     * Keeps the given reference without copying it; passing null makes later getDoors calls return
     * null.
     */
    public void setDoors(List<Doors> doors) {
        this.doors = doors;
    }

    /**
     * One shop door photo.
     */
    public static class Doors {
        /**
         * Doors is a static nested class, so it can exist without a MerchantInfoBack; url is plain
         * text and null until set.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
