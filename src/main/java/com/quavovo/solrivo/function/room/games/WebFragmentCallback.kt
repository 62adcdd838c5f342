package com.quavovo.solrivo.function.room.games

import com.quavovo.solrivo.fragment.WebFragment

class WebFragmentCallback(private val fragment: RoomGamesDialogFragment) : WebFragment.PageListener {
    override fun onFinish() {

    }

    override fun onLoadingChanged(loading: Boolean) {
        // Any loading change, true or false, dismisses the hosting dialog, also after its state was saved.
        fragment.dismissAllowingStateLoss()
    }

    override fun onRequestRefresh() {

    }
}
