package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

/**
 * Device-wide settings of the legacy screens (volumes, beauty and sound-effect values, flags),
 * kept in one SharedPreferences file. Writes are applied asynchronously.
 */
public final class ConfigStore {

    private static final String FILE = "config_store";
    private static volatile ConfigStore instance;

    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /** Key of a user's score on/off switch. */
    public String getSwitchKey(int uid) {
        return "score_switch_" + uid;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
