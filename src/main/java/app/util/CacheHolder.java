/*
 * Exposes a static JSONArray slot that any caller can read or replace.
 */
package app.util;

import android.content.Context;

import org.json.JSONArray;

public class CacheHolder {
    public static JSONArray cachedArray;

    public static void prepare(Context context, String filename) {
    }
}
