/*
 * Holds one page of a live room's contributing audience and builds it from a JSON response. The
 * companion's parser reads response_status into an ApiResult error record. Only when the message
 * is empty does it read response_data and fill a fresh instance field by field. It hands the user
 * object and the ulist array to LiveRoomContributeAudience's companion parsers. Keys absent from
 * response_data keep the field defaults: 0 for the numbers, null for user and an empty list for
 * ulist.
 */
package com.quavovo.solrivo.live.bean;

import app.http2.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveRoomContributesAudiences implements Serializable {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * The three counters start at 0 rather than null, but their setters accept null, so a caller
     * can still leave them null.
     */
    private Integer num = 0;
    private Integer rid = 0;
    private Integer start = 0;
    /**
     * Stays null unless the response carries a user object.
     */
    private LiveRoomContributeAudience user;
    /**
     * Starts empty so a response without ulist still yields a usable list.
     */
    private List<LiveRoomContributeAudience> ulist = new ArrayList<>();

    public LiveRoomContributesAudiences() {
    }

    public final Integer getNum() {
        return this.num;
    }

    public final Integer getRid() {
        return this.rid;
    }

    public final Integer getStart() {
        return this.start;
    }

    public final List<LiveRoomContributeAudience> getUlist() {
        return this.ulist;
    }

    public final LiveRoomContributeAudience getUser() {
        return this.user;
    }

    public final void setNum(Integer num) {
        this.num = num;
    }

    public final void setRid(Integer rid) {
        this.rid = rid;
    }

    public final void setStart(Integer start) {
        this.start = start;
    }

    public final void setUlist(List<LiveRoomContributeAudience> ulist) {
        // Rejecting null here keeps getUlist from ever returning null.
        Intrinsics.checkNotNullParameter(ulist, "<set-?>");
        this.ulist = ulist;
    }

    public final void setUser(LiveRoomContributeAudience user) {
        this.user = user;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Null input returns null. The status code and message are always copied into the
         * result's error. response_data is read only when error is empty, so on an error the
         * result has an error and no data. A missing response_status or response_data, or a field of the
         * wrong type, throws a JSON exception, which is rethrown.
         */
        public ApiResult<LiveRoomContributesAudiences> parseLiveRoomContributesAudiences(JSONObject data) {
            try {
                if (data == null) {
                    return null;
                }
                // getJSONObject throws when the key is missing or not an object, so a payload
                // without response_status never produces a result.
                JSONObject responseStatus = data.getJSONObject("response_status");
                Intrinsics.checkNotNullExpressionValue(responseStatus, "getJSONObject(...)");
                // optInt and optString fall back to 0 and an empty string when the keys are
                // absent, so a status block with no error key counts as success.
                int code = responseStatus.optInt("code");
                String error = responseStatus.optString("error");
                ApiResult<LiveRoomContributesAudiences> resource = new ApiResult<>();
                ApiResult.ErrorInfo status = new ApiResult.ErrorInfo();
                // The error record is attached on every path, success included, so callers must
                // check its message rather than its presence.
                resource.error = status;
                status.code = code;
                status.message = error;
                if (error == null || error.length() == 0) {
                    JSONObject responseData = data.getJSONObject("response_data");
                    Intrinsics.checkNotNullExpressionValue(responseData, "getJSONObject(...)");
                    LiveRoomContributesAudiences audiences = new LiveRoomContributesAudiences();
                    // Each has check guards a key that may be missing; getInt still throws if the
                    // key holds a value that cannot be read as an int.
                    if (responseData.has("rid")) {
                        audiences.setRid(Integer.valueOf(responseData.getInt("rid")));
                    }
                    if (responseData.has("start")) {
                        audiences.setStart(Integer.valueOf(responseData.getInt("start")));
                    }
                    if (responseData.has("num")) {
                        audiences.setNum(Integer.valueOf(responseData.getInt("num")));
                    }
                    // The nested user object and ulist array are parsed by
                    // LiveRoomContributeAudience's companion, and their failures propagate out of
                    // this method.
                    if (responseData.has("user")) {
                        LiveRoomContributeAudience.Companion companion = LiveRoomContributeAudience.Companion;
                        JSONObject userJson = responseData.getJSONObject("user");
                        Intrinsics.checkNotNullExpressionValue(userJson, "getJSONObject(...)");
                        audiences.setUser(companion.parseLiveRoomContributeAudienceJson(userJson));
                    }
                    if (responseData.has("ulist")) {
                        LiveRoomContributeAudience.Companion companion2 = LiveRoomContributeAudience.Companion;
                        JSONArray ulistJson = responseData.getJSONArray("ulist");
                        Intrinsics.checkNotNullExpressionValue(ulistJson, "getJSONArray(...)");
                        audiences.setUlist(companion2.parseLiveRoomContributeAudienceListJson(ulistJson));
                    }
                    // data is assigned only after every field has parsed, so an exception midway
                    // never hands back a partly filled result.
                    resource.data = audiences;
                }
                return resource;
            } catch (Throwable thrown) {
                // Placing the call after throw lets the compiler treat this branch as ending the
                // method; the throwable leaves unchanged, unchecked errors included.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked JSON exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
