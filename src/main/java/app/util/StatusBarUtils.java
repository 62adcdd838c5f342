package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import util.DensityUtils;

/**
 * Status bar look and sizes. "Light" means a light status bar: dark icons for a light background;
 * false gives light icons for a dark background. The many setters are the names the callers use for
 * that same switch.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    // ---------------------------------------------------------------- sizes

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.statusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return DensityUtils.getNavigationBarHeight(context);
    }

    /** Whether windows can draw under a transparent status bar (API 21+). */
    public static boolean isImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // ---------------------------------------------------------------- icon colour

    /** Dark status bar icons when {@code light}, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity != null) {
            setLightStatusBar(activity.getWindow(), light);
        }
    }

    // ---------------------------------------------------------------- colour

    /** Status bar background colour plus the icon colour switch. */
    public static void setStatusBarColor(Window window, boolean light, int color) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        setLightStatusBar(window, light);
    }

    /**
     * Transparent status bar with the content laid out behind it (edge to edge), plus the icon
     * colour switch.
     */
    public static void setTranslucent(Window window, boolean light) {
        if (window == null) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        setLightStatusBar(window, light);
    }
}
