/*
 * Extends a parent gift item with an is_activity flag read from JSON, and includes that flag in
 * both equality and hashing.
 */
package com.quavovo.solrivo.model;

import android.os.Build;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGiftItem extends FriendsSongMenuGiftItem {

  public int mIsActivity;

  /**
   * initItem fills the inherited fields first. A missing is_activity key leaves mIsActivity at 0
   * through optInt, and no exception comes from that step.
   */
  public static ActivityGiftItem parseFromJson(JSONObject json)
      throws JSONException {
    ActivityGiftItem item = new ActivityGiftItem();

    initItem(item, json);
    item.mIsActivity = json.optInt("is_activity");
    return item;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    ActivityGiftItem that = (ActivityGiftItem) o;

    return mIsActivity == that.mIsActivity;
  }

  /**
   * Below KitKat the flag is left out of the hash. Objects that are equal still hash equally,
   * because equality also requires the parent fields to match.
   */
  @Override public int hashCode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return Objects.hash(super.hashCode(), mIsActivity);
    } else {
      return super.hashCode();
    }
  }
}
