/*
 * Shows the banner edge to edge, with the status bar hidden and back presses blocked. Either
 * callback refreshes location, routes to "/app/main" and finishes this activity. For onMessage,
 * the router's arrival callback then tracks a click_banner event with the banner id and dispatches
 * the url.
 */
package com.quavovo.solrivo.function.fullscreen_banner

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.deeplink.UriDispatcher
import app.report.PositionType
import app.report.SensorsTracker
import app.places.LocationHelper
import com.therouter.TheRouter

class FullScreenBannerActivity : Hilt_FullScreenBannerActivity() {

    private val viewModel: FullScreenBannerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())

        // This enabled callback swallows back presses, so only onClick or onMessage leave the
        // screen.
        onBackPressedDispatcher.addCallback(BackPressCallback())

        setContent {
            FullScreenBannerScreen(
                onClick = { openMainThen() },
                onMessage = { url ->
                    openMainThen {
                        SensorsTracker.trackEventPairs(
                            "click_banner",
                            Pair("bannerType", PositionType.START_AD.value),
                            Pair("bannerId", viewModel.bannerState.bannerId)
                        )
                        UriDispatcher.route(url)
                    }
                },
                viewModel = viewModel,
            )
        }
    }

    private fun openMainThen(function: () -> Unit = {}) {
        LocationHelper.refreshLocation()
        TheRouter.build("/app/main").navigation(this@FullScreenBannerActivity, MainNavigationAction(function))
        // Finishing right after the navigation request takes the banner off the back stack, and
        // the passed function still runs on arrival through MainNavigationAction.
        finish()
    }
}
