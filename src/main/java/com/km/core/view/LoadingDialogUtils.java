package com.km.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.util.LocalizedStrings;

/**
 * Shows one app-wide {@link LoadingDialog} at a time: a new show replaces the one showing, and
 * {@link #dismiss()} closes it. The dialog needs an Activity (directly or wrapped) that is not
 * finishing; otherwise nothing is shown. Call on the main thread.
 */
public final class LoadingDialogUtils {

    private static LoadingDialog current;

    private LoadingDialogUtils() {
    }

    public static void show(Context context) {
        show(context, (String) null, true);
    }

    public static void show(Context context, int messageRes) {
        show(context, LocalizedStrings.getInstance().getString(messageRes), true);
    }

    public static void show(Context context, int messageRes, boolean cancelable) {
        show(context, LocalizedStrings.getInstance().getString(messageRes), cancelable);
    }

    /**
     * @param message    text under the animation, null for none
     * @param cancelable whether the back key closes the dialog
     */
    public static void show(Context context, String message, boolean cancelable) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismiss();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (current == d) {
                current = null;
            }
        });
        current = dialog;
        dialog.show();
    }

    /** Closes the dialog if one is showing. */
    public static void dismiss() {
        LoadingDialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
