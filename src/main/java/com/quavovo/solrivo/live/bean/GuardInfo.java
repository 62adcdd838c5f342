/*
 * Wraps a single guard_num count parsed from a JSON object. Companion.parseObject starts from a
 * default record and sets guard_num only when that key exists, so a missing key leaves 0.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuardInfo {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private int guard_num;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws if data is null, and throws JSONException if guard_num is present but cannot be
         * read as an int; GuardRank uses this for its guard_info object.
         */
        public final GuardInfo parseObject(JSONObject data) throws JSONException {
            Intrinsics.checkNotNullParameter(data, "data");
            GuardInfo guardInfo = new GuardInfo();
            if (data.has("guard_num")) {
                guardInfo.setGuard_num(data.getInt("guard_num"));
            }
            return guardInfo;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final int getGuard_num() {
        return this.guard_num;
    }

    public final void setGuard_num(int guard_num) {
        this.guard_num = guard_num;
    }
}
