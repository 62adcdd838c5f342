/*
 * Builds the banner state from the saved-state bean, throwing if it is absent. It then, at the
 * same time, saves the image's last-shown time and counts down once per second within the
 * ViewModel scope.
 */
package com.quavovo.solrivo.function.fullscreen_banner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.function.banner.BannerManager
import com.km.core.function.banner.BannerService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullScreenBannerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val bannerState: BannerState = savedStateHandle.get<BannerService.BannerBean>("extra_full_screen_banner")?.toBannerState() ?: error("未传参")

    init {
        viewModelScope.launch {
            launch {
                BannerManager.saveLastShownTime(bannerState.bannerImage)
            }

            launch {
                // From 3 it writes 2, 1 and 0 a second apart; a start of 0 or less never ticks.
                while (bannerState.countdown > 0) {
                    delay(1_000)
                    bannerState.countdown--
                }
            }
        }
    }
}
