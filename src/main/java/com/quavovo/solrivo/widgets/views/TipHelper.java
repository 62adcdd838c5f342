package com.quavovo.solrivo.widgets.views;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.util.LocalizedStrings;

/** Shows a short tip over a screen's content. */
public final class TipHelper {
    private TipHelper() {
    }

    public static void showTip(Activity activity, View anchor, int resId) {
        if (activity.isFinishing()) {
            return;
        }
        Snackbar.make(anchor, LocalizedStrings.getInstance().getString(resId), Snackbar.LENGTH_SHORT).show();
    }
}
