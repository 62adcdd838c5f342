/*
 * Turns a JSON response into home-page sections, each holding a type and a list of live entries,
 * with each entry joined to its user record by uid. parseContent reads the top-level array and
 * builds one StarHomeItem per element. For each element it calls getLives, which resolves every
 * entry's user through the sibling "user" object. parseMoreContent handles a follow-up page whose
 * data object carries "live", "user" and "isEnd" directly, and returns a single StarHomeListItem.
 * The parsing methods are reached through the one Companion instance created in the static
 * initializer.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public final class StarHomeItem {

    /**
     * Single shared parser instance, assigned once in the static block at the end of the class;
     * the parse entry points are called through it.
     */
    public static final Companion Companion;

    private int type;
    /**
     * For items built by parseContent this is always non-null. When the item JSON has no "list"
     * key, it is an empty StarHomeListItem with live null and isEnd 0.
     */
    public StarHomeListItem list;

    public int getType() {
        return type;
    }

    public StarHomeListItem getList() {
        return list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setList(StarHomeListItem list) {
        this.list = list;
    }

    public static final class StarHomeListItem {
        /**
         * 节目
         */
        public ArrayList<LiveItem> live;

        public ArrayList<Object> song;

        /**
         * 是否到底了
         */
        private int isEnd;

        public HashMap<String, UserInfo> user;

        public StarHomeListItem() {
        }

        /**
         * Returns the flag read from the "isEnd" key; it stays 0 when the list was never filled
         * from JSON.
         */
        public int isEnd() {
            return isEnd;
        }

        public ArrayList<LiveItem> getLive() {
            return live;
        }

        public ArrayList<Object> getSong() {
            return song;
        }

        public HashMap<String, UserInfo> getUser() {
            return user;
        }

        public void setEnd(int end) {
            isEnd = end;
        }

        public void setLive(ArrayList<LiveItem> live) {
            this.live = live;
        }

        public void setSong(ArrayList<Object> song) {
            this.song = song;
        }

        public void setUser(HashMap<String, UserInfo> user) {
            this.user = user;
        }
    }

    /**
     * One live entry: rid and uid come straight from the JSON ints, and userInfo is looked up from
     * the user map keyed by that uid.
     */
    public static final class LiveItem {
        private int rid;
        private int uid;
        public UserInfo userInfo;

        public int getRid() {
            return this.rid;
        }

        public int getUid() {
            return this.uid;
        }

        public UserInfo getUserInfo() {
            return this.userInfo;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns an empty list when dataObject has no "live" key, and otherwise keeps the array
         * order. Each element must have int "rid" and "uid", or getInt throws JSONException. The
         * user is found by the uid as a string, so uid 1024 reads userObjectMap["1024"]. A uid
         * with no matching user object throws and aborts the whole parse, not just that entry.
         */
        public final ArrayList<LiveItem> getLives(JSONObject dataObject, JSONObject userObjectMap) throws JSONException {
            Intrinsics.checkNotNullParameter(dataObject, "dataObject");
            Intrinsics.checkNotNullParameter(userObjectMap, "userObjectMap");
            ArrayList<LiveItem> arrayList = new ArrayList<>();
            if (dataObject.has("live")) {
                JSONArray liveArray = dataObject.getJSONArray("live");
                int length = liveArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = liveArray.getJSONObject(i);
                    LiveItem liveItem = new LiveItem();
                    liveItem.setRid(jsonObject.getInt("rid"));
                    liveItem.setUid(jsonObject.getInt("uid"));
                    JSONObject userJson = userObjectMap.getJSONObject(String.valueOf(liveItem.getUid()));
                    Intrinsics.checkNotNullExpressionValue(userJson, "getJSONObject(...)");
                    liveItem.setUserInfo(UserInfo.Companion.parseFromJson(userJson));
                    arrayList.add(liveItem);
                }
            }
            return arrayList;
        }

        /**
         * Delegates to the private constructor; the static initializer calls it with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Null content gives an empty list, and so does a response that ResponseUtils.isSuccess
         * rejects. Text that is not valid JSON throws JSONException from the JSONObject
         * constructor. Otherwise each element of the array from ResponseUtils.getArray becomes one
         * StarHomeItem, in the same order.
         */
        public final ArrayList<StarHomeItem> parseContent(String content) throws JSONException {
            if (content == null) {
                return new ArrayList<>();
            }
            JSONObject dataJson = new JSONObject(content);
            if (!ResponseUtils.isSuccess(dataJson)) {
                return new ArrayList<>();
            }
            ArrayList<StarHomeItem> arrayList = new ArrayList<>();
            JSONArray array = ResponseUtils.getArray(dataJson);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                StarHomeItem starHomeItem = new StarHomeItem();
                JSONObject itemJson = array.getJSONObject(i);
                // A missing "type" leaves the default 0.
                if (itemJson.has("type")) {
                    starHomeItem.setType(itemJson.getInt("type"));
                }
                // Assigned before the "list" check, so getList never returns null for parsed items
                // even when "list" is absent.
                starHomeItem.setList(new StarHomeListItem());
                if (itemJson.has("list")) {
                    JSONObject jsonListObject = itemJson.getJSONObject("list");
                    Intrinsics.checkNotNullExpressionValue(jsonListObject, "getJSONObject(...)");
                    // Inside "list", the "user" object and the int "isEnd" are both required;
                    // getJSONObject and getInt throw JSONException when either is missing.
                    JSONObject jsonUserObject = jsonListObject.getJSONObject("user");
                    StarHomeListItem list = starHomeItem.getList();
                    Intrinsics.checkNotNull(jsonUserObject);
                    list.setLive(getLives(jsonListObject, jsonUserObject));
                    starHomeItem.getList().setEnd(jsonListObject.getInt("isEnd"));
                }
                arrayList.add(starHomeItem);
            }
            return arrayList;
        }

        /**
         * On null content or a failed response, returns a fresh StarHomeListItem with live null
         * and isEnd 0. Unlike parseContent, it reads "user", "live" and "isEnd" from the data
         * object itself rather than from a nested "list" object.
         */
        public final StarHomeListItem parseMoreContent(String content) throws JSONException {
            StarHomeListItem starHomeListItem = new StarHomeListItem();
            if (content == null) {
                return starHomeListItem;
            }
            JSONObject dataJson = new JSONObject(content);
            if (!ResponseUtils.isSuccess(dataJson)) {
                return starHomeListItem;
            }
            JSONObject dataObject = ResponseUtils.getData(dataJson);
            JSONObject jsonUserObject = dataObject.getJSONObject("user");
            Intrinsics.checkNotNull(dataObject);
            Intrinsics.checkNotNull(jsonUserObject);
            starHomeListItem.setLive(getLives(dataObject, jsonUserObject));
            starHomeListItem.setEnd(dataObject.getInt("isEnd"));
            return starHomeListItem;
        }
    }

    static {
        // Runs once at class load, so Companion is set before any static access.
        Companion companion = new Companion(null);
        Companion = companion;
    }

}
