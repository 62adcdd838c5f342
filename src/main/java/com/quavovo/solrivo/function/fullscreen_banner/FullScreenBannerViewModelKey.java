/*
 * Returns the banner view model's fully qualified class name as a string key, through either the
 * static getKey or the Factory get.
 */
package com.quavovo.solrivo.function.fullscreen_banner;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class FullScreenBannerViewModelKey implements Factory<String> {
    public static String getKey() {
        // The name comes from a string literal, so this not-null check always passes.
        return Preconditions.checkNotNullFromProvides(FullScreenBannerViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
