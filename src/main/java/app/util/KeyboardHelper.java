package app.util;

import app.ui.KeyboardHeightWatcher;

import com.km.core.base.BasicActivity;

/**
 * Reports the activity's soft keyboard opening (with its height in px) and closing to a callback,
 * through a KeyboardHeightWatcher on the activity's window.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public interface KeyboardCallback {
        /** shown: the keyboard is open, height its height in px; closed reports height 0. */
        boolean onKeyboardStateChanged(boolean shown, int height);
    }

    /** Each call adds another watcher; call it once per callback. */
    public static void register(BasicActivity activity, KeyboardCallback callback) {
        new KeyboardHeightWatcher(activity).listenLayout(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                callback.onKeyboardStateChanged(true, keyboardHeight);
            }

            @Override
            public void onKeyboardClosed() {
                callback.onKeyboardStateChanged(false, 0);
            }
        });
    }
}
