/*
 * Builds an announcement from JSON and gives every item the same localized name, regardless of the
 * input.
 */
package com.quavovo.solrivo.model;

import com.km.solrivo.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.LocalizedStrings;

public class Announcement {
  public String mName;
  public String mBody;
  public long mTime;
  public int mType;
  public int mUnread;

  public static Announcement parseFromJson(JSONObject json) {
    Announcement item = new Announcement();
    item.mName = LocalizedStrings.getInstance().getString(R.string.announcement);
    item.mType = json.optInt("type");
    item.mBody = json.optString("body");
    item.mTime = json.optLong("timestamp");
    // info is a nested JSON string. When it is missing or not a valid object, the JSONException is
    // ignored and mUnread stays 0, while the other fields keep their parsed values.
    String info = json.optString("info");
    try {
      JSONObject object = new JSONObject(info);
      item.mUnread = object.optInt("unread");
    } catch (JSONException ignore) {
    }
    return item;
  }
}
