/*
 * Creates a fresh VideoRecordFragment on each invoke. Its shared instance b supplies page 1 when
 * both tabs are shown, the page that rbVideo maps to.
 */
package com.quavovo.solrivo.circle.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// 多类型模式下的 video 标签页工厂
final class VideoTabFallbackFactory extends Lambda<VideoRecordFragment> implements Function0<VideoRecordFragment> {
    public static final VideoTabFallbackFactory b = new VideoTabFallbackFactory();

    VideoTabFallbackFactory() {
        super(0);
    }

    @Override
    public final VideoRecordFragment invoke() {
        return new VideoRecordFragment();
    }
}
