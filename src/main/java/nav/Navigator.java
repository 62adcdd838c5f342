package nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.context.AppContextHolder;
import app.ui.ActivityTracker;

/**
 * Opens a screen by its class from the activity on top (from the application, in a new task, when none is).
 */
public final class Navigator {

    private Navigator() {
    }

    public static void startActivity(Class<?> screen) {
        Activity top = ActivityTracker.getTopActivity();
        Context context = top != null ? top : AppContextHolder.getContext();
        Intent intent = new Intent(context, screen);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
