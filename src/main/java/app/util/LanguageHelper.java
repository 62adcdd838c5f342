/*
 * Picks the app language. A stored preference wins; otherwise the first entry of
 * supportedLanguages is used. The static block reorders that list so the device language comes
 * first when it is supported. getDefaultLocale returns the first system locale, or a locale for
 * the top supported language when the system language is not in the list.
 */
package app.util;

import android.os.LocaleList;
import android.text.TextUtils;

import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageHelper {

    private static final ArrayList<String> supportedLanguages = new ArrayList<>();

    static {
        supportedLanguages.add("zh");

        // getDefaultLocale reads supportedLanguages, so the list must be filled before this call.
        // With only zh in it, a device set to any other language gets a zh locale back.
        Locale locale = getDefaultLocale();
        int priorityIndex = -1;

        for (int i = 0; i < supportedLanguages.size(); i++) {
            String supportedLanguage = supportedLanguages.get(i);
            if (locale != null && locale.getLanguage().equals(supportedLanguage)) {
                priorityIndex = i;
            }
        }

        if (priorityIndex >= 0) {
            // remove returns the element, which is then put back at index 0; for example, [zh, en]
            // on an en device becomes [en, zh].
            supportedLanguages.add(0, supportedLanguages.remove(priorityIndex));
        }
    }

    public static String getLanguageCode() {
        // This reads the same key that setLanguage writes, and an empty value means no language
        // has been chosen.
        String lang = AppPreferences.getInstance().getString2("keu_using_lang", "");
        if (TextUtils.isEmpty(lang)) {
            if (!supportedLanguages.isEmpty()) {
                lang = supportedLanguages.get(0);
            } else {
                // This branch is reached only if supportedLanguages is empty.
                lang = getDefaultLocale().getLanguage();
            }
        }

        return lang;
    }

    /** Stores the chosen language where getLanguageCode reads it. */
    public static void setLanguage(String lang) {
        AppPreferences.getInstance().setString("keu_using_lang", lang);
    }

    public static Locale getDefaultLocale() {
        Locale locale;
        // Takes the first entry of the user's locale preference list.
        locale = LocaleList.getDefault().get(0);

        if (!supportedLanguages.isEmpty() && !supportedLanguages.contains(locale.getLanguage())) {
            locale = new Locale(supportedLanguages.get(0));
        }

        return locale;
    }
}
