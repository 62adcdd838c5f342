package com.quavovo.solrivo.circle.ui;

import nr.a_2;

import or.q_2;

// 多类型模式下的 video 标签页工厂
final class VideoTabFallbackFactory extends q_2<VideoRecordFragment> implements a_2<VideoRecordFragment> {
    /**
     * Shared instance used as page 1 when both tabs are shown.
     */
    public static final VideoTabFallbackFactory b = new VideoTabFallbackFactory();

    VideoTabFallbackFactory() {
        super(0);
    }

    @Override
    public final VideoRecordFragment invoke() {
        return new VideoRecordFragment();
    }
}
