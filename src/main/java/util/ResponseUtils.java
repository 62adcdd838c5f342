package util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the legacy JSON envelope
 * {"response_status": {"error": "...", "code": 0}, "response_data": ...}
 * the same way ApiResponse does for Retrofit calls.
 */
public final class ResponseUtils {

    private static final String STATUS = "response_status";
    private static final String DATA = "response_data";

    private ResponseUtils() {
    }

    private static JSONObject status(JSONObject json) {
        return json == null ? null : json.optJSONObject(STATUS);
    }

    /** Code 0 (or no status) with an empty error and data present. */
    public static boolean isSuccess(JSONObject json) {
        if (json == null || !json.has(DATA) || json.isNull(DATA)) return false;
        JSONObject status = status(json);
        return status == null || (status.optInt("code", 0) == 0 && status.optString("error", "").isEmpty());
    }

    /** The status code, 0 when absent. */
    public static int getCode(JSONObject json) {
        JSONObject status = status(json);
        return status == null ? 0 : status.optInt("code", 0);
    }

    /** The status error text, "" when absent. */
    public static String getError(JSONObject json) {
        JSONObject status = status(json);
        return status == null ? "" : status.optString("error", "");
    }

    /** response_data as an object, or null. */
    public static JSONObject getData(JSONObject json) {
        return json == null ? null : json.optJSONObject(DATA);
    }

    /** response_data as an array (or its "list" array), or null. */
    public static JSONArray getArray(JSONObject json) {
        if (json == null) return null;
        JSONArray array = json.optJSONArray(DATA);
        if (array != null) return array;
        JSONObject data = json.optJSONObject(DATA);
        return data == null ? null : data.optJSONArray("list");
    }
}
