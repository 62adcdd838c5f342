package com.quavovo.solrivo.function.fullscreen_banner;

import tv.a_2;

import zu.b_2;

public final class FullScreenBannerViewModelKey implements a_2 {
    /**
     * Derived from the class name string, so a rename changes it.
     */
    public static String getKey() {
        return b_2.c(FullScreenBannerViewModelName.getClassName());
    }
}
