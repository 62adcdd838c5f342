/*
 * Models a notice message received as JSON: an int action plus a nested notice block. That block
 * holds an avatar, a nick, the notice text, a rid and a uid. Gson fills each field from the key
 * named in its annotation.
 */
package com.km.core.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 消息json
 */
public class LiveFansNoticeInfo implements Serializable {

    @SerializedName("action")
    private int action;

    /**
     * Stays null when the JSON has no noticeInfo key, so callers should check it before reading
     * the nested fields.
     */
    @SerializedName("noticeInfo")
    private NoticeInfoDTO noticeInfo;

    public int getAction() {
        return action;
    }

    public NoticeInfoDTO getNoticeInfo() {
        return noticeInfo;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setNoticeInfo(NoticeInfoDTO noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    /**
     * Must itself implement Serializable, because Java serialization of the outer object walks
     * into this field and would fail otherwise.
     */
    public static class NoticeInfoDTO implements Serializable {
        @SerializedName("avatar")
        private String avatar;

        @SerializedName("nick")
        private String nick;

        @SerializedName("notice")
        private String notice;

        /**
         * rid and uid default to 0 when their keys are absent.
         */
        @SerializedName("rid")
        private int rid;

        @SerializedName("uid")
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getNotice() {
            return notice;
        }

        public int getRid() {
            return rid;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
