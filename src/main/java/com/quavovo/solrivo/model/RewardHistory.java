/*
 * Builds three reward periods from JSON and hands them out in a fixed order. parseFromJson reads
 * the daily, weekly and monthly objects; each RewardHistoryItem formats its date through a string
 * resource and turns its list entries into RewardHistoryUserItem objects. toList then returns the
 * periods monthly first.
 */
package com.quavovo.solrivo.model;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.TextFormatUtils;

public class RewardHistory {

    public RewardHistoryItem mDaily;
    public RewardHistoryItem mWeekly;
    public RewardHistoryItem mMonthly;

    /**
     * Expects daily, weekly and monthly each to hold a JSON object. optJSONObject gives null for a
     * missing key, and RewardHistoryItem.parseFromJson then leaves that period null.
     */
    public static RewardHistory parseFromJson(JSONObject obj) {
        RewardHistory homeHead = new RewardHistory();
        homeHead.mDaily = RewardHistoryItem.parseFromJson(obj.optJSONObject("daily"));
        homeHead.mWeekly = RewardHistoryItem.parseFromJson(obj.optJSONObject("weekly"));
        homeHead.mMonthly = RewardHistoryItem.parseFromJson(obj.optJSONObject("monthly"));
        return homeHead;
    }

    /**
     * The order is monthly, weekly, daily, the reverse of the parse order. A missing period is
     * added as a null entry, so the list always has three elements and callers must skip nulls.
     * Passing a null items throws NullPointerException.
     */
    public static List<RewardHistoryItem> toList(RewardHistory items) {
        List<RewardHistoryItem> list = new ArrayList<>();
        list.add(items.mMonthly);
        list.add(items.mWeekly);
        list.add(items.mDaily);
        return list;
    }

    public static class RewardHistoryItem {
        public String mTitle;
        public String mDate;

        public ArrayList<RewardHistoryUserItem> mItems;

        public static RewardHistoryItem parseFromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            RewardHistoryItem item = new RewardHistoryItem();
            item.mTitle = obj.optString("title");
            // The raw date is passed as the only argument to TextFormatUtils.format2 together with
            // the cherish_task_finish resource text, so mDate holds that formatted text, not the
            // raw date.
            item.mDate = TextFormatUtils.format2(App.getStringRes(R.string.cherish_task_finish), new Object[]{obj.optString("date")});
            // Created before reading the array, so mItems is an empty list rather than null when
            // list is absent or not an array.
            item.mItems = new ArrayList<>();
            JSONArray array = obj.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for an element that isn't an object, and that null
                    // is passed on to RewardHistoryUserItem.parseFromJson unchanged.
                    item.mItems.add(RewardHistoryUserItem.parseFromJson(array.optJSONObject(i)));
                }
            }

            return item;
        }
    }
}
