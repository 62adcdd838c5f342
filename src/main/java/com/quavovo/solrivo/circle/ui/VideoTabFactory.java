package com.quavovo.solrivo.circle.ui;

import nr.a_2;

import or.q_2;

// video tab 标签页工厂
final class VideoTabFactory extends q_2<VideoRecordFragment> implements a_2<VideoRecordFragment> {
    /**
     * Shared instance used in single-type mode for any action other than "picture".
     */
    public static final VideoTabFactory b = new VideoTabFactory();

    VideoTabFactory() {
        super(0);
    }

    @Override
    public final VideoRecordFragment invoke() {
        return new VideoRecordFragment();
    }
}
