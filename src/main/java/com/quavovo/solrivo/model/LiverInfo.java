/*
 * Parses a JSON object into a user info record from uinfo and an int from tips_status, leaving
 * either at its default when its key is absent.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LiverInfo {
    public UserInfo userInfo;
    public int tips_status;

    public static LiverInfo parseFromJson(JSONObject jsonObject) {
        LiverInfo info = new LiverInfo();
        // A JSONException, such as uinfo not being an object, is swallowed, and whatever was
        // already set is returned.
        try {
            if (jsonObject.has("uinfo")) {
                info.userInfo = UserInfo.parseFromJson(jsonObject.getJSONObject("uinfo"));
            }

            if (jsonObject.has("tips_status")) {
                info.tips_status = jsonObject.getInt("tips_status");
            }

        } catch (JSONException e) {
        }
        return info;
    }

}
