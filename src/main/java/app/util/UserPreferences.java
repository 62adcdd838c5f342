/*
 * Per-user preferences built on AppPreferences. getPreferencesName names the store gametalk_<uid>
 * using UserSession, so each user's values are kept apart. The getters and setters cover boolean
 * keys for reminder sound and vibration, the new-live mini tip, the praise guide and a
 * new-Facebook-user flag. Their defaults when nothing is stored are true, true, false, true and
 * false.
 */
package app.util;

import android.content.Context;

import app.context.AppContextHolder;
import session.UserSession;
import app.preferences.AppPreferences;

public class UserPreferences extends AppPreferences {
    protected static UserPreferences instance2;

    protected UserPreferences(Context mOuterContext) {
        super(mOuterContext);
    }

    /**
     * Creates the single instance lazily under a class lock, using the application context from
     * AppContextHolder.
     */
    public static UserPreferences getInstance3() {
        if (instance2 == null) {
            synchronized (UserPreferences.class) {
                if (instance2 == null) {
                    instance2 = new UserPreferences(AppContextHolder.getContext());
                }
            }
        }
        return instance2;
    }

    public boolean isVibrateEnabled() {
        // Sound and vibration reminders count as on until a value is stored.
        return getBoolean2("remind_vibrate", true);
    }

    public void setShowMiniTipNewLive(boolean isShown) {
        setBoolean("key_show_mini_tip_new_live", isShown);
    }

    public void setSoundEnabled(boolean isEnable) {
        setBoolean("remind_sound", isEnable);
    }

    public void setVibrateEnabled(boolean isEnable) {
        setBoolean("remind_vibrate", isEnable);
    }

    @Override
    protected String getPreferencesName() {
        // Example: uid 1001 gives gametalk_1001.
        String fileName = "gametalk" + "_" + UserSession.getUid();
        AppLogger.logTrace("LoginedSP file --> " + fileName);
        return fileName;
    }

    public boolean isNewFbUser() {
        // Reads false when nothing has been stored under new_fb_user.
        return getBoolean2("new_fb_user", false);
    }

    public boolean isShowMiniTipNewLive() {
        return getBoolean2("key_show_mini_tip_new_live", false);
    }

    public boolean isSoundEnabled() {
        return getBoolean2("remind_sound", true);
    }

    /** The live room's like (praise) guide is shown once per user: true until it has been shown. */
    public boolean isShowPraiseGuide() {
        return getBoolean2("key_show_praise_guide", true);
    }

    public void setShowPraiseGuide(boolean isShow) {
        setBoolean("key_show_praise_guide", isShow);
    }
}
