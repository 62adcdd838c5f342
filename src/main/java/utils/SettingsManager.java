package utils;

import app.preferences.AppPreferences;

/** Settings kept across starts, in the app's preferences. */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** Marks that the first-profile form is being filled in (cleared once it is saved). */
    public void setProfileEditing(boolean editing) {
        AppPreferences.getInstance().setBoolean("profile_editing", editing);
    }
}
