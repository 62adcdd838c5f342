/*
 * Builds a new BackgroundToolsDialog on each invoke, with the Bundle given at construction as its
 * arguments; ToolsDialog wraps it in a Kotlin lazy, so that lazy builds one page.
 */
package com.quavovo.solrivo.live.dialog;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BackgroundToolsPageFactory extends Lambda<BackgroundToolsDialog> implements Function0<BackgroundToolsDialog> {
    final Bundle bundle;

    @Override
    public final BackgroundToolsDialog invoke() {
        BackgroundToolsDialog dialog = new BackgroundToolsDialog();
        dialog.setArguments(this.bundle);
        return dialog;
    }

    BackgroundToolsPageFactory(Bundle bundle) {
        super(0);
        this.bundle = bundle;
    }
}
