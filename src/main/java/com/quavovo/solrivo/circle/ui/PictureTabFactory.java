package com.quavovo.solrivo.circle.ui;

import nr.a_2;

import or.q_2;

// picture tab 标签页工厂
final class PictureTabFactory extends q_2<ImageCaptureFragment> implements a_2<ImageCaptureFragment> {
    /**
     * Shared instance used in single-type mode when the action is "picture".
     */
    public static final PictureTabFactory b = new PictureTabFactory();

    PictureTabFactory() {
        super(0);
    }

    @Override
    public final ImageCaptureFragment invoke() {
        return new ImageCaptureFragment();
    }
}
