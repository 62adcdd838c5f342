/*
 * Gift entry that adds rare_status and rare_new to the parent gift type. It is parsed by letting
 * initItem fill the shared fields and then reading the two extra keys.
 */
package com.quavovo.solrivo.model;

import android.os.Build;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RareGiftItem extends FriendsSongMenuGiftItem {
    public int rare_status;
    public int rare_new;

    public static RareGiftItem parseFromJson(JSONObject g) throws JSONException {
        RareGiftItem item = new RareGiftItem();
        initItem(item, g);

        // Keys that are absent read as 0 through optInt.
        item.rare_status = g.optInt("rare_status");
        item.rare_new = g.optInt("rare_new");
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RareGiftItem that = (RareGiftItem) o;
        // The parent's fields must match as well, since super.equals is checked first.
        return rare_status == that.rare_status &&
                rare_new == that.rare_new;
    }

    @Override
    public int hashCode() {
        // Below API 19 Objects is unavailable, so the parent's hash is returned alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(super.hashCode(), rare_status, rare_new);
        } else {
            return super.hashCode();
        }
    }
}
