/*
 * Carries one download's record between the database and the download service as plain fields with
 * getters and setters. It is Serializable so that an Intent can carry it as an extra.
 */
package com.tk.download.bean;

import java.io.Serializable;

/**
 * One download: a thread_info row, also handed to DownloadService in its Intent.
 * state: 1 downloading, 2 paused or failed, 3 done; type: a TypeEnum id; extraInfo: ExtraInfo text.
 */
public class ThreadInfo implements Serializable {

    private int id;
    private String url;
    /**
     * Length in bytes held as an int, so it covers sizes only up to Integer.MAX_VALUE, about 2 GB.
     */
    private int fileLength;
    private int state;
    /**
     * DownloadService files its running tasks under this name, so two active downloads with the
     * same name collide.
     */
    private String fileName;
    private int type;
    private String extraInfo;

    public ThreadInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
