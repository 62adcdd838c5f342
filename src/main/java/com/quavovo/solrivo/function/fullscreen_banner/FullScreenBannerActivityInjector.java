/*
 * Declares the one call through which the activity's base class hands the activity to its
 * component for injection.
 */
package com.quavovo.solrivo.function.fullscreen_banner;

public interface FullScreenBannerActivityInjector {

    void injectFullScreenBannerActivity(FullScreenBannerActivity activity);

}
