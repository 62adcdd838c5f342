package com.quavovo.solrivo.function.fullscreen_banner

import androidx.activity.OnBackPressedCallback

// Consumes back presses so the banner cannot be dismissed with the back key.
class BackPressCallback : OnBackPressedCallback(true) {

    /**
     * Empty body: while enabled, back presses do nothing at all.
     */
    override fun handleOnBackPressed() {}
}
