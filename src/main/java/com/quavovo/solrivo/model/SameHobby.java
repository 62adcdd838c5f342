/*
 * Holds one hobby-match entry: ids, a float score, song details, photos, hobby tags and a typed
 * list of SameThings reasons, all stored and returned by plain getters and setters. Alongside the
 * typed reason list it keeps the raw text in data. getReasons reads its reason array from that
 * text on every call and never looks at the reason field, so the two can differ if they are set
 * separately.
 */
package com.quavovo.solrivo.model;

import java.util.List;

import org.json.JSONObject;

/**
 * 匹配爱好音乐
 */
public class SameHobby {
    /**
     * Raw JSON text that only getReasons reads; setting it does not fill reason, hobbyTags or any
     * other field.
     */
    private String data;
    private List<ContentTagBO> hobbyTags;
    private String id;
    private List<String> photos;
    private List<SameThings> reason;
    private String recentSongName;
    private float score;
    private String song;
    private String songId;//歌曲id
    private int uid;
    public String getData() {
        return data;
    }

    public List<ContentTagBO> getHobbyTags() {
        return hobbyTags;
    }

    public String getId() {
        return id;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<SameThings> getReason() {
        return reason;
    }

    /**
     * Parses data as a JSON object on each call and returns its "reason" array serialized again,
     * e.g. {"reason":[{"num":2}]} gives [{"num":2}]. If data is null or not valid JSON, or
     * "reason" is missing or not an array (optJSONArray then yields null and toString throws), the
     * exception is swallowed and null is returned.
     */
    public String getReasons(){
        String json = null;
        try {
             json = new JSONObject(data).optJSONArray("reason").toString();
        }catch (Exception ignored){
        }
        return json;
    }

    public String getRecentSongName() {
        return recentSongName;
    }

    public float getScore() {
        return score;
    }

    public String getSong() {
        return song;
    }

    public String getSongId() {
        return songId;
    }

    public int getUid() {
        return uid;
    }




    public void setData(String data) {
        this.data = data;
    }

    public void setHobbyTags(List<ContentTagBO> hobbyTags) {
        this.hobbyTags = hobbyTags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setReason(List<SameThings> reason) {
        this.reason = reason;
    }

    public void setRecentSongName(String recentSongName) {
        this.recentSongName = recentSongName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing SameHobby instance.
     */
    public class SameThings{
        private List<String> list;
        private int num;
        private int reasonId;

        public List<String> getList() {
            return list;
        }

        public int getNum() {
            return num;
        }

        public int getReasonId() {
            return reasonId;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setReasonId(int reasonId) {
            this.reasonId = reasonId;
        }
    }
}
