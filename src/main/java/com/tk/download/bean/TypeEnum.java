/*
 * Fixed set of download kinds, each pairing a stored numeric id with a description and a file
 * suffix; findID turns an id read back from storage into its constant.
 */
package com.tk.download.bean;

public enum  TypeEnum {

    VIDEO_MP4(1001,"视频_mp4","video"),
    ADUIO_MP3(2001,"音频_mp3","aduio"),
    PACKAGE_APK(3001,"安装包_apk","apk")
    ;
    private int id;
    private String desc;
    private String suffix;

    /**
     下载类型枚举实体类
     id int 存贮的ID标识
     desc String 描述
     suffix String 下载文件保存的后缀名
     */
    TypeEnum(int id, String desc,String suffix) {
        this.id = id;
        this.desc = desc;
        this.suffix = suffix;
    }

    public int getId() {
        return id;
    }

    /**
     * Enum constants are shared, so setId changes the id everywhere, including what findID
     * matches.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc==null?"":desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSuffix() {
        return suffix==null?"":suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Linear scan of all constants: 2001 returns ADUIO_MP3, while an id matching none, such as
     * 9999, returns null.
     */
    public static TypeEnum findID(int id){
        for (TypeEnum e : values()){
            if (e.getId() == id){
                return e;
            }
        }
        return null;
    }
}
