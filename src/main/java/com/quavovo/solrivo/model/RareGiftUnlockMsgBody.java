/*
 * Message body for a gift unlock notice, filled from a JSON string by initByJson and then read or
 * changed through its accessors.
 */
package com.quavovo.solrivo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点亮礼物通知msg消息体
 */
public class RareGiftUnlockMsgBody {
    private int gift_id;
    private String gift_name;
    private String gift_img;
    private long unlock_time;

    public void initByJson(String json) {
        try {
            // Only this constructor can throw here; on malformed JSON the exception is swallowed
            // before any field is assigned, so the object keeps its earlier values.
            JSONObject object = new JSONObject(json);
            gift_id = object.optInt("gift_id");
            gift_name = object.optString("gift_name");
            gift_img = object.optString("gift_img");
            // Stored exactly as read, with no unit conversion.
            unlock_time = object.optLong("unlock_time");
        } catch (JSONException e) {
        }
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public long getUnlock_time() {
        return unlock_time;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setUnlock_time(long unlock_time) {
        this.unlock_time = unlock_time;
    }
}
