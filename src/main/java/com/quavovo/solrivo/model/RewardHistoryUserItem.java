/*
 * Parses one reward-history user entry: the profile comes from UserInfo.parseFromJson, then charm,
 * award and award picture are read from the same object.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;
import com.km.core.model.UserItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardHistoryUserItem extends UserItem {
    public String mAward;
    public String mAwardPic;
    public int mCharm;

    public static RewardHistoryUserItem parseFromJson(JSONObject obj) {
        RewardHistoryUserItem item = new RewardHistoryUserItem();

        // On a JSONException the item keeps whatever was set before the failure; if UserInfo
        // parsing throws, every field stays at its default. The method still returns an item,
        // never null.
        try {
            UserInfo userInfo = UserInfo.parseFromJson(obj);
            item.mUid = userInfo.uid;
            item.mUserInfo = userInfo;
            // optInt gives 0 when charm is absent or not numeric.
            item.mCharm = obj.optInt("charm");
            item.mAward = obj.optString("award");
            item.mAwardPic = obj.optString("award_pic");
        } catch (JSONException e) {
        }
        return item;
    }
}
