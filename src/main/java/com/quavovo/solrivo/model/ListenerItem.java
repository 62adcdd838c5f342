/*
 * Holds one listener record: the user's id, the last song heard and when, plus an optional
 * embedded profile. parseListenerFromJson builds a record from a JSON object: each key is copied
 * only if present, so absent keys leave the field null, and a nested userinfo object is handed to
 * UserInfo.parseFromJson.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenerItem{
    private String listen_time;//最近听歌时间
    private String songid;//最近听歌的ID
    private String songname;//最近听歌名称
    private String uid;//UID
    private UserInfo userinfo;//该用户基本信息

    public static ListenerItem parseListenerFromJson(JSONObject object) throws JSONException{

        ListenerItem item = new ListenerItem();

        if(object.has("uid")){
            item.uid = object.getString("uid");
        }
        if(object.has("listen_time")){
            item.listen_time = object.getString("listen_time");
        }

        if(object.has("songid")){
            item.songid = object.getString("songid");
        }

        if(object.has("songname")){
            item.songname = object.getString("songname");
        }

        if(object.has("userinfo")){
            // getJSONObject throws JSONException when userinfo is present but is not an object;
            // the exception reaches the caller and no item is returned.
            JSONObject userObj = object.getJSONObject("userinfo");
            if(userObj != null){
                item.userinfo = UserInfo.parseFromJson(userObj);
            }
        }
        return item;
    }

    public String getListen_time() {
        return listen_time;
    }

    public String getSongid() {
        return songid;
    }

    public String getSongname() {
        return songname;
    }

    public String getUid() {
        return uid;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setListen_time(String listen_time) {
        this.listen_time = listen_time;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
