/*
 * Shows the outcome of a pending wallet payment or audio unlock for a state code, then resets the
 * view model's first-charge state to -99. The reset runs even when neither flag is set.
 */
package com.km.core.function.chat

import app.deeplink.UriDispatcher
import app.deeplink2.StaticPanelFlag
import com.km.core.R
import com.km.core.model.FirstChargeGiftInfo
import app.navigation.showToastRes

internal class FirstChargeObserver(private val activity: ChatRoomActivity) {
    suspend fun runWithState(state: Int) {
        // The wallet branch takes priority: when both flags are set, only the wallet flag is
        // cleared and the unlock flag stays for a later call.
        if (activity.isReturningFromWallet()) {
            activity.setReturningFromWallet(false)
            // Any state other than 1 counts as cancelled, so 0 shows the cancel toast.
            if (state != 1) {
                activity.showToastRes(R.string.gift_pay_cancel)
            } else {
                activity.showToastRes(R.string.gift_pay_success)
            }
            // Registers a listener that passes the gift info it receives to showFirstChargeFrom on
            // the activity.
            activity.getChatRoomViewModel().setFirstChargeListener { info ->
                showFirstChargeGift(activity, info)
            }
        } else if (activity.isAudioUnlocked()) {
            activity.setAudioUnlocked(false)
            // A state other than 1 shows no toast here, but the pending URL is still routed.
            if (state == 1) {
                activity.showToastRes(R.string.gift_web_receive_success)
            }
            UriDispatcher.route(
                uri = activity.getPendingUrl(),
                flag = StaticPanelFlag(true)
            )
        }
        // Reset the state after it has been handled
        activity.getChatRoomViewModel().firstChargeState().emit(-99)
    }

    /**
     * The activity parameter shadows the property of the same name; the only caller passes that
     * same instance.
     */
    private fun showFirstChargeGift(
        activity: ChatRoomActivity,
        info: FirstChargeGiftInfo
    ) {
        activity.showFirstChargeFrom(info)
    }
}
