/*
 * Builds a new FunnyToolsDialog on each invoke, with the Bundle given at construction as its
 * arguments; through a Kotlin lazy, ToolsDialog uses it as the first page when tabType is not 1.
 */
package com.quavovo.solrivo.live.dialog;

import android.os.Bundle;

import com.quavovo.solrivo.circle.dialog.FunnyToolsDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class FunnyToolsPageFactory extends Lambda<FunnyToolsDialog> implements Function0<FunnyToolsDialog> {
    final Bundle bundle;

    @Override
    public final FunnyToolsDialog invoke() {
        FunnyToolsDialog dialog = new FunnyToolsDialog();
        dialog.setArguments(this.bundle);
        return dialog;
    }

    FunnyToolsPageFactory(Bundle bundle) {
        super(0);
        this.bundle = bundle;
    }
}
