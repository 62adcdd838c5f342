/*
 * Holds a Serializable seat state: enable and mute flags, the seated uid and a Propers bag of
 * attributes. Propers keeps every attribute as text. Its int getters convert on read, and getSex
 * maps null or empty text to -1 before converting.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import java.io.Serializable;

import app.util.TextFormatUtils;

/**
 * Java serialization of a SeatInfo also writes its propers field, which works because Propers
 * implements Serializable too.
 */
public class SeatInfo  implements Serializable{

    private boolean enable;
    private boolean mute;
    private int uid;
    /**
     * Null until setPropers is called, and getPropers returns it as is, so callers must check
     * before reading attributes.
     */
    private Propers propers;

    public Propers getPropers(){
        return  propers;
    }

    public int getUid(){
        return  uid;
    }
    public boolean isEnable() {
        return enable;
    }

    public boolean isMute() {
        return mute;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setPropers(Propers propers) {
        this.propers = propers;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Values are held as strings. The numeric getters convert them with TextFormatUtils.parseInt
     * on every call, and reading never changes the stored text.
     */
    public static class Propers implements Serializable{

        private String sex;
        private String gv_video;
        private String nick;
        private String rmic_all_charm;
        private String rmic_charm;
        private String seatResUrl;
        private String lwm_ready_countdown;
        private String lwm_user_state;
        private String lwm_last_gesture;
        private String lwm_win_coins;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getGv_video() {
            return gv_video;
        }

        public int getLwm_last_gesture() {
            return TextFormatUtils.parseInt(lwm_last_gesture);
        }

        public int getLwm_ready_countdown() {
            return TextFormatUtils.parseInt(lwm_ready_countdown);
        }

        public int getLwm_user_state() {
            return TextFormatUtils.parseInt(lwm_user_state);
        }

        public int getLwm_win_coins() {
            return TextFormatUtils.parseInt(lwm_win_coins);
        }

        public String getNick() {
            return nick;
        }

        public int getRmic_all_charm() {
            return TextFormatUtils.parseInt(rmic_all_charm);
        }

        public int getRmic_charm() {
            return TextFormatUtils.parseInt(rmic_charm);
        }

        public String getSeatResUrl() {
            return seatResUrl;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either gives -1 without calling
         * parseInt. Any other text, e.g. "1", goes to TextFormatUtils.parseInt.
         */
        public int getSex() {
            if(TextUtils.isEmpty(sex)){
                return -1;
            }
            return TextFormatUtils.parseInt(sex);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGv_video(String gv_video) {
            this.gv_video = gv_video;
        }

        /**
         * The setters take the raw text and store it unchanged, while the matching getters return
         * an int.
         */
        public void setLwm_last_gesture(String lwm_last_gesture) {
            this.lwm_last_gesture = lwm_last_gesture;
        }

        public void setLwm_ready_countdown(String lwm_ready_countdown) {
            this.lwm_ready_countdown = lwm_ready_countdown;
        }

        public void setLwm_user_state(String lwm_user_state) {
            this.lwm_user_state = lwm_user_state;
        }

        public void setLwm_win_coins(String lwm_win_coins) {
            this.lwm_win_coins = lwm_win_coins;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRmic_all_charm(String rmic_all_charm) {
            this.rmic_all_charm = rmic_all_charm;
        }

        public void setRmic_charm(String rmic_charm) {
            this.rmic_charm = rmic_charm;
        }

        public void setSeatResUrl(String seatResUrl) {
            this.seatResUrl = seatResUrl;
        }

        /**
         * Takes a String though getSex returns an int, so callers write text and read back a
         * number, or -1 for empty text.
         */
        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
