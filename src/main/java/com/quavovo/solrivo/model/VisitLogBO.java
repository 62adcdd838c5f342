/*
 * Reads visit records from JSON, each holding a time, a count, a uid and an avatar. It reads
 * either a single object or an array of them.
 */
package com.quavovo.solrivo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitLogBO {
    
    public long lastTime;
    public int num;
    public int uid;
    public String avatar;
    
    /**
     * A null argument returns null. Missing keys give 0 for the numbers and "" for avatar.
     */
    public static VisitLogBO parseFromJSONObject(JSONObject json) {
        if (null == json) {
            return null;
        }
        VisitLogBO bo = new VisitLogBO();
        bo.lastTime = json.optLong("lastTime");
        bo.num = json.optInt("num");
        bo.uid = json.optInt("uid");
        bo.avatar = json.optString("avatar");
        return bo;
    }

    /**
     * Never returns null; a null array gives an empty list.
     */
    public static ArrayList<VisitLogBO> parseFromJSONObject(JSONArray json) {
        ArrayList<VisitLogBO> list = new ArrayList<VisitLogBO>();
        if (null == json) {
            return list;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.optJSONObject(i);
            // skip entries that are null or not objects
            if (jsonObject == null) {
                continue;
            }
            // Repeats the field mapping of the single-object method, so a change to the keys must
            // be made in both places.
            VisitLogBO bo = new VisitLogBO();
            bo.lastTime = jsonObject.optLong("lastTime");
            bo.num = jsonObject.optInt("num");
            bo.uid = jsonObject.optInt("uid");
            bo.avatar = jsonObject.optString("avatar");
            list.add(bo);
        }
        return list;
    }
}
