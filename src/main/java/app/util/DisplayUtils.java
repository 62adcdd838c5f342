package app.util;

import android.content.Context;
import android.util.TypedValue;

import util.DensityUtils;

/**
 * dp/px conversions and screen sizes (see {@link DensityUtils}), plus the action bar height of a
 * context's theme.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to px, rounded. */
    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /** dp to px without rounding. */
    public static float dpToPxFloat(float dp) {
        return DensityUtils.dpToPxF(dp);
    }

    /** px to dp of the context's display, without rounding. */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight();
    }

    /** The theme's actionBarSize in px, 0 when the theme has none. */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
