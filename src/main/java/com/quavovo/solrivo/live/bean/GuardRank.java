/*
 * Parses a guard ranking response into three parts: a list of GuardStar rows, a single GuardStar
 * entry and a GuardInfo summary. Companion.parseContent reads the response data object and hands
 * each nested object to GuardStar.Companion.parseObject or GuardInfo.Companion.parseObject. It
 * replaces the defaults only for keys that are present, so absent parts keep their empty defaults.
 */
package com.quavovo.solrivo.live.bean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public final class GuardRank {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private GuardInfo guard_info = new GuardInfo();
    private GuardStar guard_star = new GuardStar();
    /**
     * Starts as an empty ArrayList, so getRank_list never returns null; parsing replaces the whole
     * list rather than adding to it.
     */
    private List<GuardStar> rank_list = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null content or an unsuccessful response returns the all-default GuardRank instead of
         * null; malformed JSON or an unreadable nested value throws JSONException and nothing is
         * returned.
         */
        public final GuardRank parseContent(String content) throws JSONException {
            GuardRank guardRank = new GuardRank();
            if (content == null) {
                return guardRank;
            }
            JSONObject response = new JSONObject(content);
            if (!ResponseUtils.isSuccess(response)) {
                return guardRank;
            }
            JSONObject jsonObject = ResponseUtils.getData(response);
            if (jsonObject.has("rank_list")) {
                JSONArray array = jsonObject.getJSONArray("rank_list");
                List<GuardStar> arrayList = new ArrayList<>();
                // Elements are parsed in array order, so list position matches the response order;
                // an element that is not an object makes getJSONObject throw and aborts the whole
                // parse.
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    GuardStar.Companion companion = GuardStar.Companion;
                    JSONObject item = array.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                    arrayList.add(companion.parseObject(item));
                }
                // A present but empty rank_list array sets an empty list, the same result as a
                // missing key.
                guardRank.setRank_list(arrayList);
            }
            if (jsonObject.has("guard_star")) {
                JSONObject guardStarJson = jsonObject.getJSONObject("guard_star");
                GuardStar.Companion starCompanion = GuardStar.Companion;
                // Checks that the nested object is non-null before parseObject, which would also
                // reject null data.
                Intrinsics.checkNotNull(guardStarJson);
                GuardStar guardStar = starCompanion.parseObject(guardStarJson);
                Intrinsics.checkNotNull(guardStar);
                guardRank.setGuard_star(guardStar);
            }
            // guard_info is read independently of the other keys; for example, data holding only a
            // guard_info object with guard_num 2 gives guard_num 2, an empty rank_list and a
            // default guard_star.
            if (jsonObject.has("guard_info")) {
                JSONObject guardInfoJson = jsonObject.getJSONObject("guard_info");
                GuardInfo.Companion infoCompanion = GuardInfo.Companion;
                Intrinsics.checkNotNull(guardInfoJson);
                GuardInfo guardInfo = infoCompanion.parseObject(guardInfoJson);
                Intrinsics.checkNotNull(guardInfo);
                guardRank.setGuard_info(guardInfo);
            }
            return guardRank;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final GuardInfo getGuard_info() {
        return this.guard_info;
    }

    public final GuardStar getGuard_star() {
        return this.guard_star;
    }

    public final List<GuardStar> getRank_list() {
        return this.rank_list;
    }

    public final void setGuard_info(GuardInfo guardInfo) {
        Intrinsics.checkNotNullParameter(guardInfo, "<set-?>");
        this.guard_info = guardInfo;
    }

    public final void setGuard_star(GuardStar guardStar) {
        Intrinsics.checkNotNullParameter(guardStar, "<set-?>");
        this.guard_star = guardStar;
    }

    public final void setRank_list(List<GuardStar> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.rank_list = list;
    }
}
