/*
 * Shows the Compose relation-wall screen inside a Hilt-injected fragment and sends its events on.
 * newInstance stores the room and live-mode numbers in the argument bundle; only liveMode is read
 * back, and only for tracking. Picking an item hands that user to the callback as a
 * GiftPanelUserBean, picking a rank entry opens that user's page, and both close the fragment. Set
 * callback before the user acts, because a null callback quietly drops the result.
 */
package com.km.core.function.relationship.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.km.core.R
import dagger.hilt.android.AndroidEntryPoint
import app.gift.model2.GiftPanelUserBean
import app.report.RelationTab
import app.report.SensorsTracker
import session.UserSession
import app.navigation.openUserPageDefaults
import app.navigation.toastRes
import app.media.ui.ProvideFixedDensity

@AndroidEntryPoint
class RelationShipDlgFragment : Hilt_RelationShipDlgFragment() {

    /**
     * Held as Compose state so it can be replaced after the fragment is created. It gets null on
     * back and the chosen user on an item click.
     */
    var callback by mutableStateOf<((GiftPanelUserBean?) -> Unit)?>(null)

    companion object {
        fun newInstance(roomId: Int, liveMode: Int): RelationShipDlgFragment {
            val frag = RelationShipDlgFragment()
            frag.arguments = bundleOf(
                "roomId" to roomId,
                "liveMode" to liveMode
            )
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    RelationWallScreen.showScreen(
                        onItemClick = {
                            if (it.uid == UserSession.getUid()) {
                                // Picking yourself only shows a toast and never calls the
                                // callback, but the dismiss below still runs.
                                toastRes(R.string.can_not_add_relation_to_myself)
                            } else {
                                // A missing avatar is passed on as an empty string, so the
                                // callback always gets a non-null head url.
                                callback?.invoke(GiftPanelUserBean(it.uid, it.headState.img ?: ""))
                            }
                            dismissAllowingStateLoss()
                        },
                        onTabChange = {
                                  if(it == 1){
                                      // Tab index 1 is reported as the wall tab, and any other
                                      // index, including 0, as the rank tab. liveMode is null when
                                      // the fragment has no arguments.
                                      SensorsTracker.trackEventPairs(
                                          "show_relation_wall", "liveMode" to arguments?.getInt("liveMode"),
                                          "relationWallType" to RelationTab.RelationWall.value
                                      )
                                  } else {
                                      SensorsTracker.trackEventPairs(
                                          "show_relation_wall", "liveMode" to arguments?.getInt("liveMode"),
                                          "relationWallType" to RelationTab.RelationRank.value
                                      )
                                  }
                           },
                        onRankClick = {
                            SensorsTracker.trackEventPairs(
                                "open_relation",
                                "toUid" to it.uid
                            )
                            openUserPageDefaults(requireContext(), it.uid)
                            dismissAllowingStateLoss()
                        },
                        onBack = {
                            callback?.invoke(null)
                        },

                    )
                }
            }
        }
    }
}
