/*
 * Model for a same-hobby IM item holding a uid, fan flag, recent song name, hobby tags, reasons
 * and a raw data string. parseData builds it from JSON through Gson, and the getters and setters
 * expose the fields.
 */
package com.quavovo.solrivo.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IMSameHobbyItem {
    private String data;
    private List<ContentTagBO> hobbyTags;
    private int isFan;
    private List<SameHobby.SameThings> reason;
    private String recentSongName;
    private int uid;

    /**
     * Gson fills the private fields by reflection, matching JSON keys to field names such as
     * hobbyTags and recentSongName exactly, so renaming a field changes which key it reads. Any
     * exception during parsing is swallowed and null is returned, so callers must null-check the
     * result.
     */
    public static IMSameHobbyItem parseData(String json) {
        IMSameHobbyItem item = null;
        try {
            item = (IMSameHobbyItem) new Gson().fromJson(json, new TypeToken<IMSameHobbyItem>() {}.getType());
        } catch (Exception e) {
        }
        return item;
    }

    public String getData() {
        return this.data;
    }

    public List<ContentTagBO> getHobbyTags() {
        return this.hobbyTags;
    }

    public int getIsFan() {
        return this.isFan;
    }

    public List<SameHobby.SameThings> getReason() {
        return this.reason;
    }

    public String getRecentSongName() {
        return this.recentSongName;
    }

    public int getUid() {
        return this.uid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHobbyTags(List<ContentTagBO> hobbyTags) {
        this.hobbyTags = hobbyTags;
    }

    public void setIsFan(int isFan) {
        this.isFan = isFan;
    }

    public void setReason(List<SameHobby.SameThings> reason) {
        this.reason = reason;
    }

    public void setRecentSongName(String recentSongName) {
        this.recentSongName = recentSongName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
