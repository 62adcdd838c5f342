/*
 * Holds one gift's id, image and title plus an int time; all fields are mutable and read as 0 or
 * null until set.
 */
package com.quavovo.solrivo.model;

/**
 * 文件描述：宝箱
 */
public class GiftTreasureOfMine {
    /**
     * 礼物id
     */
    private int gift_id;
    /**
     * 礼物图片
     */
    private String gift_img;
    /**
     * 礼物名字
     */
    private String gift_title;
    /**
     * Stored as given; nothing here converts or checks it.
     */
    private int time;

    public int getGift_id() {
        return gift_id ;
    }

    public String getGift_img() {
        return gift_img ;
    }

    public String getGift_title() {
        return gift_title ;
    }

    public int getTime() {
        return time ;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id ;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img ;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title ;
    }

    public void setTime(int time) {
        this.time = time ;
    }
}
