package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard: show/hide for a view, and a listener told when the keyboard appears or goes
 * away (with its height), worked out from the visible part of the activity's window.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public interface KeyboardVisibilityListener {
        /** Returns true to stop listening. */
        boolean onVisibilityChanged(boolean visible, int height);
    }

    public static void show(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the keyboard after [delayMillis], once the view is laid out and focusable. */
    public static void showKeyboard(final View view, long delayMillis) {
        if (view == null) return;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(view);
            }
        }, delayMillis);
    }

    public static void hide(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls the listener whenever the keyboard shows or hides. The keyboard counts as shown when it
     * covers more than 15% of the window.
     */
    public static void setOnKeyboardVisibilityListener(Activity activity, final KeyboardVisibilityListener listener) {
        if (activity == null || listener == null) return;
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int total = root.getRootView().getHeight();
                int covered = total - frame.bottom;
                boolean visible = covered > total * 0.15f;
                int height = visible ? covered : 0;
                if (visible == lastVisible && height == lastHeight) return;
                lastVisible = visible;
                lastHeight = height;
                if (listener.onVisibilityChanged(visible, height)) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
