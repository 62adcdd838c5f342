/*
 * Turns one banner JSON object into a serializable model whose public fields mirror its keys, and
 * adds derived values: a share URL with the user id substituted, ids from the comma-separated
 * exten key, a room id taken from an app link, and a small image that falls back to the main one.
 * Equality and hashing use mId only.
 */
package com.km.core.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import util.LinkOpener;

public class Banner implements Serializable {

    public static final int SRC_BANNER = 0;
    /**
     * Values for mRoomTarget; parseBannerItem uses BANNER_EXTEN (3) when the roomTarget key is
     * absent.
     */
    public static final int BANNER_ALL_ROOM = 0;
    public static final int BANNER_FAMILY_ONLY = 1;
    public static final int BANNER_FAMILY_NOT = 2;
    public static final int BANNER_EXTEN = 3;


    public int mId;
    public String mName;
    public String mImage;
    public String mLink;
    public String mJumpUrl;
    public int mEnd;
    public String mShareTitle;
    public String mShareContent;
    public String mShareUrl;
    public String mShareImage;
    public int mShareEnable; // 是否允许分享

    public String mAppUrl;
    public boolean mIsRoom;

    public String mShareJson;

    public String mSmallImg;
    public String mRoomImage;//房间内的图片
    public ArrayList<Integer> mExtens;
    public ArrayList<Integer> mExcludes;

    public int mRoomTarget;

    public String mLoadUrl;
    public int mSrc;       // Banner来源 0-banner

    public int mOpenStyle; // 打开的样式
    public float mRatio;   // 宽高比
    public boolean mFilter;

    /**
     * Keys checked with has() are read strictly, so a present value of the wrong type throws
     * JSONException; opt reads fall back to an empty string, 0 or NaN instead.
     */
    public static Banner parseBannerItem(JSONObject json) throws JSONException {
        Banner banner = new Banner();
        banner.mShareJson = json.toString();
        if (json.has("id")) {
            banner.mId = json.getInt("id");
        }

        if (json.has("name")) {
            banner.mName = json.getString("name");
        }

        if (json.has("image")) {
            banner.mImage = json.getString("image");
        }

        if (json.has("link")) {
            banner.mLink = json.getString("link");
        }

        if (json.has("end")) {
            banner.mEnd = json.getInt("end");
        }

        if (json.has("share_title")) {
            banner.mShareTitle = json.getString("share_title");
        }

        if (json.has("share_content")) {
            banner.mShareContent = json.getString("share_content");
        }

        if (json.has("share_url")) {
            String shareUrl = json.getString("share_url");
            if (shareUrl.contains("#ID#")) {
                // Every #ID# is replaced with the signed-in user id, and # has no regex meaning,
                // so it matches literally. Example: u=#ID# with uid 42 gives u=42.
                shareUrl = shareUrl.replaceAll("#ID#", String.valueOf(UserSession.getUid()));
            }
            banner.mShareUrl = shareUrl;
        }

        if (json.has("share_image")) {
            banner.mShareImage = json.getString("share_image");
        }

        if (json.has("enable_share")) {
            banner.mShareEnable = json.getInt("enable_share");
        }

        banner.mAppUrl = json.optString("app_url");

        banner.mExtens = new ArrayList<>();
        String exten = json.optString("exten", null);
        if (exten != null) {
            // Example: exten "5,,12,x" splits into 5, empty, 12 and x; the empty and non-numeric
            // parts are skipped, leaving [5, 12].
            String[] extenList = exten.split(",");
            for (String e : extenList) {
                if (!TextUtils.isEmpty(e)) {
                    try {
                        banner.mExtens.add(Integer.valueOf(e));
                    } catch (NumberFormatException ignored) {}
                }
            }
        }

        banner.mExcludes = new ArrayList<>();
        String appUrl = banner.mAppUrl;
        if (!TextUtils.isEmpty(appUrl) && appUrl.startsWith("app://kroom?rid=")) {
            int queryIndex = appUrl.indexOf("&");
            String rid;
            if (queryIndex < 0) {
                rid = appUrl.substring("app://kroom?rid=".length());
            } else {
                rid = appUrl.substring("app://kroom?rid=".length(), queryIndex);
            }
            try {
                banner.mExcludes.add(Integer.valueOf(rid));
            } catch (NumberFormatException ignored) {}
        }

        banner.mRoomImage = json.optString("room_image");
        banner.mSmallImg = json.optString("new_image");
        // Stays null when neither new_image nor image was present.
        if (TextUtils.isEmpty(banner.mSmallImg)) {
            banner.mSmallImg = banner.mImage;
        }

        banner.mRoomTarget = json.optInt("roomTarget", BANNER_EXTEN);

        banner.mSrc = json.optInt("src");
        banner.mLoadUrl = json.optString("loadUrl");
        banner.mJumpUrl = json.optString("jumpUrl");
        banner.mOpenStyle = json.optInt("openStyle");
        // optDouble yields NaN when lwRatio is missing or not numeric, so mRatio is NaN then, not
        // 0.
        banner.mRatio = (float) json.optDouble("lwRatio");
        // Only the exact value 1 turns the filter on; a missing key counts as 0.
        banner.mFilter = json.optInt("vfilter") == 1;
        return  banner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Banner)) return false;
        Banner banner = (Banner) o;
        // Identity is the id alone, so two banners parsed without an id (both 0) count as equal;
        // hashCode uses the same field.
        return mId == banner.mId;
    }

    public boolean isShareEnable() {
        return mShareEnable == 1;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    public boolean goToAppUrl() {
        return LinkOpener.openUrl(mAppUrl);
    }

    public boolean goToAppUrl(Context context) {
        return LinkOpener.open(context, mAppUrl);
    }
}
