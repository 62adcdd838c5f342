/*
 * A plain data holder for one chat or circle interaction message: it extends IEntity, can be
 * serialized and cloned, and exposes every field through a matching getter and setter. Callers
 * fill it with setters and read it with getters, and no method checks or changes the values it is
 * given. The one exception is getScore, which returns "0" whenever the stored score is null or
 * empty.
 */
package com.km.core.storage.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IMCircleInteractMsg extends IEntity implements Serializable, Cloneable {
    private String url;//圖片分享底部顯示的url
    private String img;//圖片
    private String body;//圖片项
    /**
     * Stored and returned as given; no value of the int is interpreted in this class.
     */
    private int action;
    private String messageId;
    /**
     * Stored alongside type; the two are independent fields, and neither setter touches the other.
     */
    private int item_type;
    private String score;//打标
    private int chatRoomId;
    private String nick;
    private String item_id;//图片id
    private int readStatus; //Is it read
    private int type;
    private String avatar;
    private int uid;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same reference,
     * so a change made to the list through either side shows up in this entity.
     */
    private List<String> chatRoomUsers; //All user ids(string) of the current chat room
    /**
     * Kept as an int, not a boolean, so any value passed to the setter is stored unchanged.
     */
    private int isAnonymous;
    private String titleId;//我的标签
    private String frameUrl;//头像框地址
    /**
     * A long field with no unit conversion; the getter returns exactly what the setter stored.
     */
    private long lastWinkTime;

    public int getAction() {
        return action;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBody() {
        return body;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public List<String> getChatRoomUsers() {
        return chatRoomUsers;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public String getImg() {
        return img;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getItem_id() {
        return item_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public long getLastWinkTime() {
        return lastWinkTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNick() {
        return nick;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getScore() {
        // The empty check covers both null and "", so a score that was never set and a score set
        // to "" both read as "0"; a stored "12" is returned as "12".
        return TextUtils.isEmpty(score) ? "0" : score;
    }

    public String getTitleId() {
        return titleId;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setChatRoomUsers(List<String> chatRoomUsers) {
        this.chatRoomUsers = chatRoomUsers;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setLastWinkTime(long lastWinkTime) {
        this.lastWinkTime = lastWinkTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
