/*
 * Parses contribution-ranking entries, one per audience member, from JSON. The list parser walks
 * an array and passes each object to the single-entry parser. That parser reads user fields from
 * the same object through UserInfo, then the rank position, time, coin total, on-rank flag and
 * mission value. Every ranking key is optional; absent ones leave the field at 0 or false.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveRoomContributeAudience implements Serializable {
    public static final Companion Companion = new Companion();
    private UserInfo mUserInfo;
    private int user_rank_seq;
    /**
     * time, contrib_coins and user_rank_mission are long, so values above the int range, such as
     * 3000000000, survive getLong.
     */
    private long time;
    private long contrib_coins;
    private boolean user_on_rank;
    private long user_rank_mission;
    public static final int $stable = 8;

    public final UserInfo getMUserInfo() {
        return this.mUserInfo;
    }

    public final void setMUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public final int getUser_rank_seq() {
        return this.user_rank_seq;
    }

    public final void setUser_rank_seq(int user_rank_seq) {
        this.user_rank_seq = user_rank_seq;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getContrib_coins() {
        return this.contrib_coins;
    }

    public final void setContrib_coins(long contrib_coins) {
        this.contrib_coins = contrib_coins;
    }

    public final boolean getUser_on_rank() {
        return this.user_on_rank;
    }

    public final void setUser_on_rank(boolean user_on_rank) {
        this.user_on_rank = user_on_rank;
    }

    public final long getUser_rank_mission() {
        return this.user_rank_mission;
    }

    public final void setUser_rank_mission(long user_rank_mission) {
        this.user_rank_mission = user_rank_mission;
    }

    public static final class Companion {
        private Companion() {
        }

        public LiveRoomContributeAudience parseLiveRoomContributeAudienceJson(JSONObject json) throws JSONException {
            LiveRoomContributeAudience liveRoomContributeAudience = new LiveRoomContributeAudience();
            // UserInfo is built from this same object, so user keys sit beside the ranking keys
            // rather than under a nested key.
            liveRoomContributeAudience.setMUserInfo(UserInfo.Companion.parseFromJson(json));
            // Each key is checked with has before a strict getter. A missing key keeps the
            // default, while a present value that cannot be coerced, such as "abc" for time,
            // throws JSONException out of both parsers.
            if (json.has("user_rank_seq")) {
                liveRoomContributeAudience.setUser_rank_seq(json.getInt("user_rank_seq"));
            }
            if (json.has("time")) {
                liveRoomContributeAudience.setTime(json.getLong("time"));
            }
            if (json.has("contrib_coins")) {
                liveRoomContributeAudience.setContrib_coins(json.getLong("contrib_coins"));
            }
            if (json.has("user_on_rank")) {
                liveRoomContributeAudience.setUser_on_rank(json.getBoolean("user_on_rank"));
            }
            if (json.has("user_rank_mission")) {
                liveRoomContributeAudience.setUser_rank_mission(json.getLong("user_rank_mission"));
            }
            return liveRoomContributeAudience;
        }

        /**
         * Returns an empty list for an empty array. One non-object element throws and discards the
         * entries already parsed, and a null array throws NullPointerException at length.
         */
        public List<LiveRoomContributeAudience> parseLiveRoomContributeAudienceListJson(JSONArray jsonArray) throws JSONException {
            List<LiveRoomContributeAudience> arrayList = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                arrayList.add(parseLiveRoomContributeAudienceJson(jsonObject));
            }
            return arrayList;
        }
    }
}
