/*
 * Model for an automatic IM message carrying a uid, URL, subType, song fields, a message type and
 * optional cover zones. parse fills it from a JSON string, and getTrigger turns msg_type into a
 * display label. Calling parse twice on the same object merges the results: keys absent from the
 * second JSON keep their earlier values, except coverZones, which is rebuilt whenever the new JSON
 * has a coverZones object.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAutoWorkMsgInfo {
    /**
     * Maps each key of the JSON coverZones object to four doubles stored under l, t, r and d;
     * stays null until parse sees a coverZones object or setCoverZones is called.
     */
    private Map<String, ArrayMap<String, Double>> coverZones;
    private String msg_type;
    private long realUid;
    private String song_cover;
    private String song_level;
    private int song_listens;
    private String song_name;
    private int subType;
    private String url;

    public Map<String, ArrayMap<String, Double>> getCoverZones() {
        return this.coverZones;
    }

    public String getMsg_type() {
        return this.msg_type;
    }

    public long getRealUid() {
        return this.realUid;
    }

    public String getSong_cover() {
        return this.song_cover;
    }

    public String getSong_level() {
        return this.song_level;
    }

    public int getSong_listens() {
        return this.song_listens;
    }

    public String getSong_name() {
        return this.song_name;
    }

    public int getSubType() {
        return this.subType;
    }

    /**
     * A null or empty msg_type and any value other than exactly "praise", "gift" or "focus" give
     * "unknown"; the match is case-sensitive, so "Gift" also gives "unknown". Each of the three
     * known values maps to its own fixed label.
     */
    public String getTrigger() {
        if (TextUtils.isEmpty(this.msg_type)) {
            return "unknown";
        }
        String msgType = this.msg_type;
        switch (msgType) {
        case "praise":
            return "点赞";
        case "gift":
            return "送礼";
        case "focus":
            return "关注";
        default:
            return "unknown";
        }
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Each key is assigned only when present, so missing keys leave fields unchanged. A
     * JSONException, from malformed JSON or a value getLong or getInt cannot convert, is swallowed
     * and stops parsing, so fields assigned before the failing key keep their new values and later
     * ones are left as they were.
     */
    public void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("realUid")) {
                this.realUid = object.getLong("realUid");
            }
            if (object.has("url")) {
                this.url = object.getString("url");
            }
            if (object.has("subType")) {
                this.subType = object.getInt("subType");
            }
            if (object.has("song_name")) {
                this.song_name = object.getString("song_name");
            }
            if (object.has("song_listens")) {
                this.song_listens = object.getInt("song_listens");
            }
            if (object.has("song_cover")) {
                this.song_cover = object.getString("song_cover");
            }
            if (object.has("msg_type")) {
                this.msg_type = object.getString("msg_type");
            }
            if (object.has("song_level")) {
                this.song_level = object.getString("song_level");
            }
            // optJSONObject returns null when coverZones is missing or is not an object; in that
            // case any existing coverZones map is kept.
            JSONObject zonesObject = object.optJSONObject("coverZones");
            if (zonesObject != null) {
                this.coverZones = new HashMap();
                Iterator<String> keys = zonesObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Entries whose value is not a JSON object are skipped rather than stored as
                    // empty zones.
                    JSONObject zoneObject = zonesObject.optJSONObject(key);
                    if (zoneObject != null) {
                        // optDouble yields NaN for a missing or non-numeric key, so
                        // {"a":{"l":0.1,"t":0.2}} stores zone "a" with l=0.1, t=0.2, r=NaN and
                        // d=NaN.
                        Double l = Double.valueOf(zoneObject.optDouble("l"));
                        Double t = Double.valueOf(zoneObject.optDouble("t"));
                        Double r = Double.valueOf(zoneObject.optDouble("r"));
                        Double d = Double.valueOf(zoneObject.optDouble("d"));
                        // Created with initial capacity zero; it grows as the four puts below add
                        // entries.
                        ArrayMap<String, Double> zone = new ArrayMap<>(0);
                        zone.put("l", l);
                        zone.put("t", t);
                        zone.put("r", r);
                        zone.put("d", d);
                        this.coverZones.put(key, zone);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    public void setCoverZones(Map<String, ArrayMap<String, Double>> coverZones) {
        this.coverZones = coverZones;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setRealUid(long realUid) {
        this.realUid = realUid;
    }

    public void setSong_cover(String song_cover) {
        this.song_cover = song_cover;
    }

    public void setSong_level(String song_level) {
        this.song_level = song_level;
    }

    public void setSong_listens(int song_listens) {
        this.song_listens = song_listens;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
