/*
 * Describes one returned item: source id, image and name, quantity, a type with its display name,
 * an expiry in days and an item kind. The fields are private and change only through setters,
 * which do no validation, so the itemType codes noted below are not enforced.
 */
package com.quavovo.solrivo.model;

public class RebackGift {
    private int srcid;
    private String srcimg;
    private String srcname;
    private int num;
    private int type;

    /**
     * Independent of type; setting one does not update the other.
     */
    private String typeName;

    private int expireTime; //单位天
    private int itemType; // 7 ： 礼物， 8： 坐骑

    public int getExpireTime() {
        return expireTime;
    }

    public int getItemType() {
        return itemType;
    }

    public int getNum() {
        return num;
    }

    public int getSrcid() {
        return srcid;
    }

    public String getSrcimg() {
        return srcimg;
    }

    public String getSrcname() {
        return srcname;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public void setSrcimg(String srcimg) {
        this.srcimg = srcimg;
    }

    public void setSrcname(String srcname) {
        this.srcname = srcname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
