/*
 * Builds a serializable room record from a JSON object and exposes it through getters and setters.
 * parseLiveKRoomFromJson copies optional top-level keys, then a users count and pic_url cover from
 * a nested roominfo object, and reads anchor_type last. isRadio compares that type against
 * "radio".
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveKRoom implements Serializable {
    private String anchorType;
    private int uid;
    private int sex;
    private String nick;
    private String sign;
    private String headImg;
    private long lasttime;
    private String radioLiveCover;
    private int users;

    /**
     * Returns null for a null argument. Otherwise it always returns a room, even if parsing stops
     * early, because any JSONException is swallowed and the fields set before it are kept.
     */
    public static LiveKRoom parseLiveKRoomFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LiveKRoom room = new LiveKRoom();
        try {

            // Each key is guarded by has(), so a missing key leaves the field at its default of 0
            // or null.
            if (jsonObject.has("uid")) {
                room.setUid(jsonObject.getInt("uid"));
            }
            if (jsonObject.has("sex")) {
                room.setSex(jsonObject.getInt("sex"));
            }
            if (jsonObject.has("nick")) {
                room.setNick(jsonObject.getString("nick"));
            }
            if (jsonObject.has("sign")) {
                room.setSign(jsonObject.getString("sign"));
            }
            if (jsonObject.has("headImg")) {
                room.setHeadImg(jsonObject.getString("headImg"));
            }

            if (jsonObject.has("lasttime")) {
                room.setLasttime(jsonObject.getLong("lasttime"));
            }
            if (jsonObject.has("roominfo")) {
                // getJSONObject throws if roominfo is not an object, which skips the remaining
                // reads, including anchor_type.
                JSONObject roomInfoIobject = jsonObject.getJSONObject("roominfo");
                if (roomInfoIobject.has("users")) {
                    room.setUsers(roomInfoIobject.getInt("users"));
                }
                if (roomInfoIobject.has("pic_url")) {
                    room.setRadioLiveCover(roomInfoIobject.getString("pic_url"));
                }
            }
            // Unlike the fields above, anchor_type has no has() guard. When it is absent,
            // getString throws, the catch absorbs it, and anchorType stays null, so isRadio
            // returns false. Reading it last means that failure costs no other field.
            room.anchorType = jsonObject.getString("anchor_type");
        } catch (JSONException e) {
        }
        return room;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Null-safe because the literal is the receiver.
     */
    public boolean isRadio() {
        return "radio".equals(anchorType);
    }

    public long getLasttime() {
        return lasttime;
    }

    public String getNick() {
        return nick;
    }

    public String getRadioLiveCover() {
        return radioLiveCover;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getUid() {
        return uid;
    }

    public int getUsers() {
        return users;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRadioLiveCover(String radioLiveCover) {
        this.radioLiveCover = radioLiveCover;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsers(int users) {
        this.users = users;
    }
}
