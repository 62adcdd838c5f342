package numbers;

import android.text.TextUtils;

import app.util.TextFormatUtils;

/** Numbers the song lists (ChorusMusicList, SingleMusicList) receive as strings: null, empty or non-numeric text gives 0. */
public final class NumberParser {

    private NumberParser() {
    }

    public static int parseInt(String s) {
        return TextFormatUtils.parseInt(s);
    }

    public static long parseLong(String s) {
        if (TextUtils.isEmpty(s)) return 0L;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
