/*
 * Creates a fresh VideoRecordFragment on each invoke. The shared instance b supplies the only page
 * in single-type mode for any action other than "picture".
 */
package com.quavovo.solrivo.circle.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// video tab 标签页工厂
final class VideoTabFactory extends Lambda<VideoRecordFragment> implements Function0<VideoRecordFragment> {
    public static final VideoTabFactory b = new VideoTabFactory();

    VideoTabFactory() {
        super(0);
    }

    @Override
    public final VideoRecordFragment invoke() {
        return new VideoRecordFragment();
    }
}
