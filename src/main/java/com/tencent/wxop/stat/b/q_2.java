/*
 * Static helpers read and write int, long and string values in a private preferences file, falling
 * back to the default shared preferences if that lookup returns null. Each key is prefixed with
 * "wxop_" and then replaced by the result of l_2.e before use. Writes use commit, so they block
 * until the value is written to disk.
 */
package com.tencent.wxop.stat.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class q_2
{
  private static SharedPreferences
    db = null;

  public static int a(Context context, String key, int defaultValue) {
    key = l_2.e(context, "wxop_" + key);
    return S(context)
          .getInt(key, defaultValue);
  }

  public static String b(Context context, String key, String defaultValue) {
    key = l_2.e(context, "wxop_" + key);
    return S(context).getString(key, defaultValue);
  }

  public static void c(Context context, String key, String value) {
    key = l_2.e(context, "wxop_" + key);
    SharedPreferences.Editor editor = S(context).edit();
    editor.putString(key, value);
    editor.commit();
  }

  /**
   * A missing key returns 0.
   */
  public static long f(Context context, String key) {
    key = l_2.e(context, "wxop_" + key);
    return S(context).getLong(key, 0L);
  }

  public static void a(Context context, String key, long value) {
    key = l_2.e(context, "wxop_" + key);
    SharedPreferences.Editor editor = S(context).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public static void b(Context context, String key, int value) {
    key = l_2.e(context, "wxop_" + key);
    SharedPreferences.Editor editor = S(context).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  /**
   * db is reassigned on every call; synchronized keeps concurrent callers from interleaving the
   * lookup and fallback.
   */
  private static synchronized SharedPreferences S(Context context) {
    if ((db = context.getSharedPreferences(".mta-wxop", Context.MODE_PRIVATE)) == null) {
      db = PreferenceManager.getDefaultSharedPreferences(context);
    }

    return db;
  }
}
