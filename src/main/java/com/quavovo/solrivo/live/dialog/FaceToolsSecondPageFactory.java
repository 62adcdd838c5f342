/*
 * Builds a new FaceToolsDialog on each invoke, with the stored Bundle as its arguments; through a
 * Kotlin lazy, ToolsDialog uses it as the second page when tabType is not 1.
 */
package com.quavovo.solrivo.live.dialog;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class FaceToolsSecondPageFactory extends Lambda<FaceToolsDialog> implements Function0<FaceToolsDialog> {
    final Bundle bundle;

    @Override
    public final FaceToolsDialog invoke() {
        FaceToolsDialog dialog = new FaceToolsDialog();
        dialog.setArguments(this.bundle);
        return dialog;
    }

    FaceToolsSecondPageFactory(Bundle bundle) {
        super(0);
        this.bundle = bundle;
    }
}
