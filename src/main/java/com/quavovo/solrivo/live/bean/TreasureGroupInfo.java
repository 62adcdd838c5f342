/*
 * Describes a treasure group, with its id, name, slogan, integral, ranks, fan details and anchor
 * profile, and parses it from a JSON response string. parseContent starts from a default instance
 * and copies in only the keys present in the response data. An absent key keeps its default of 0,
 * an empty string or a blank UserInfo. A null string, or a response that ResponseUtils does not
 * report as successful, yields that default instance unchanged. clone makes a shallow copy, so the
 * copy and the original share the same anchor_info object.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.UserInfo;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public final class TreasureGroupInfo implements Serializable, Cloneable {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * String fields and anchor_info start non-null and their setters reject null, so their getters
     * never return null.
     */
    private UserInfo anchor_info = new UserInfo();
    private int fans_level;

    private String fans_num = "";
    /**
     * Public with no accessors; parseContent assigns it directly.
     */
    public int fans_uid;
    private int gid;

    private String name = "";
    private int rank;
    private String slogan = "";
    private String integral = "";
    private int winner_rank;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TreasureGroupInfo parseContent(String content) throws JSONException {
            TreasureGroupInfo treasureGroupInfo = new TreasureGroupInfo();
            // Null content returns the defaults rather than throwing, while malformed JSON throws
            // JSONException from the JSONObject constructor.
            if (content == null) {
                return treasureGroupInfo;
            }
            JSONObject jsonObject = new JSONObject(content);
            if (!ResponseUtils.isSuccess(jsonObject)) {
                return treasureGroupInfo;
            }
            JSONObject responseData = ResponseUtils.getData(jsonObject);
            // A key that is present but cannot be read as the expected type makes getInt or
            // getString throw, which aborts the whole parse.
            if (responseData.has("gid")) {
                treasureGroupInfo.setGid(responseData.getInt("gid"));
            }
            if (responseData.has("name")) {
                String name = responseData.getString("name");
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                treasureGroupInfo.setName(name);
            }
            if (responseData.has("slogan")) {
                String slogan = responseData.getString("slogan");
                Intrinsics.checkNotNullExpressionValue(slogan, "getString(...)");
                treasureGroupInfo.setSlogan(slogan);
            }
            if (responseData.has("winner_rank")) {
                treasureGroupInfo.setWinner_rank(responseData.getInt("winner_rank"));
            }
            if (responseData.has("anchor_info")) {
                // The parsed UserInfo goes through setAnchor_info, whose null check throws if
                // parseFromJson returns null.
                treasureGroupInfo.setAnchor_info(UserInfo.Companion.parseFromJson(responseData.getJSONObject("anchor_info")));
            }
            if (responseData.has("integral")) {
                String integral = responseData.getString("integral");
                Intrinsics.checkNotNullExpressionValue(integral, "getString(...)");
                treasureGroupInfo.setIntegral(integral);
            }
            if (responseData.has("rank")) {
                treasureGroupInfo.setRank(responseData.getInt("rank"));
            }
            if (responseData.has("fans_num")) {
                // fans_num and integral are read with getString and stored as strings, unlike the
                // int counters.
                String fansNum = responseData.getString("fans_num");
                Intrinsics.checkNotNullExpressionValue(fansNum, "getString(...)");
                treasureGroupInfo.setFans_num(fansNum);
            }
            if (responseData.has("fans_level")) {
                treasureGroupInfo.setFans_level(responseData.getInt("fans_level"));
            }
            if (responseData.has("fans_uid")) {
                // Written straight to the public field, with no setter involved.
                treasureGroupInfo.fans_uid = responseData.getInt("fans_uid");
            }
            return treasureGroupInfo;
        }
    }

    @Override
    public Object clone() {
        TreasureGroupInfo info;
        try {
            // Object.clone copies each field reference, so anchor_info is shared rather than
            // duplicated. Because the class implements Cloneable, the catch branch is not reached
            // in practice.
            info = (TreasureGroupInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            info = null;
        }
        // Would throw only if the catch branch had left info null.
        Intrinsics.checkNotNull(info);
        return info;
    }

    public final UserInfo getAnchor_info() {
        return this.anchor_info;
    }

    public final int getFans_level() {
        return this.fans_level;
    }

    public final String getFans_num() {
        return this.fans_num;
    }

    public final int getGid() {
        return this.gid;
    }

    public final String getName() {
        return this.name;
    }

    public final int getRank() {
        return this.rank;
    }

    public final String getSlogan() {
        return this.slogan;
    }

    public final String getIntegral() {
        return this.integral;
    }

    public final int getWinner_rank() {
        return this.winner_rank;
    }

    public final void setAnchor_info(UserInfo anchor_info) {
        Intrinsics.checkNotNullParameter(anchor_info, "<set-?>");
        this.anchor_info = anchor_info;
    }

    public final void setFans_level(int fans_level) {
        this.fans_level = fans_level;
    }

    public final void setFans_num(String fans_num) {
        Intrinsics.checkNotNullParameter(fans_num, "<set-?>");
        this.fans_num = fans_num;
    }

    public final void setGid(int gid) {
        this.gid = gid;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setSlogan(String slogan) {
        Intrinsics.checkNotNullParameter(slogan, "<set-?>");
        this.slogan = slogan;
    }

    public final void setIntegral(String integral) {
        Intrinsics.checkNotNullParameter(integral, "<set-?>");
        this.integral = integral;
    }

    public final void setWinner_rank(int winner_rank) {
        this.winner_rank = winner_rank;
    }
}
