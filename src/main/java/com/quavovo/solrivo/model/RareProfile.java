/*
 * Plain holder for a user's rare-gift profile numbers: star rank, gift count, star count, stars
 * obtained and unlocked gift count. It has no logic; each private field has a matching getter and
 * setter. Nothing here relates the counts to one another or checks their ranges.
 */
package com.quavovo.solrivo.model;

/**
 * 点亮礼物个人页获取信息
 */
public class RareProfile {
    private int star_rank;
    private int gift_num;
    private int star_num;
    private int got_star_num;
    private int unlocked_gift_num;

    public int getGift_num() {
        return gift_num;
    }

    public int getGot_star_num() {
        return got_star_num;
    }

    public int getStar_num() {
        return star_num;
    }

    public int getStar_rank() {
        return star_rank;
    }

    public int getUnlocked_gift_num() {
        return unlocked_gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setGot_star_num(int got_star_num) {
        this.got_star_num = got_star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public void setStar_rank(int star_rank) {
        this.star_rank = star_rank;
    }

    public void setUnlocked_gift_num(int unlocked_gift_num) {
        this.unlocked_gift_num = unlocked_gift_num;
    }
}
