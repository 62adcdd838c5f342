/*
 * Holds one banner's link and image, plus a countdown kept in Compose int state, so composables
 * reading countdown recompose when it changes.
 */
package com.quavovo.solrivo.function.fullscreen_banner

import androidx.compose.runtime.mutableIntStateOf

class BannerState(
    val bannerId: String,
    val bannerUrl: String,
    val bannerImage: String,
    _countdown: Int,
) {
    private val countdownState = mutableIntStateOf(_countdown)

    var countdown: Int
        get() = countdownState.intValue
        set(value) {
            countdownState.intValue = value
        }
}
