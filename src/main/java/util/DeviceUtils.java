package util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.context.AppContextHolder;

/**
 * What this install can do, as the karaoke models ask it (KMicItem's lyric URLs).
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A headset (wired, USB or Bluetooth) is connected for sound out. */
    public static boolean isHeadsetOn() {
        AudioManager am = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return true;
                default:
                    break;
            }
        }
        return false;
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

    /** Whether the system shows the night (dark) theme. */
    public static boolean isDarkMode() {
        int mode = app.context.AppContextHolder.getContext().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether a lone space may be typed into a length-limited field: no setting allows it. */
    public static boolean isSpaceAllowed() {
        return false;
    }

    /** Whether a song's original vocal track can be sung along with here; no device limit applies. */
    public static boolean isOriginalSupported() {
        return true;
    }
}
