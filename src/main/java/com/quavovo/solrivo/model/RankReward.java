/*
 * One rank reward entry built from JSON; a missing key leaves 0 for numbers and optString's
 * default for text, and the name can be read only through getName.
 */
package com.quavovo.solrivo.model;

import org.json.JSONObject;

public class RankReward {
    public int mId;
    private String mName;
    public int mNum;
    public String mImg;

    public static RankReward parseFromJson(JSONObject obj){
        RankReward reward = new RankReward();
        reward.mId = obj.optInt("id");
        reward.mName = obj.optString("name");
        reward.mNum = obj.optInt("num");
        reward.mImg = obj.optString("img");
        return reward;
    }

    public String getName() {
        return mName;
    }
}
