/*
 * Models one guard record that links two UserInfo records, knight_info and anchor_info, with rank,
 * status, type, fans level and expiry, and parses it from JSON. Three entry points share
 * parseObject: parseContent reads a single object from the response data, parseList reads each
 * element of the response array, and GuardRank also calls parseObject directly for nested objects.
 * Each key is optional, so absent keys keep their defaults. The nested UserInfo fields start as
 * fresh objects and are never null.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public final class GuardStar {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private UserInfo anchor_info = new UserInfo();
    /**
     * Stored as a long and read with getLong, unlike CherishFansInfo where expire_time is text;
     * this class fixes no unit for it.
     */
    private long expire_time;
    private int fans_level;
    private String group_name = "";
    private int guard;
    private int guard_type;
    private UserInfo knight_info = new UserInfo();
    private int rid;
    private int status;
    private int winner_rank;
    /**
     * Read through is_bought() and written through set_bought(), and parsed from the is_bought
     * key.
     */
    private int is_bought;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null content or an unsuccessful response gives a default GuardStar, not null; otherwise
         * the whole response data object is passed to parseObject.
         */
        public final GuardStar parseContent(String content) throws JSONException {
            GuardStar guardStar = new GuardStar();
            if (content == null) {
                return guardStar;
            }
            JSONObject jsonObject = new JSONObject(content);
            if (!ResponseUtils.isSuccess(jsonObject)) {
                return guardStar;
            }
            JSONObject data = ResponseUtils.getData(jsonObject);
            Intrinsics.checkNotNullExpressionValue(data, "getResponseData(...)");
            return parseObject(data);
        }

        /**
         * Reads the array returned by ResponseUtils.getArray instead of the data object; null
         * content or an unsuccessful response gives an empty list.
         */
        public final List<GuardStar> parseList(String content) throws JSONException {
            List<GuardStar> arrayList = new ArrayList<>();
            if (content == null) {
                return arrayList;
            }
            JSONObject jsonObject = new JSONObject(content);
            if (!ResponseUtils.isSuccess(jsonObject)) {
                return arrayList;
            }
            JSONArray array = ResponseUtils.getArray(jsonObject);
            int length = array.length();
            // Builds one GuardStar per element in array order; an element that is not a JSON
            // object throws, and the list built so far is discarded.
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                arrayList.add(parseObject(item));
            }
            return arrayList;
        }

        /**
         * Builds a fresh GuardStar on each call, so list entries never share an instance; a null
         * data argument throws before any parsing.
         */
        public final GuardStar parseObject(JSONObject data) throws JSONException {
            Intrinsics.checkNotNullParameter(data, "data");
            GuardStar guardStar = new GuardStar();
            // A key that is present with a value that cannot be read as an int makes getInt throw,
            // which aborts the whole object.
            if (data.has("is_bought")) {
                guardStar.set_bought(data.getInt("is_bought"));
            }
            if (data.has("rid")) {
                guardStar.setRid(data.getInt("rid"));
            }
            if (data.has("status")) {
                guardStar.setStatus(data.getInt("status"));
            }
            if (data.has("guard")) {
                guardStar.setGuard(data.getInt("guard"));
            }
            if (data.has("guard_type")) {
                guardStar.setGuard_type(data.getInt("guard_type"));
            }
            if (data.has("winner_rank")) {
                guardStar.setWinner_rank(data.getInt("winner_rank"));
            }
            if (data.has("group_name")) {
                String string = data.getString("group_name");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                guardStar.setGroup_name(string);
            }
            if (data.has("fans_level")) {
                guardStar.setFans_level(data.getInt("fans_level"));
            }
            // Example: expire_time 1500 and status 1 set expire_time to 1500L and status to 1,
            // while rid, guard and the rest stay 0.
            if (data.has("expire_time")) {
                guardStar.setExpire_time(data.getLong("expire_time"));
            }
            // The nested object replaces the default knight UserInfo, and anchor_info below works
            // the same way.
            if (data.has("knight_info")) {
                JSONObject knightInfo = data.getJSONObject("knight_info");
                guardStar.setKnight_info(UserInfo.Companion.parseFromJson(knightInfo));
            }
            if (data.has("anchor_info")) {
                JSONObject anchorInfo = data.getJSONObject("anchor_info");
                guardStar.setAnchor_info(UserInfo.Companion.parseFromJson(anchorInfo));
            }
            return guardStar;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final UserInfo getAnchor_info() {
        return this.anchor_info;
    }

    public final long getExpire_time() {
        return this.expire_time;
    }

    public final int getFans_level() {
        return this.fans_level;
    }

    public final String getGroup_name() {
        return this.group_name;
    }

    public final int getGuard() {
        return this.guard;
    }

    public final int getGuard_type() {
        return this.guard_type;
    }

    public final UserInfo getKnight_info() {
        return this.knight_info;
    }

    public final int getRid() {
        return this.rid;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getWinner_rank() {
        return this.winner_rank;
    }

    /**
     * Getter for the is_bought field, named without a get prefix and paired with set_bought.
     */
    public final int is_bought() {
        return this.is_bought;
    }

    /**
     * Rejects null, like setKnight_info and setGroup_name, so the non-null defaults still hold
     * after parsing.
     */
    public final void setAnchor_info(UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "<set-?>");
        this.anchor_info = userInfo;
    }

    public final void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public final void setFans_level(int fans_level) {
        this.fans_level = fans_level;
    }

    public final void setGroup_name(String group_name) {
        Intrinsics.checkNotNullParameter(group_name, "<set-?>");
        this.group_name = group_name;
    }

    public final void setGuard(int guard) {
        this.guard = guard;
    }

    public final void setGuard_type(int guard_type) {
        this.guard_type = guard_type;
    }

    public final void setKnight_info(UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "<set-?>");
        this.knight_info = userInfo;
    }

    public final void setRid(int rid) {
        this.rid = rid;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setWinner_rank(int winner_rank) {
        this.winner_rank = winner_rank;
    }

    public final void set_bought(int is_bought) {
        this.is_bought = is_bought;
    }
}
