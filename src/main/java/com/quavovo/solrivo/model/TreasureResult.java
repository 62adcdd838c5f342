/*
 * Serializable result of one prize: prize text, gift id and image, a text line, the lucky user's
 * name, avatar and id, and a list of TreasureCandidate entries. Getters and setters only.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.List;

public class TreasureResult implements Serializable {

    private String prize;

    /**
     * Stays 0 until set, the same as lucky_uid.
     */
    private int gift_id;

    private String text;

    private String gift_img;

    //幸运用户
    private String lucky_name;

    //幸运用户头像
    private String lucky_avatar;

    //幸运用户ID
    private int lucky_uid;

    /**
     * Java serialization of this object also writes the list. If the list instance or any element
     * is not serializable, writing throws NotSerializableException. Null until set.
     */
    private List<TreasureCandidate> lists;

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getLucky_name() {
        return lucky_name;
    }

    public void setLucky_name(String lucky_name) {
        this.lucky_name = lucky_name;
    }

    public String getLucky_avatar() {
        return lucky_avatar;
    }

    public void setLucky_avatar(String lucky_avatar) {
        this.lucky_avatar = lucky_avatar;
    }

    public int getLucky_uid() {
        return lucky_uid;
    }

    public void setLucky_uid(int lucky_uid) {
        this.lucky_uid = lucky_uid;
    }

    public List<TreasureCandidate> getLists() {
        return lists;
    }

    public void setLists(List<TreasureCandidate> lists) {
        this.lists = lists;
    }
}
