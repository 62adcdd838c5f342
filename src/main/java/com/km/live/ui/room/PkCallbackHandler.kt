/*
 * Answers PK callbacks for the host fragment: a state change leaves the room, an index opens a
 * user card, start accepts the invite, and stop opens the PK user web page.
 */
package com.km.live.ui.room

import app.live.pk.PrileTecState
import app.live.pk.PkMatchManager
import app.priletec.PkCallbacks
import app.navigation.openWebPageWithDefaults
import app.navigation.toastRes
import app.config.GlobalConfig
import com.km.live.R

class PkCallbackHandler(
    private val fragment: LiveHostFragment,
) : PkCallbacks {
    override fun onStateChanged(state: PrileTecState) {
        fragment.viewModel.leaveRoom {}
    }

    override fun onIndexChanged(index: Int?) {
        // A null index shows the gift hint only when a PK state exists and this user did not
        // initiate it; otherwise nothing happens.
        if (index == null) {
            val pkState = PkMatchManager.stateFlow.value
            if (pkState != null && !pkState.isInitiator) {
                fragment.toastRes(R.string.send_gift_for_pk_rank)
            }
            return
        }
        fragment.showUserCard(index)
    }

    override fun onStart() {
        PkMatchManager.acceptInvite()
    }

    override fun onStop() {
        fragment.requireActivity().openWebPageWithDefaults(GlobalConfig.pkUserUrl, true)
    }
}
