package utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Objects;

import app.context.AppContextHolder;
import app.util.LocalizedStrings;

/**
 * Small view helpers: visibility, dp sizes (system display density, any number type), app
 * strings and colours, and a few null-safe reads used next to view code.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---------------------------------------------------------------- visibility

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /** Whether the screen point (rawX, rawY) lies inside the view's on-screen bounds. */
    public static boolean isTouchInView(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(rawX, rawY);
    }

    // ---------------------------------------------------------------- dp

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to px without rounding. */
    public static float dpToPxF(Number dp) {
        return dp.floatValue() * density();
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dpToPx(Number dp) {
        return Math.round(dpToPxF(dp));
    }

    // ---------------------------------------------------------------- resources

    /** The app's (localised) text for a string resource. */
    public static String getString(int resId) {
        return LocalizedStrings.getInstance().getString(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
    }

    // ---------------------------------------------------------------- values

    /** The LiveData's value, or {@code def} while it has none. */
    public static <T> T getValueNotNull(LiveData<T> data, T def) {
        T value = data == null ? null : data.getValue();
        return value == null ? def : value;
    }

    /** The list item at {@code index}, or null when the list is null or too short. */
    public static <T> T getItemOrNull(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** Same size and equal items in the same order. */
    public static <T> boolean isSameList(List<T> first, List<T> second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if (!Objects.equals(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** The count as text, capped: above {@code max} it reads "max+". */
    public static String formatCount(Number count, int max) {
        long value = count == null ? 0L : count.longValue();
        return value > max ? max + "+" : String.valueOf(value);
    }
}
