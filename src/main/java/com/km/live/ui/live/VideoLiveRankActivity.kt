/*
 * Hosts the video live rank list in Compose with an activity-scoped RankListViewModel and the icon
 * tint local cleared. A row tap and an action-button tap each pick one destination from the item's
 * fields: entering a room, showing a user dialog, or opening the user page. Every room entry and
 * user dialog is tagged with the RANK enter source.
 */
package com.km.live.ui.live

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.km.core.base.BasicActivity
import app.media.ui.ProvideFixedDensity
import app.report.EnterSource
import app.liveroom.LiveRoomController
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.showUserDialog
import uikit.LocalIconTint as ContentColorLocal

class VideoLiveRankActivity : BasicActivity() {

    private val viewModel: RankListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ProvideFixedDensity {
                RankThemeContent()
            }
        }
    }

    @Composable
    private fun RankThemeContent() {
        // Providing null clears any inherited icon tint for everything inside the rank screen.
        CompositionLocalProvider(ContentColorLocal provides null) {
            RankScreenContent()
        }
    }

    @Composable
    private fun RankScreenContent() {
        VideoLiveRankScreen.renderScreen(
            viewModel = viewModel,
            onClose = { finish() },
            onItemClick = { item -> handleRankClick(item) },
            onActionClick = { item ->
                if (item.isLive == true) {
                    // For a live item, a nonzero isMic is the value passed to enterRoom; zero
                    // falls back to the user dialog for uid.
                    if (item.isMic != 0) LiveRoomController.enterRoom(item.isMic, EnterSource.RANK.value)
                    else showUserDialog(item.uid, enterSource = EnterSource.RANK.value)
                } else {
                    // An item whose isLive is false or null opens the user page instead.
                    openUserPageWithSceneDefaults(this, item.uid)
                }
            },
        )
    }

    /**
     * Branch order sets priority, so an item with connectorRid 5 that is also live shows the
     * dialog for 5. Unlike the action button, a non-live item with nonzero isMic still enters a
     * room here.
     */
    private fun handleRankClick(item: RankListViewModel.RankListState) {
        when {
            item.connectorRid != 0 -> showUserDialog(item.connectorRid, enterSource = EnterSource.RANK.value)
            item.isLive == true -> {
                if (item.isMic != 0) LiveRoomController.enterRoom(item.isMic, EnterSource.RANK.value)
                else showUserDialog(item.uid, enterSource = EnterSource.RANK.value)
            }
            item.isMic != 0 -> LiveRoomController.enterRoom(item.isMic, EnterSource.RANK.value)
            else -> openUserPageWithSceneDefaults(this, item.uid)
        }
    }
}
