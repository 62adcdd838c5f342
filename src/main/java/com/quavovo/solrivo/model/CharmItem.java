/*
 * Builds a ranking entry whose value comes from the first of three JSON keys that is present,
 * labelled with a localized charm string.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.LocalizedStrings;

public class CharmItem extends CharmUserItem {

  public static CharmItem parseFromJson(JSONObject json) {
    CharmItem charmItem = new CharmItem();
    try {
      charmItem.mUserInfo = UserInfo.parseFromJson(json);
      // Keys are tried in the order charmRankingValue, then charm, then score. For example, an
      // object with charm 5 and score 9 yields 5. If none is present, or a JSONException is
      // thrown, mValue stays 0.
      if (json.has("charmRankingValue")) {
        charmItem.mValue = json.getInt("charmRankingValue");
      } else if (json.has("charm")) {
        charmItem.mValue = json.getInt("charm");
      } else if (json.has("score")) {
        charmItem.mValue = json.getInt("score");
      }
    } catch (JSONException ignore) {
    }
    return charmItem;
  }

  @Override public String getItemValueText() {
    return LocalizedStrings.getInstance().getString(R.string.charm_value);
  }
}
