/*
 * Plain holder for one gift entry: id, name, image, price and status; counters for stars and
 * sends; three star thresholds; a collect window; a RareProfile; and a list of RareCollectGift. It
 * has no logic or validation. Every field is written only through its setter, and the getter
 * returns what was stored. Until set, numeric fields are 0 and references are null.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class UserRareGiftInfoItem {

    /**
     * Held as long, unlike the other counters, so values beyond the int range fit; no ordering
     * against collect_stime is checked.
     */
    private long collect_etime;
    private int collect_expired;
    private long collect_stime;
    private int got_star_num;
    private int id;
    private String image;
    private String name;
    private int price;
    private RareProfile rareProfile;
    private int rare_new;
    private int sent_num;
    /**
     * Nothing checks how star1, star2 and star3 relate to each other or to got_star_num; any
     * comparison must be made by the caller.
     */
    private int star1_threshold;
    private int star2_threshold;
    private int star3_threshold;
    private int status;


    /**
     * Null until setCollect_gifts is called, so callers should check for null before iterating.
     */
    private List<RareCollectGift> collect_gifts;


    public long getCollect_etime() {
        return collect_etime;
    }

    public int getCollect_expired() {
        return collect_expired;
    }

    public long getCollect_stime() {
        return collect_stime;
    }

    public int getGot_star_num() {
        return got_star_num;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public RareProfile getRareProfile() {
        return rareProfile;
    }

    public int getRare_new() {
        return rare_new;
    }

    public int getSent_num() {
        return sent_num;
    }

    public int getStar1_threshold() {
        return star1_threshold;
    }

    public int getStar2_threshold() {
        return star2_threshold;
    }

    public int getStar3_threshold() {
        return star3_threshold;
    }

    public int getStatus() {
        return status;
    }

    public void setCollect_etime(long collect_etime) {
        this.collect_etime = collect_etime;
    }

    public void setCollect_expired(int collect_expired) {
        this.collect_expired = collect_expired;
    }

    public void setCollect_stime(long collect_stime) {
        this.collect_stime = collect_stime;
    }

    public void setGot_star_num(int got_star_num) {
        this.got_star_num = got_star_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRareProfile(RareProfile rareProfile) {
        this.rareProfile = rareProfile;
    }

    public void setRare_new(int rare_new) {
        this.rare_new = rare_new;
    }

    public void setSent_num(int sent_num) {
        this.sent_num = sent_num;
    }

    public void setStar1_threshold(int star1_threshold) {
        this.star1_threshold = star1_threshold;
    }

    public void setStar2_threshold(int star2_threshold) {
        this.star2_threshold = star2_threshold;
    }

    public void setStar3_threshold(int star3_threshold) {
        this.star3_threshold = star3_threshold;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this item.
     */
    public List<RareCollectGift> getCollect_gifts() {
        return collect_gifts;
    }

    /**
     * Keeps the caller's list reference as given; a null argument clears the list back to null.
     */
    public void setCollect_gifts(List<RareCollectGift> collect_gifts) {
        this.collect_gifts = collect_gifts;
    }
}
