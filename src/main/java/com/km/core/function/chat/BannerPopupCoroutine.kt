/*
 * Decides what pops up in a chat room. A queued gift message that belongs to this room takes
 * priority and leads to a CP invite. Otherwise, the first eligible banner from popup list 8 is
 * shown as a dialog.
 */
package com.km.core.function.chat

import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.banner.BannerManager
import com.km.core.function.banner.BannerService
import com.km.core.function.home_banner.BannerDialogFragment

internal class BannerPopupCoroutine(
    private val activity: ChatRoomActivity
) {

    suspend operator fun invoke() {
        // Only the first queued gift is checked, and when it matches the room no banner is
        // fetched.
        val singleGiftMessage = GiftPanelViewModel2.instance().gifts.firstOrNull()
        if (singleGiftMessage != null && ChatRoomActivity.checkMessageForRoom(activity,singleGiftMessage)) {
            GiftPanelViewModel2.instance().gifts.firstOrNull()?.let {
                ChatRoomActivity.inviteCpFrom(activity,it, false)
            }
            return
        }

        // A null popup list ends this step with nothing shown.
        val wrapper = BannerManager.fetchPopupList(8) ?: return
        BannerManager.showFirstEligible(wrapper) { showBannerDialog(it) }
    }

    private fun showBannerDialog(bean: BannerService.BannerBean) {
        // Showing a fragment after the activity state is saved throws, so the banner is dropped
        // instead.
        if (!activity.supportFragmentManager.isStateSaved) {
            val dialog = BannerDialogFragment.newInstance(bean.id, bean.image, bean.url, bean.pos)
            dialog.showNow(activity.supportFragmentManager, "banner")
        }
    }
}
