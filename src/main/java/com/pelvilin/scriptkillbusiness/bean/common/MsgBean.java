/*
 * Plain record of one message with text fields and accessors. The type and status values named
 * above are not checked here, so any string is stored as given.
 */
package com.pelvilin.scriptkillbusiness.bean.common;

/**
 * A message row (type appoint/help/profitApplyApprove, status unread/read).
 */
public class MsgBean {
    private String id;
    private String type;
    private String title;
    private String content;
    /**
     * linkDataId is stored as text without being interpreted; this class does not say what it
     * refers to.
     */
    private String linkDataId;
    /**
     * status is text, so "read".equals(status) is null-safe, while status.equals("read") throws
     * when status is null.
     */
    private String status;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkDataId() {
        return linkDataId;
    }

    public void setLinkDataId(String linkDataId) {
        this.linkDataId = linkDataId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
