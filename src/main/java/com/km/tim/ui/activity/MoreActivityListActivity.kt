/*
 * Hosts the activity list screen and decides what a tapped item does. Items with a URL are
 * reported as a banner click and then routed, while items without one only raise a toast based on
 * their status. Back closes the activity.
 */
package com.km.tim.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.appendBannerParams
import com.km.tim.R
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.UriDispatcher
import app.report.PositionType
import app.report.SensorsTracker
import app.navigation.showToast
import app.navigation.stringOf

@AndroidEntryPoint
class MoreActivityListActivity : Hilt_MoreActivityListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MoreActivityListScreen(
                onItemClick = { item ->
                    if (item.url.isNotEmpty()) {
                        val positionType = PositionType.ACTIVITY_LIST
                        // The click is recorded before routing, with the same id and position type
                        // that are appended to the URL.
                        SensorsTracker.trackEventPairs(
                            "click_banner",
                            "bannerType" to positionType.value,
                            "bannerId" to item.id
                        )
                        UriDispatcher.route(item.url.appendBannerParams(item.id, positionType))
                    } else {
                        // Items without a link only explain why they cannot be opened
                        when (item.status) {
                            // Statuses other than coming soon and ended match no branch, so a
                            // link-less item in any other state does nothing on tap.
                            ActivityState.COMING_SOON.code -> showToast(this, stringOf(R.string.coming_tip))
                            ActivityState.END.code -> showToast(this, stringOf(R.string.end_tips))
                        }
                    }
                },
                onBack = { finish() }
            )
        }
    }
}
