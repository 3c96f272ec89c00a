/*
 * Plain data holder for one video's details: cover URL, title text, author, height and width as
 * strings, a numeric creation time and a nested innerinfo object. Each string getter turns a null
 * field into an empty string so callers need not null-check, while toString reads the fields
 * directly and writes a JSON-style object of the six scalar fields.
 */
package com.tk.download.bean;

public class ExtraInfo {
    private String coverUrl;
    private String descText;
    private String musicAuthor;
    private String height;
    private String width;
    private long createDate;
    private innerinfo innerinfo;

    /**
     视频实体类
     coverUrl 视频封面URL地址
     descText 视频标题
     musicAuthor 作者
     height 高度
     width 宽度
     createDate 创建时间
     */
    public ExtraInfo() {
    }

    /**
     * Stores every argument as given, with no null checks; the empty-string defaults come only
     * from the getters.
     */
    public ExtraInfo(String coverUrl, String descText, String musicAuthor, String height, String width, long createDate, ExtraInfo.innerinfo innerinfo) {
        this.coverUrl = coverUrl;
        this.descText = descText;
        this.musicAuthor = musicAuthor;
        this.height = height;
        this.width = width;
        this.createDate = createDate;
        this.innerinfo = innerinfo;
    }

    public String getCoverUrl() {
        return coverUrl==null ? "": coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescText() {
        return descText == null ? "" : descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public String getMusicAuthor() {
        return musicAuthor==null?"":musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getHeight() {
        return height==null?"":height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width==null?"":width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Reads fields, not getters, so a null field comes out as the text null inside quotes;
     * innerinfo is not written, and createDate is left unquoted as a number.
     */
    @Override
    public String toString() {
        return "{" +
                "\"coverUrl\":" + "\"" + coverUrl + "\"" +
                ", \"descText\":" + "\"" + descText + "\"" +
                ", \"musicAuthor\":" + "\"" +musicAuthor + "\"" +
                ", \"height\":" + "\"" +height + "\"" +
                ",\"width\":" + "\"" +width + "\"" +
                ", \"createDate\":" + createDate +
                '}';
    }

    /**
     * Static nested holder for a single name, so it can be built without an ExtraInfo instance;
     * its getter also maps null to an empty string.
     */
    public static class innerinfo{
        private String inner_name;

        public innerinfo() {
        }

        public innerinfo(String inner_name) {
            this.inner_name = inner_name;
        }

        public String getInner_name() {
            return inner_name==null?"":inner_name;
        }

        public void setInner_name(String inner_name) {
            this.inner_name = inner_name;
        }
    }

    /**
     * Unlike the string getters, returns the nested object as stored, which is null after the
     * no-argument constructor.
     */
    public ExtraInfo.innerinfo getInnerinfo() {
        return innerinfo;
    }

    public void setInnerinfo(ExtraInfo.innerinfo innerinfo) {
        this.innerinfo = innerinfo;
    }
}
