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

    /** Whether a song's original vocal track can be sung along with here; no device limit applies. */
    public static boolean isOriginalSupported() {
        return true;
    }
}
