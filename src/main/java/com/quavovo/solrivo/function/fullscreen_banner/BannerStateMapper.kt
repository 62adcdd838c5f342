/*
 * Converts a service banner bean into BannerState, seeding the countdown from its show duration.
 */
package com.quavovo.solrivo.function.fullscreen_banner

import com.km.core.function.banner.BannerService

fun BannerService.BannerBean.toBannerState(): BannerState {
    return BannerState(bannerId = id, bannerUrl = url, bannerImage = image, _countdown = showDuration)
}
