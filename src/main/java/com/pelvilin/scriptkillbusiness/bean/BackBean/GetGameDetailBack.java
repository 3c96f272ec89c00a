/*
 * Plain data holder for one game's detail answer. Every scalar value, including price, times and
 * people counts, is kept as a String, while tags and players are lists. The nested Player holder
 * has the avatar and nickname fields that PlayerAdapter reads. There is no logic here, so any
 * formatting, parsing or arithmetic on these values happens in the code that reads them.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

import java.util.List;

/**
 * A game (a booked session) with its players.
 */
public class GetGameDetailBack {
    private String id;
    private String title;
    private String description;
    private String cover;
    /**
     * Free text; this class defines no set of allowed values.
     */
    private String status;
    /**
     * Kept as text; no numeric parsing happens in this class.
     */
    private String price;
    /**
     * Start and end times are stored as received; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    private String scriptName;
    private String roomName;
    private String address;
    private String merchantName;
    /**
     * peopleNum and joinNum are both strings, so comparing them as numbers needs parsing by the
     * reader.
     */
    private String peopleNum;
    private String joinNum;
    private List<String> tags;
    private List<Player> players;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given list itself, so later changes to it show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<Player> getPlayers() {
        return players;
    }

    /**
     * Stored by reference like tags; the getter returns the same list.
     */
    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    /**
     * One player of the game.
     */
    public static class Player {
        /**
         * Both values stay as received; PlayerAdapter shows the nickname and passes the avatar to
         * the image loader unchanged.
         */
        private String nickName;
        private String avatar;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
