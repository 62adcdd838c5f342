/*
 * Carries a method, a data object and a callback name read from a JSON message, and turns them
 * back into a javascript: URL that calls onSendMsg with one quoted JSON string.
 */
package com.quavovo.solrivo.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCallApp {
    @SerializedName("method")
    public String method;
    @SerializedName("data")
    public JSONObject data;
    @SerializedName("callback")
    public String callback;

    /**
     * Same as the no-argument form but sends result as data instead of the parsed data; a null
     * result makes org.json drop the data key.
     */
    public String getCallbackString(JSONObject result) {
        JSONObject obj = new JSONObject();
        String ret;
        try {
            obj.put("method", method);
            obj.put("callback", callback);
            obj.put("data", result);
            // escape for the single-quoted JavaScript string literal
            String json = obj.toString().replace("\\", "\\\\").replace("'", "\\'");
            ret = "javascript:onSendMsg('" + json + "')";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    public String getCallbackString() {
        JSONObject obj = new JSONObject();
        String ret;
        try {
            obj.put("method", method);
            obj.put("callback", callback);
            obj.put("data", data);
            // escape for the single-quoted JavaScript string literal
            String json = obj.toString().replace("\\", "\\\\").replace("'", "\\'");
            ret = "javascript:onSendMsg('" + json + "')";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    /**
     * Missing method or callback become empty strings, and data is null when absent or not a JSON
     * object.
     */
    public static WebCallApp parseFromJson(final JSONObject json) {
        WebCallApp item = new WebCallApp();
        item.method = json.optString("method");
        item.data = json.optJSONObject("data");
        item.callback = json.optString("callback");
        return item;
    }
}
