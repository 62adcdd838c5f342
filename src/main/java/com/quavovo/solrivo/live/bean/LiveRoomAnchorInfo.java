/*
 * Turns server JSON into anchor entries for the feed list. parseLiveRoomAnchorInfoList reads the
 * response envelope, then hands each element of response_data to parseLiveRoomAnchorJson. That
 * method fills a UserInfo from the whole element and copies the nested anchor_info object, key by
 * key, into the AnchorInfo each instance creates up front. getItemType reports the entry as
 * ITEM_ANCHOR. AnchorInfo is a plain Serializable holder whose only derived value is getLivingUid.
 */
package com.quavovo.solrivo.live.bean;

import app.http2.ApiResult;

import com.km.core.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveRoomAnchorInfo extends LiveFeed {
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly, so getAnchor_info is non-null unless set to null. The parser fills this
     * same instance in place and leaves every field at zero, false or null when the JSON has no
     * anchor_info object.
     */
    private AnchorInfo anchor_info = new AnchorInfo();
    /**
     * Parsed from the top-level element, not from anchor_info, so the user keys and the
     * anchor_info key sit side by side in one JSON object.
     */
    private UserInfo mUserInfo;
    public static final int $stable = 8;

    /**
     * Separates anchor rows from LiveBanner rows, which report ITEM_BANNER.
     */
    public int getItemType() {
        return ITEM_ANCHOR;
    }

    public final AnchorInfo getAnchor_info() {
        return this.anchor_info;
    }

    public final void setAnchor_info(AnchorInfo anchorInfo) {
        this.anchor_info = anchorInfo;
    }

    public final UserInfo getMUserInfo() {
        return this.mUserInfo;
    }

    public final void setMUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Mirrors the anchor_info JSON object, one field per key. After parsing, anchor_aframe holds
     * the rewritten _rect name rather than the raw one.
     */
    public static final class AnchorInfo implements Serializable {
        private String anchor_aframe;
        private int anchor_type;
        private int conn_rid;
        private String cover;
        private int gptag;
        private int gptag_anchor;
        private int hour_rank_top_n;
        private int is_live;
        private boolean is_office;
        private int live_onlines;
        private String live_title;
        private int raise;
        private int rid;
        private int show_bean_tag;
        private int show_pk_tag;
        private int startag;
        private String tag_img;
        private String tag_title;
        /**
         * Stays null until the parser sees a non-empty text_tags array, so readers must handle
         * null as well as a list.
         */
        private ArrayList<String> text_tags;
        private int tips_status;
        private int uid;
        private int visitors;

        public final int getHour_rank_top_n() {
            return this.hour_rank_top_n;
        }

        public final void setHour_rank_top_n(int hour_rank_top_n) {
            this.hour_rank_top_n = hour_rank_top_n;
        }

        public final int getUid() {
            return this.uid;
        }

        public final void setUid(int uid) {
            this.uid = uid;
        }

        public final int getRid() {
            return this.rid;
        }

        public final void setRid(int rid) {
            this.rid = rid;
        }

        public final String getCover() {
            return this.cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final String getLive_title() {
            return this.live_title;
        }

        public final void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public final int getLive_onlines() {
            return this.live_onlines;
        }

        public final void setLive_onlines(int live_onlines) {
            this.live_onlines = live_onlines;
        }

        public final boolean is_office() {
            return this.is_office;
        }

        public final void set_office(boolean is_office) {
            this.is_office = is_office;
        }

        public final int is_live() {
            return this.is_live;
        }

        public final void set_live(int is_live) {
            this.is_live = is_live;
        }

        public final int getConn_rid() {
            return this.conn_rid;
        }

        public final void setConn_rid(int conn_rid) {
            this.conn_rid = conn_rid;
        }

        /**
         * Chooses conn_rid when is_office is true, else uid. For example, with conn_rid 500 and
         * uid 42 it gives 500 if is_office is set and 42 otherwise. parseLiveRoomAnchorJson never
         * sets is_office or conn_rid, so an instance filled only by it returns uid.
         */
        public final int getLivingUid() {
            if (this.is_office) {
                return this.conn_rid;
            }
            return this.uid;
        }

        public final String getTag_title() {
            return this.tag_title;
        }

        public final void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public final String getTag_img() {
            return this.tag_img;
        }

        public final void setTag_img(String tag_img) {
            this.tag_img = tag_img;
        }

        public final int getTips_status() {
            return this.tips_status;
        }

        public final void setTips_status(int tips_status) {
            this.tips_status = tips_status;
        }

        public final int getGptag() {
            return this.gptag;
        }

        public final void setGptag(int gptag) {
            this.gptag = gptag;
        }

        public final int getGptag_anchor() {
            return this.gptag_anchor;
        }

        public final void setGptag_anchor(int gptag_anchor) {
            this.gptag_anchor = gptag_anchor;
        }

        public final int getRaise() {
            return this.raise;
        }

        public final void setRaise(int raise) {
            this.raise = raise;
        }

        public final int getVisitors() {
            return this.visitors;
        }

        public final void setVisitors(int visitors) {
            this.visitors = visitors;
        }

        public final int getShow_pk_tag() {
            return this.show_pk_tag;
        }

        public final void setShow_pk_tag(int show_pk_tag) {
            this.show_pk_tag = show_pk_tag;
        }

        public final String getAnchor_aframe() {
            return this.anchor_aframe;
        }

        public final void setAnchor_aframe(String anchor_aframe) {
            this.anchor_aframe = anchor_aframe;
        }

        public final int getAnchor_type() {
            return this.anchor_type;
        }

        public final void setAnchor_type(int anchor_type) {
            this.anchor_type = anchor_type;
        }

        public final int getStartag() {
            return this.startag;
        }

        public final void setStartag(int startag) {
            this.startag = startag;
        }

        public final int getShow_bean_tag() {
            return this.show_bean_tag;
        }

        public final void setShow_bean_tag(int show_bean_tag) {
            this.show_bean_tag = show_bean_tag;
        }

        public final ArrayList<String> getText_tags() {
            return this.text_tags;
        }

        public final void setText_tags(ArrayList<String> text_tags) {
            this.text_tags = text_tags;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Missing keys read through optInt fall back to 0 and through optString to an empty
         * string, so absent anchor data does not throw. Inside anchor_info, only the getString
         * call in the tag loop can throw JSONException.
         */
        public LiveRoomAnchorInfo parseLiveRoomAnchorJson(JSONObject json) throws JSONException {
            LiveRoomAnchorInfo liveRoomAnchorInfo = new LiveRoomAnchorInfo();
            liveRoomAnchorInfo.setMUserInfo(UserInfo.Companion.parseFromJson(json));
            // optJSONObject yields null when the key is missing or not an object; every AnchorInfo
            // field then keeps its default.
            JSONObject anchorJson = json.optJSONObject("anchor_info");
            if (anchorJson != null) {
                liveRoomAnchorInfo.getAnchor_info().setHour_rank_top_n(anchorJson.optInt("hour_rank_top_n"));
                liveRoomAnchorInfo.getAnchor_info().setUid(anchorJson.optInt("uid"));
                liveRoomAnchorInfo.getAnchor_info().setRid(anchorJson.optInt("rid"));
                liveRoomAnchorInfo.getAnchor_info().setCover(anchorJson.optString("cover"));
                liveRoomAnchorInfo.getAnchor_info().setLive_title(anchorJson.optString("live_title"));
                liveRoomAnchorInfo.getAnchor_info().setLive_onlines(anchorJson.optInt("live_onlines"));
                liveRoomAnchorInfo.getAnchor_info().set_live(anchorJson.optInt("is_live"));
                liveRoomAnchorInfo.getAnchor_info().setTag_title(anchorJson.optString("tag_title"));
                liveRoomAnchorInfo.getAnchor_info().setTag_img(anchorJson.optString("tag_img"));
                // Guarded by has, so a missing tips_status leaves the current value, which is 0 on
                // a fresh instance.
                if (anchorJson.has("tips_status")) {
                    liveRoomAnchorInfo.getAnchor_info().setTips_status(anchorJson.optInt("tips_status"));
                }
                // The explicit 0 fallbacks behave like plain optInt, and a number sent as a string
                // such as "3" is still coerced to 3.
                liveRoomAnchorInfo.getAnchor_info().setGptag(anchorJson.optInt("gptag", 0));
                liveRoomAnchorInfo.getAnchor_info().setGptag_anchor(anchorJson.optInt("gptag_anchor", 0));
                liveRoomAnchorInfo.getAnchor_info().setRaise(anchorJson.optInt("raise", 0));
                liveRoomAnchorInfo.getAnchor_info().setVisitors(anchorJson.optInt("visitors", 0));
                liveRoomAnchorInfo.getAnchor_info().setShow_pk_tag(anchorJson.optInt("show_pk_tag", 0));
                // Stored raw first and then read back for the rewrite below. The empty string that
                // optString returns for a missing key skips the rewrite.
                liveRoomAnchorInfo.getAnchor_info().setAnchor_aframe(anchorJson.optString("anchor_aframe"));
                liveRoomAnchorInfo.getAnchor_info().setAnchor_type(anchorJson.optInt("anchor_type"));
                String anchor_aframe = liveRoomAnchorInfo.getAnchor_info().getAnchor_aframe();
                if (!(anchor_aframe == null || anchor_aframe.length() == 0)) {
                    try {
                        // insert "_rect" before the first '.' of the frame name
                        int dotIndex = anchor_aframe.indexOf(".");
                        // For example, "crown.webp" splits at index 5 into "crown" and ".webp",
                        // giving "crown_rect.webp". "a.b.c" becomes "a_rect.b.c" because only the
                        // first dot counts. A name with no dot is left unchanged.
                        if (dotIndex != -1) {
                            AnchorInfo anchor_info = liveRoomAnchorInfo.getAnchor_info();
                            String prefix = anchor_aframe.substring(0, dotIndex);
                            String suffix = anchor_aframe.substring(dotIndex, anchor_aframe.length());
                            anchor_info.setAnchor_aframe(prefix + "_rect" + suffix);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // startag and show_bean_tag are written only when their keys exist, and otherwise
                // stay 0.
                if (anchorJson.has("startag")) {
                    liveRoomAnchorInfo.getAnchor_info().setStartag(anchorJson.optInt("startag", 0));
                }
                if (anchorJson.has("show_bean_tag")) {
                    liveRoomAnchorInfo.getAnchor_info().setShow_bean_tag(anchorJson.optInt("show_bean_tag", 0));
                }
                // An empty array or a non-array value leaves text_tags null rather than an empty
                // list. A non-empty array gets a fresh list with one string per element, in order,
                // so ["new","hot"] gives a two-item list.
                if (anchorJson.has("text_tags")) {
                    JSONArray tagsArray = anchorJson.optJSONArray("text_tags");
                    if (tagsArray != null && tagsArray.length() > 0) {
                        liveRoomAnchorInfo.getAnchor_info().setText_tags(new ArrayList<>());
                        int length = tagsArray.length();
                        for (int i = 0; i < length; i++) {
                            ArrayList<String> text_tags = liveRoomAnchorInfo.getAnchor_info().getText_tags();
                            text_tags.add(tagsArray.getString(i));
                        }
                    }
                }
            }
            // Returned even without anchor_info, so callers still get the user info with default
            // anchor fields.
            return liveRoomAnchorInfo;
        }

        /**
         * This returns ApiResult.empty() (a parse-error failure) for null input or any exception,
         * including a missing response_status or response_data. A non-empty error returns early
         * with the message set and data unset, without reading response_data. The code value alone never stops parsing.
         */
        public ApiResult<List<LiveRoomAnchorInfo>> parseLiveRoomAnchorInfoList(JSONObject object) {
            if (object != null) {
                try {
                    JSONObject status = object.getJSONObject("response_status");
                    int code = status.optInt("code");
                    // optString gives an empty string for a missing error key, which counts as
                    // success. A status object holding only a code therefore still leads on to
                    // reading response_data.
                    String error = status.optString("error");
                    ApiResult<List<LiveRoomAnchorInfo>> resource = new ApiResult<>();
                    ApiResult.ErrorInfo resultMessage = new ApiResult.ErrorInfo();
                    // The error info is attached on success too, carrying the code and an empty
                    // message, so a non-null error does not by itself mean failure.
                    resource.error = resultMessage;
                    resultMessage.code = code;
                    resultMessage.message = error;
                    if (error != null && error.length() != 0) {
                        return resource;
                    }
                    List<LiveRoomAnchorInfo> arrayList = new ArrayList<>();
                    JSONArray responseData = object.getJSONArray("response_data");
                    int length = responseData.length();
                    // One element that is not an object, or whose tags fail to read, throws out of
                    // the loop. The catch then drops the items already parsed, and the caller gets
                    // the empty result rather than a partial list.
                    for (int i = 0; i < length; i++) {
                        JSONObject item = responseData.getJSONObject(i);
                        arrayList.add(parseLiveRoomAnchorJson(item));
                    }
                    resource.data = arrayList;
                    return resource;
                } catch (Exception ignored) {
                }
            }
            return ApiResult.empty();
        }
    }
}
