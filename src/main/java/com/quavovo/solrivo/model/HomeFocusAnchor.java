/*
 * Feed entry that extends CircleFeed. parseFromJson builds one from a JSON object with only uid
 * and pics filled; type, is_live, focusedFlag, the first-recommend flag and user info are set
 * afterwards through public fields and setters. getItemType reports the same fixed value for every
 * instance.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;
import com.quavovo.solrivo.circle.model.CircleFeed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFocusAnchor extends CircleFeed implements Serializable{
    public static final int FOCUSED = 1;
    private boolean isFirstRecommend;

    public int is_live;

    public List<String> pics;

    public int type;

    public int uid;
    private UserInfo userInfo;
    public static final int UNFOCUSED = 2;
    public static final int UNKNOWN = 0;
    public static final int TYPE_FOCUSED_DATA = 0;
    public static final int TYPE_FOCUSED_NO_DATA = 1;
    public static final int TYPE_RECOMMEND_DATA = 2;
    public static final int TYPE_RECOMMEND_TITLE = 3;

    public int focusedFlag;

    /**
     * Returns null for a null object; otherwise reads uid with optInt, so a missing key gives 0.
     * pics stays null when the key is missing, not an array, or an empty array, so callers must
     * check for null instead of an empty list; for example "pics":[] leaves pics null, while
     * ["a","b"] gives a two-element list. Elements are read with optString.
     */
    public static HomeFocusAnchor parseFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        HomeFocusAnchor homeFocusAnchor = new HomeFocusAnchor();
        homeFocusAnchor.uid = object.optInt("uid");
        if (object.has("pics")) {
            JSONArray array = object.optJSONArray("pics");
            if (array != null && array.length() > 0) {
                homeFocusAnchor.pics = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    homeFocusAnchor.pics.add(array.optString(i));
                }
            }
        }
        return homeFocusAnchor;
    }

    @Override // com.quavovo.solrivo.circle.model.CircleFeed
    public int getItemType() {
        return -5;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public boolean isFirstRecommend() {
        return this.isFirstRecommend;
    }

    public void setFirstRecommend(boolean isFirstRecommend) {
        this.isFirstRecommend = isFirstRecommend;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
