/*
 * Models a recharge message from JSON: an int action and a list of item entries. Each entry has a
 * name, an image, days and num as text, and an int reward.
 */
package com.km.core.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RechargeInfo implements Serializable {

    @SerializedName("action")
    private int action;

    /**
     * Null when the key is absent and empty when the JSON array is empty, so callers must handle
     * both cases before iterating.
     */
    @SerializedName("items")
    private List<ItemsDTO> items;

    public int getAction() {
        return action;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    /**
     * Implements Serializable because the outer object's list holds these items, and Java
     * serialization of RechargeInfo would fail otherwise.
     */
    public static class ItemsDTO implements Serializable {
        /**
         * days and num are strings, so any arithmetic on them needs parsing first; reward is an
         * int that defaults to 0.
         */
        @SerializedName("days")
        private String days;

        @SerializedName("img")
        private String img;

        @SerializedName("name")
        private String name;

        @SerializedName("num")
        private String num;

        @SerializedName("reward")
        private int reward;

        public String getDays() {
            return days;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public int getReward() {
            return reward;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }
}
