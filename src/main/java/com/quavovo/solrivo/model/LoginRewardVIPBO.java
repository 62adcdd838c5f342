/*
 * Plain mutable holder of seven fields (an id, title, desc, three day counts and a countdown) with
 * one getter and one setter each. It parses and checks nothing itself.
 */
package com.quavovo.solrivo.model;

public class LoginRewardVIPBO {

    /**
     * Every field stays 0 or null until its setter runs, so an instance carries data only after it
     * has been filled in.
     */
    private int id;
    private String title;
    private int lst_ktv_days;
    private int lst_live_days;
    private String desc;
    /**
     * The only long field. The class applies no unit or range and returns exactly what
     * setCountdown stored.
     */
    private long countdown;
    private int days;

    public long getCountdown() {
        return countdown;
    }

    public int getDays() {
        return days;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getLst_ktv_days() {
        return lst_ktv_days;
    }

    public int getLst_live_days() {
        return lst_live_days;
    }

    public String getTitle() {
        return title;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLst_ktv_days(int lst_ktv_days) {
        this.lst_ktv_days = lst_ktv_days;
    }

    public void setLst_live_days(int lst_live_days) {
        this.lst_live_days = lst_live_days;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
