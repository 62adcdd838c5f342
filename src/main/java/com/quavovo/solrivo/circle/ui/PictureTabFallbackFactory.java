package com.quavovo.solrivo.circle.ui;

import nr.a_2;

import or.q_2;

// 多类型模式下的 picture 标签页工厂
final class PictureTabFallbackFactory extends q_2<ImageCaptureFragment> implements a_2<ImageCaptureFragment> {
    /**
     * Shared instance used as page 0 when both tabs are shown.
     */
    public static final PictureTabFallbackFactory b = new PictureTabFallbackFactory();

    PictureTabFallbackFactory() {
        super(0);
    }

    @Override
    public final ImageCaptureFragment invoke() {
        return new ImageCaptureFragment();
    }
}
