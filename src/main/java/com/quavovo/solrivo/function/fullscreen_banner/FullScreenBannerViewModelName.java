/*
 * Returns a fixed class-name string that the key factory hands out unchanged.
 */
package com.quavovo.solrivo.function.fullscreen_banner;

public final class FullScreenBannerViewModelName {
    public static String getClassName() {
        return "com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerViewModel";
    }
}
