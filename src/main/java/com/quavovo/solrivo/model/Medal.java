/*
 * Builds a Medal from one JSON object by copying whichever known keys are present into public
 * fields, and leaves the other fields at their defaults.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import config.ApiConfig;

public class Medal implements Serializable {
    public long mFrom;

    public long mTo;

    public String mDesc;

    public String mName;

    public String mType;

    public boolean mAdorn;
    public boolean mHasOwn;

    public String mRemainTime;

    public int mId;
    public long addtime;
    public String mUrl;

    /**
     * Each key is read only if present, so absent keys leave 0, null or false; a JSONException
     * partway through is caught, which keeps the fields already set and skips the rest, including
     * addtime, before returning.
     */
    public static Medal parseToMedals(JSONObject ele) {
        Medal medal = new Medal();
        try {
            if (ele.has("id")) {
                medal.mId = ele.getInt("id");
                // The URL is string concatenation of the prefix, the numeric id and "large"; for
                // id 12 it is the prefix followed by "12large".
                medal.mUrl = ApiConfig.MEDAL_URL_PREFIX + medal.mId + "large";
            }
            if (ele.has("vfrom")) {
                // Scaled by 1000: a vfrom of 1700 is stored as 1700000, and mTo is handled the
                // same way.
                medal.mFrom = ele.getLong("vfrom")*1000;
            }
            if (ele.has("vto")) {
                medal.mTo = ele.getLong("vto")*1000;
            }
            if (ele.has("desc")) {
                medal.mDesc = ele.getString("desc");
            }
            if (ele.has("name")) {
                medal.mName = ele.getString("name");
            }
            if (ele.has("type")) {
                medal.mType = ele.getString("type");
            }
            if (ele.has("hasOwn")) {
                medal.mHasOwn = ele.getBoolean("hasOwn");
            }
            if (ele.has("adorn")) {
                medal.mAdorn = ele.getBoolean("adorn");
            }
            if (ele.has("remain_time")) {
                medal.mRemainTime = ele.getString("remain_time");
            }
            // optLong gives 0 when addtime is missing, instead of throwing.
            medal.addtime = ele.optLong("addtime");

        } catch (JSONException e) {
        }
        return medal;
    }
}
