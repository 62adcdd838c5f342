/*
 * Lazily created singleton around one private SharedPreferences file, whose name comes from the
 * overridable getPreferencesName and which is opened only on first access. Getters return the
 * caller's default when a key is missing, setters write through apply, and the token and uid
 * helpers prefix their keys with "token_" and "uid_" plus a caller-given suffix. reset reopens the
 * file on this object and clears the singleton so the next getInstance builds a new wrapper.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

@Deprecated
public class AppPreferences {

	protected static AppPreferences instance;
	protected Context context;

	private SharedPreferences preferences = null;

	protected AppPreferences(Context context) {
		this.context = context;
	}

	public static AppPreferences getInstance() {
		if (instance == null) {
			synchronized (AppPreferences.class) {
				if (instance == null) {
					instance = new AppPreferences(AppContextHolder.getContext());
				}
			}
		}

		return instance;
	}

	private SharedPreferences getPreferences() {
		if (preferences == null) {
			initPreferences();
		}

		return preferences;
	}

	private void initPreferences() {
		preferences = context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
	}

	protected String getPreferencesName() {
		return "gametalk";
	}

	public boolean isFirstGoToLive() {
		return getBoolean2("first_go_to_live", true);// 首次点击直播
	}

	/**
	 * Falls back to a string read when the key holds another type: "true" in any letter case gives
	 * true, any other string false; if that read also fails, def is returned.
	 */
	public boolean getBoolean2(String key, boolean def) {
		try {
			return getPreferences().getBoolean(key, def);
		} catch (ClassCastException e) {
			// 值以字符串形式保存时，按字符串解析为boolean
			try {
				return Boolean.valueOf(getPreferences().getString(key, String.valueOf(def)));
			} catch (ClassCastException ee) {
				ee.printStackTrace();
			}
			return def;
		}
	}

	public float getFloat2(String key, float def) {
		return getPreferences().getFloat(key, def);
	}

	public int getInt2(String key, int def) {
		return getPreferences().getInt(key, def);
	}

	public long getLong2(String key, long def) {
		return getPreferences().getLong(key, def);
	}

	public String getString2(String key, String def) {
		return getPreferences().getString(key, def);
	}

	public String getToken(String namespace) {
		// Missing tokens come back as an empty string, not null.
		return getString2("token_" + namespace, "");
	}

	/**
	 * Opens the file ahead of the first read or write.
	 */
	public void ensureInitialized() {
		getPreferences();
	}

	/**
	 * apply updates memory at once and writes to disk in the background.
	 */
	public void setBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public void setFloat(String key, float value) {
		getPreferences().edit().putFloat(key, value).apply();
	}

	public void setInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public void setLong(String key, long value) {
		getPreferences().edit().putLong(key, value).apply();
	}

	public void setString(String key, String value) {
		getPreferences().edit().putString(key, value).apply();
	}

	public void reset() {
		initPreferences();
		instance = null;
	}

	public void setFirstGoToLive(boolean value) {
		setBoolean("first_go_to_live", value);
	}

	public void setUserInfo(String value) {
		setString("my_user_info", value);
	}

	/**
	 * 保存token
	 */
	public void setToken(String namespace, String value) {
		setString("token_" + namespace, value);
	}

	public void setUid(String path, int uid) {
		setInt("uid_" + path, uid);
	}
}
