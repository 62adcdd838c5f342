/*
 * Holds two int prize values, day_count_prize and current_prize, each 0 until set; plain accessors
 * only.
 */
package com.quavovo.solrivo.model;

public class TreasureInfo {


    private int day_count_prize;

    private int current_prize;

    public int getDay_count_prize() {
        return day_count_prize;
    }

    public void setDay_count_prize(int day_count_prize) {
        this.day_count_prize = day_count_prize;
    }

    public int getCurrent_prize() {
        return current_prize;
    }

    public void setCurrent_prize(int current_prize) {
        this.current_prize = current_prize;
    }
}
