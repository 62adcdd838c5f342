/*
 * Parses a roles response into a role code and a list of users. parseContent takes the raw string,
 * checks the response envelope through ResponseUtils, and passes the data object to parseObject.
 * parseObject copies role and builds each ulist entry with UserInfo.Companion.parseFromJson. Null
 * input, an envelope that is not a success, or absent keys all yield defaults: role 0 and an empty
 * user list.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public final class LiveRolesInfo {
    public static final Companion Companion = new Companion();
    /**
     * Starts as an empty list, so getUlist is non-null unless setUlist is given null. parseObject
     * replaces the list rather than appending to it.
     */
    private List<UserInfo> ulist = new ArrayList<>();
    private int role;
    public static final int $stable = 8;

    public final List<UserInfo> getUlist() {
        return this.ulist;
    }

    public final void setUlist(List<UserInfo> list) {
        this.ulist = list;
    }

    public final int getRole() {
        return this.role;
    }

    public final void setRole(int role) {
        this.role = role;
    }

    public static final class Companion {
        private Companion() {
        }

        public final LiveRolesInfo parseContent(String rolesStr) throws JSONException {
            LiveRolesInfo liveRolesInfo = new LiveRolesInfo();
            if (rolesStr == null) {
                return liveRolesInfo;
            }
            // Malformed text throws JSONException to the caller instead of returning defaults;
            // only null input is absorbed.
            JSONObject json = new JSONObject(rolesStr);
            if (!ResponseUtils.isSuccess(json)) {
                return liveRolesInfo;
            }
            JSONObject responseData = ResponseUtils.getData(json);
            return parseObject(responseData);
        }

        public final LiveRolesInfo parseObject(JSONObject data) throws JSONException {
            LiveRolesInfo liveRolesInfo = new LiveRolesInfo();
            // data must be non-null, or has throws NullPointerException. role is read with getInt,
            // so a present value that cannot be coerced to a number throws instead of defaulting
            // to 0.
            if (data.has("role")) {
                liveRolesInfo.setRole(data.getInt("role"));
            }
            if (data.has("ulist")) {
                List<UserInfo> arrayList = new ArrayList<>();
                // Every element must be a JSON object, since getJSONObject throws otherwise. For
                // example, [{...}, 5] fails at the second element and the whole result is lost.
                JSONArray jsonArray = data.getJSONArray("ulist");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    arrayList.add(UserInfo.Companion.parseFromJson(jsonArray.getJSONObject(i)));
                }
                liveRolesInfo.setUlist(arrayList);
            }
            return liveRolesInfo;
        }
    }
}
