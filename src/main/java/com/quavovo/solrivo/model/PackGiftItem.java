/*
 * Backpack gift entry that extends the song-menu gift type with bag id, days, count, charm,
 * expiry, scene, a flag-derived boolean and accompany. parseFromJson lets the parent fill the
 * shared fields first and then overlays these. equals and hashCode build on the parent's versions,
 * and leftTime turns the days or the expiry into a localized remaining-time label.
 */
package com.quavovo.solrivo.model;

import android.os.Build;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PackGiftItem extends FriendsSongMenuGiftItem {
    public int mBid;
    public int mDay;
    public int mNum;
    public int mCharm;
    public long mEndTime;
    public int scene;
    public boolean isYingYuanGift;
    public int accompany;

    public static PackGiftItem parseFromJson(JSONObject g) throws JSONException {
        PackGiftItem item = new PackGiftItem();
        // Must run first so the gid check below can replace the id the parent parser set.
        initItem(item, g);

        int gid = g.optInt("gid");
        // optInt yields 0 for a missing or non-numeric gid, and then the id from initItem stays.
        if (gid != 0) {
            item.mId = gid;
        }
        item.mBid = g.optInt("bid");
        item.mDay = g.optInt("days");
        item.mNum = g.optInt("num");
        item.mCharm = g.optInt("charm");
        // etime is in seconds and is scaled to milliseconds for comparison with
        // System.currentTimeMillis in leftTime; for example 90 becomes 90000.
        item.mEndTime = g.optLong("etime") * 1000;
        item.scene = g.optInt("scene");
        // True only when flag equals 0x10 exactly; any other value, including one with extra bits
        // set, gives false.
        item.isYingYuanGift = g.optInt("flag") == 0x10;
        item.accompany = g.optInt("accompany");
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        PackGiftItem that = (PackGiftItem) o;
        // scene, isYingYuanGift and accompany take no part, so items that differ only in those
        // compare equal.
        return mBid == that.mBid &&
                mDay == that.mDay &&
                mNum == that.mNum &&
                mCharm == that.mCharm &&
                mEndTime == that.mEndTime;
    }

    @Override
    public int hashCode() {
        // Objects.hash needs API 19; older devices get the parent hash alone, which equal items
        // still share as long as the parent's hashCode agrees with its equals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(super.hashCode(), mBid, mDay, mNum, mCharm, mEndTime);
        } else {
            return super.hashCode();
        }
    }

    public String leftTime() {
        // With more than one day the label shows the day count, and the expiry time is not read.
        if (mDay > 1) {
            return String.format(Locale.US, App.getStringRes(R.string.day_d), mDay);
        }
        long end = mEndTime - System.currentTimeMillis();
        // Already expired: falls back to the day label with mDay, which is at most 1 at this
        // point.
        if (end < 0) {
            return String.format(Locale.US, App.getStringRes(R.string.day_d), mDay);
        }
        // whole minutes, then hours as a fraction
        float hour = (end / 1000 / 60 / 60f);
        // Over one hour, the count is truncated and then one is added: 90 minutes gives hour 1.5
        // and the label 2.
        if (hour > 1f) {
            return String.format(Locale.US, App.getStringRes(R.string.hour_d), (int) hour + 1);
        }
        // Otherwise minutes, again plus one: 30 minutes left gives hour 0.5, so (int)(30.0) + 1 =
        // 31.
        return String.format(Locale.US, App.getStringRes(R.string.minute_d), (int) (hour * 60f) + 1);
    }
}
