/*
 * Builds one entry from a single JSON object. User fields are parsed from that same object, not
 * from a nested one, and sit beside consume and a gifts array that is parsed item by item into
 * FriendsSongMenuGiftItem.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsSongGiftItem implements Serializable {
    public UserInfo mUserInfo ;
    public int  mConsume ;
    public ArrayList<FriendsSongMenuGiftItem> mGifts ;
    private static final int MAX_SIZE = 3 ;

    public static FriendsSongGiftItem parseFriendsSongGiftItemFromJson(JSONObject obj) throws JSONException {
        FriendsSongGiftItem ret = new FriendsSongGiftItem();
        ret.mUserInfo = UserInfo.parseFromJson(obj);
        if(obj.has("consume")) {
            ret.mConsume = obj.getInt("consume");
        }
        // mGifts stays null when gifts is absent. A gifts element that isn't an object makes
        // getJSONObject throw, and the whole parse fails.
        if(obj.has("gifts")) {
            JSONArray array = obj.getJSONArray("gifts");
            if(null != array) {
                ret.mGifts = new ArrayList<>();
                int size = array.length();
                for(int i = 0;i < size;i++) {
                    FriendsSongMenuGiftItem tmp = FriendsSongMenuGiftItem.parseFriendsSongMenuGiftItemFromJson(array.getJSONObject(i));
                    ret.mGifts.add(tmp);
                }
            }
        }
        return ret;
    }
}
