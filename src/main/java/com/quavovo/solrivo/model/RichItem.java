/*
 * Parses one wealth-ranking user: the profile comes from UserInfo.parseFromJson, and the wealth
 * value is read, or replaced by a sentinel when the key is absent.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;
import com.km.core.model.UserItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RichItem extends UserItem {

    /**
     * Stored in mValue when wealthValue is absent, so callers can tell a missing value from a real
     * one.
     */
    public static final int NOT_SHOW_WEALTH_VALUE = -101;
    public int mValue;

    public static RichItem parseFromJson(JSONObject userObj) {
        RichItem item = new RichItem();
        try {
            item.mUserInfo = UserInfo.parseFromJson(userObj);
            if (userObj.has("wealthValue")) {
                // getInt throws JSONException if the value can't be read as an int; the catch then
                // leaves mValue at 0, not at the sentinel.
                item.mValue = userObj.getInt("wealthValue");
            } else {
                item.mValue = NOT_SHOW_WEALTH_VALUE;
            }
        } catch (JSONException e) {
        }
        return item;
    }
}
