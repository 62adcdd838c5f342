package com.km.core.function.home_banner;

/**
 * The fragment component implements this, and Hilt_BannerDialogFragment casts to it.
 */
public interface BannerInjector {
    void injectBannerDialogFragment(BannerDialogFragment bannerDialogFragment);
}
