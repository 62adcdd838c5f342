/*
 * Gson-mapped pair of a user id and a live flag, filled from the uid and is_live keys named in the
 * annotations.
 */
package com.km.core.model;

import com.google.gson.annotations.SerializedName;

public class UidAndLiveStatus {

    @SerializedName("uid")
    private int uid;

    @SerializedName("is_live")
    private int is_live;

    public int getIs_live() {
        return is_live;
    }

    public int getUid() {
        return uid;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
