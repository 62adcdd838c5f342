/*
 * Builds a new ImageCaptureFragment on each invoke. The shared instance b is passed to LazyKt.lazy
 * in single-type mode when the action is "picture".
 */
package com.quavovo.solrivo.circle.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// picture tab 标签页工厂
final class PictureTabFactory extends Lambda<ImageCaptureFragment> implements Function0<ImageCaptureFragment> {
    public static final PictureTabFactory b = new PictureTabFactory();

    PictureTabFactory() {
        super(0);
    }

    @Override
    public final ImageCaptureFragment invoke() {
        return new ImageCaptureFragment();
    }
}
