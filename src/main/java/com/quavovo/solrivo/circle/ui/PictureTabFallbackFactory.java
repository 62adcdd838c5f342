/*
 * Builds a new ImageCaptureFragment on each invoke. Its shared instance b backs the picture page
 * at position 0 when both the picture and video tabs are shown.
 */
package com.quavovo.solrivo.circle.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// 多类型模式下的 picture 标签页工厂
final class PictureTabFallbackFactory extends Lambda<ImageCaptureFragment> implements Function0<ImageCaptureFragment> {
    public static final PictureTabFallbackFactory b = new PictureTabFallbackFactory();

    PictureTabFallbackFactory() {
        super(0);
    }

    @Override
    public final ImageCaptureFragment invoke() {
        return new ImageCaptureFragment();
    }
}
