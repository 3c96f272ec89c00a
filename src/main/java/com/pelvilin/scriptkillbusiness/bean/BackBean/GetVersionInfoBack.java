/*
 * Holds the version record as plain fields with getters and setters. It checks nothing, so a field
 * that is never set keeps its Java default: 0, null or false.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * The latest published app version.
 */
public class GetVersionInfoBack {
    /**
     * Held as an int, so it compares numerically; a missing value reads as 0, which is below any
     * positive code.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String content;
    /**
     * A primitive boolean, so an absent value reads as false, never null.
     */
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
