/*
 * Parses one gift category from JSON. It reads key_id, category_name and order_num with opt calls,
 * which give empty strings or 0 when absent. Each gifts element is then routed to RareGiftItem,
 * ActivityGiftItem or FriendsSongMenuGiftItem and kept in one list of the base type. An element
 * that fails or is dropped never stops the parse.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftCategoryMenuSortItem implements Serializable {
    private String key_id ;
    private String category_name ;// 礼物栏目名称
    private int order_num ;// 礼物栏目排序
    private ArrayList<FriendsSongMenuGiftItem> gifts ;

    /** 解析礼物栏目 */
    public static GiftCategoryMenuSortItem parseGiftCategoryMenuSortItem(JSONObject jsonObject) {
        GiftCategoryMenuSortItem giftCategorySortItem = new GiftCategoryMenuSortItem();
        giftCategorySortItem.key_id = jsonObject.optString("key_id");
        giftCategorySortItem.category_name = jsonObject.optString("category_name");
        giftCategorySortItem.order_num = jsonObject.optInt("order_num");
        // gifts stays null, not an empty list, when the array is missing or empty.
        JSONArray array = jsonObject.optJSONArray("gifts");
        if (array != null && array.length() > 0) {
            ArrayList<FriendsSongMenuGiftItem> tempGifts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for a non-object element. The optInt call below then
                // throws, the catch swallows it, and that element is skipped.
                JSONObject object = array.optJSONObject(i);
                try {
                    // Checks run in this order, and flag 256 wins: an element with flag 256 and
                    // family_level 2 still becomes a RareGiftItem. By contrast, {flag 0,
                    // family_level 2, is_activity 1} is dropped.
                    if (object.optInt("flag") == 256) {// 专属礼物
                        RareGiftItem temp = RareGiftItem.parseFromJson(object);
                        tempGifts.add(temp);
                    } else if (object.optInt("family_level") > 0) {
                        // 家族礼物不加入列表
                    } else if (object.optInt("is_activity") > 0) {// 活动礼物
                        ActivityGiftItem temp = ActivityGiftItem.parseFromJson(object);
                        tempGifts.add(temp);
                    } else {// 普通礼物
                        FriendsSongMenuGiftItem temp = FriendsSongMenuGiftItem.parseFriendsSongMenuGiftItemFromJson(object);
                        tempGifts.add(temp);
                    }
                } catch (Exception e) {
                }
                // Assigned on every pass, but always to the same list object. After the loop,
                // gifts holds every kept element, or an empty list if all were dropped.
                giftCategorySortItem.gifts = tempGifts;
            }
        }
        return giftCategorySortItem;
    }

    public String getCategory_name() {
        return category_name ;
    }

    public ArrayList<FriendsSongMenuGiftItem> getGifts() {
        return gifts ;
    }

    public String getKey_id() {
        return key_id ;
    }

    public int getOrder_num() {
        return order_num ;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name ;
    }

    public void setGifts(ArrayList<FriendsSongMenuGiftItem> gifts) {
        this.gifts = gifts ;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id ;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num ;
    }
}
