package platform;

import android.app.Activity;
import android.content.Context;

/** The context a dialog of a screen is built on. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The screen itself while it is alive (its theme styles the dialog), else the application. */
    public static Context getContext(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed() ? activity.getApplicationContext() : activity;
    }
}
