/*
 * Plain holder for a message detail answer: the sender's nickname and avatar, the text and its
 * time, plus a nested Game holder. Game carries the game's id, cover, title, room, people count
 * and times. All values are Strings and there is no logic. The getters return the stored objects,
 * including the Game instance itself.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * A help message with its game.
 */
public class GetMsgDetailBack {
    private String id;
    private String nickName;
    private String avatar;
    private String content;
    private String createTime;
    /**
     * getGame hands out this instance, so changes made through it alter this message's data.
     */
    private Game game;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    /**
     * The game the message is about.
     */
    public static class Game {
        /**
         * The game's own id, separate from the message id above.
         */
        private String id;
        private String cover;
        private String title;
        private String roomName;
        /**
         * Text, as in GetGameDetailBack; any numeric use needs parsing.
         */
        private String peopleNum;
        /**
         * Start and end times stay unparsed strings.
         */
        private String startTime;
        private String endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
