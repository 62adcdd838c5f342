/*
 * Parses a JSON response into one mutable record of a user's membership in a fan group, with ids,
 * prices, level, expiry text and a nested UserInfo. Companion.parseContent builds a default
 * instance, then copies each known key from the response data object through the matching setter,
 * leaving absent keys at their defaults. String and UserInfo fields start non-null and their
 * setters reject null, so callers can read them without null checks. Integer fields stay 0 when
 * their key is missing.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.UserInfo;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public final class CherishFansInfo implements Serializable {
    public static final int $stable = 8;
    /**
     * Single shared parser instance; Java callers reach parseContent through
     * CherishFansInfo.Companion.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * String fields start as empty strings, so a record built from a partial or failed response
     * still returns non-null values.
     */
    private String acc_accompany = "";
    private int accompany;
    private int discount;
    private String expire_time = "";
    /**
     * A fresh UserInfo for each record, so getFans_detail does not return null even when the
     * response has no fans_detail object.
     */
    private UserInfo fans_detail = new UserInfo();
    private int gid;
    private String group_name = "";
    private int guard_type;
    private int in_group;
    private int is_auto;
    private int is_first_join;
    private int join_price;
    private int level;
    private int month_cont;
    private int next_threshold;
    private int origin_price;
    private int uid;
    private int winner_rank;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a record whenever it does not throw: null content or an unsuccessful response
         * both yield the default record rather than null, so callers cannot tell those cases from
         * an empty payload. A JSONException from any step propagates and discards the partly
         * filled record.
         */
        public final CherishFansInfo parseContent(String content) throws JSONException {
            CherishFansInfo cherishFansInfo = new CherishFansInfo();
            if (content == null) {
                return cherishFansInfo;
            }
            // Malformed content throws JSONException here, before any field is touched.
            JSONObject jsonObject = new JSONObject(content);
            if (!ResponseUtils.isSuccess(jsonObject)) {
                return cherishFansInfo;
            }
            // Each key below is optional and checked with has first; a missing key keeps the
            // default, while a present key whose value cannot be read as the requested type makes
            // getInt or getString throw.
            JSONObject data = ResponseUtils.getData(jsonObject);
            if (data.has("gid")) {
                cherishFansInfo.setGid(data.getInt("gid"));
            }
            if (data.has("uid")) {
                cherishFansInfo.setUid(data.getInt("uid"));
            }
            if (data.has("accompany")) {
                cherishFansInfo.setAccompany(data.getInt("accompany"));
            }
            if (data.has("expire_time")) {
                // The result of getString is checked for null before it reaches setExpire_time,
                // which would also reject null.
                String expireTime = data.getString("expire_time");
                Intrinsics.checkNotNullExpressionValue(expireTime, "getString(...)");
                cherishFansInfo.setExpire_time(expireTime);
            }
            if (data.has("is_auto")) {
                cherishFansInfo.set_auto(data.getInt("is_auto"));
            }
            if (data.has("acc_accompany")) {
                String accAccompany = data.getString("acc_accompany");
                Intrinsics.checkNotNullExpressionValue(accAccompany, "getString(...)");
                cherishFansInfo.setAcc_accompany(accAccompany);
            }
            if (data.has("month_cont")) {
                cherishFansInfo.setMonth_cont(data.getInt("month_cont"));
            }
            if (data.has("level")) {
                cherishFansInfo.setLevel(data.getInt("level"));
            }
            // The nested object replaces the default UserInfo; reading its contents is handed to
            // UserInfo.Companion.parseFromJson.
            if (data.has("fans_detail")) {
                JSONObject fansDetail = data.getJSONObject("fans_detail");
                cherishFansInfo.setFans_detail(UserInfo.Companion.parseFromJson(fansDetail));
            }
            if (data.has("in_group")) {
                cherishFansInfo.setIn_group(data.getInt("in_group"));
            }
            if (data.has("next_threshold")) {
                cherishFansInfo.setNext_threshold(data.getInt("next_threshold"));
            }
            if (data.has("winner_rank")) {
                cherishFansInfo.setWinner_rank(data.getInt("winner_rank"));
            }
            if (data.has("group_name")) {
                String groupName = data.getString("group_name");
                Intrinsics.checkNotNullExpressionValue(groupName, "getString(...)");
                cherishFansInfo.setGroup_name(groupName);
            }
            if (data.has("guard_type")) {
                cherishFansInfo.setGuard_type(data.getInt("guard_type"));
            }
            if (data.has("origin_price")) {
                cherishFansInfo.setOrigin_price(data.getInt("origin_price"));
            }
            if (data.has("join_price")) {
                cherishFansInfo.setJoin_price(data.getInt("join_price"));
            }
            // is_first_join goes through set_first_join, and is_auto above goes through set_auto;
            // those setter names drop the is_ prefix while the getters keep it.
            if (data.has("is_first_join")) {
                cherishFansInfo.set_first_join(data.getInt("is_first_join"));
            }
            if (data.has("discount")) {
                cherishFansInfo.setDiscount(data.getInt("discount"));
            }
            // Example: data with gid 7 and level 3 and nothing else gives gid 7, level 3, every
            // other int 0 and every string empty.
            return cherishFansInfo;
        }

        /**
         * Takes an unused marker argument and only delegates to the private constructor; the outer
         * class uses it to create the single Companion.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final String getAcc_accompany() {
        return this.acc_accompany;
    }

    public final int getAccompany() {
        return this.accompany;
    }

    public final int getDiscount() {
        return this.discount;
    }

    public final String getExpire_time() {
        return this.expire_time;
    }

    public final UserInfo getFans_detail() {
        return this.fans_detail;
    }

    public final int getGid() {
        return this.gid;
    }

    public final String getGroup_name() {
        return this.group_name;
    }

    public final int getGuard_type() {
        return this.guard_type;
    }

    public final int getIn_group() {
        return this.in_group;
    }

    public final int getJoin_price() {
        return this.join_price;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getMonth_cont() {
        return this.month_cont;
    }

    public final int getNext_threshold() {
        return this.next_threshold;
    }

    public final int getOrigin_price() {
        return this.origin_price;
    }

    public final int getUid() {
        return this.uid;
    }

    public final int getWinner_rank() {
        return this.winner_rank;
    }

    /**
     * Getter for the is_auto field, named after the field and paired with set_auto.
     */
    public final int is_auto() {
        return this.is_auto;
    }

    public final int is_first_join() {
        return this.is_first_join;
    }

    /**
     * This and the other String and UserInfo setters throw on null, which keeps those fields
     * non-null after construction.
     */
    public final void setAcc_accompany(String acc_accompany) {
        Intrinsics.checkNotNullParameter(acc_accompany, "<set-?>");
        this.acc_accompany = acc_accompany;
    }

    public final void setAccompany(int accompany) {
        this.accompany = accompany;
    }

    public final void setDiscount(int discount) {
        this.discount = discount;
    }

    public final void setExpire_time(String expire_time) {
        Intrinsics.checkNotNullParameter(expire_time, "<set-?>");
        this.expire_time = expire_time;
    }

    public final void setFans_detail(UserInfo fans_detail) {
        Intrinsics.checkNotNullParameter(fans_detail, "<set-?>");
        this.fans_detail = fans_detail;
    }

    public final void setGid(int gid) {
        this.gid = gid;
    }

    public final void setGroup_name(String group_name) {
        Intrinsics.checkNotNullParameter(group_name, "<set-?>");
        this.group_name = group_name;
    }

    public final void setGuard_type(int guard_type) {
        this.guard_type = guard_type;
    }

    public final void setIn_group(int in_group) {
        this.in_group = in_group;
    }

    public final void setJoin_price(int join_price) {
        this.join_price = join_price;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMonth_cont(int month_cont) {
        this.month_cont = month_cont;
    }

    public final void setNext_threshold(int next_threshold) {
        this.next_threshold = next_threshold;
    }

    public final void setOrigin_price(int origin_price) {
        this.origin_price = origin_price;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final void setWinner_rank(int winner_rank) {
        this.winner_rank = winner_rank;
    }

    public final void set_auto(int is_auto) {
        this.is_auto = is_auto;
    }

    public final void set_first_join(int is_first_join) {
        this.is_first_join = is_first_join;
    }
}
