package com.km.core.model;

import java.io.Serializable;
import java.util.List;

import kf.c_2;

public class RechargeInfo implements Serializable {

    @c_2("action")
    private int action;

    @c_2("items")
    private List<ItemsDTO> items;

    public int getAction() {
        return action;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     * The list is null until set.
     */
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
     * Must stay Serializable because RechargeInfo holds a list of these. days and num are Strings,
     * while reward is an int that defaults to 0.
     */
    public static class ItemsDTO implements Serializable {
        @c_2("days")
        private String days;

        @c_2("img")
        private String img;

        @c_2("name")
        private String name;

        @c_2("num")
        private String num;

        @c_2("reward")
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
