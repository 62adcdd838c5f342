/*
 * Builds a ranking entry whose value is the contribute count, labelled with a localized admire
 * string.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.LocalizedStrings;

public class AdmireItem extends CharmUserItem {

  /**
   * Any JSONException is caught and ignored, so an item is always returned. mValue stays 0 when
   * contribute is absent or when user parsing throws first.
   */
  public static AdmireItem parseFromJson(JSONObject json) {
    AdmireItem admireItem = new AdmireItem();
    try {
      admireItem.mUserInfo = UserInfo.parseFromJson(json);
      if (json.has("contribute")) {
        admireItem.mValue = json.getInt("contribute");
      }
    } catch (JSONException ignore) {
    }
    return admireItem;
  }

  @Override public String getItemValueText() {
    return LocalizedStrings.getInstance().getString(R.string.admire_value);
  }
}
