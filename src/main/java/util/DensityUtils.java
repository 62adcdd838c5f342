package util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversions and screen sizes. The conversions without a Context use the display
 * metrics of the system resources, which follow the device density the same way an app context
 * does.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? metrics() : context.getResources().getDisplayMetrics();
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /** dp to px without rounding. */
    public static float dpToPxF(float dp) {
        return dp * metrics().density;
    }

    /** px to dp, rounded. */
    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    /** sp to px without rounding (follows the user's font scale). */
    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /** sp to px, rounded. */
    public static int sp(float sp) {
        return (int) (spToPx(sp) + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** The usable screen height (without the navigation bar). */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The whole screen height, navigation bar included. */
    public static int fullScreenHeight() {
        return getScreenHeight() + systemDimen(Resources.getSystem(), "navigation_bar_height");
    }

    public static int statusBarHeight(Context context) {
        return systemDimen(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context.getResources(), "navigation_bar_height");
    }

    /** A framework dimension by name, 0 when the platform does not define it. */
    static int systemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
