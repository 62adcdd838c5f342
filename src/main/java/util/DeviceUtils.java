package util;

/**
 * What this install can do, as the karaoke models ask it (KMicItem's lyric URLs).
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether secret (".lyd") lyrics are stored and read. The app holds no reader for that format,
     * so lyrics keep their plain URL.
     */
    public static boolean isLyricSecretEnabled() {
        return false;
    }

    /** The legacy rank pages' tabbed layout (the app's layouts hold the tab strip). */
    public static boolean isNewLayout() {
        return true;
    }

    /** Whether a translucent theme or skin is applied: the app ships neither. */
    public static boolean isTranslucentTheme() {
        return false;
    }

    public static boolean isTranslucentSkin() {
        return false;
    }

    /** Whether the full charm and contribution ranks are shown (nothing hides them). */
    public static boolean isFullRankEnabled() {
        return true;
    }
}
