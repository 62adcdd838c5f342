/*
 * Turns a gift-sending result code into user feedback. Code 6006002 logs a click_charge event,
 * shows msg and opens the wallet screen in panel mode. Code 6006006 shows a VIP notice and opens
 * the VIP center. Any other code only shows msg.
 */
package com.km.core.composewidget.gift_panel

import androidx.core.os.bundleOf
import app.context.AppContextHolder
import com.km.core.function.vip.VipCenterDialogFragment
import app.report.PrivilegeType
import app.report.SensorsTracker
import app.navigation.navTo
import app.navigation.showToast
import app.navigation.showToastRes
import app.navigation.withExtras
import vip.VipCenterSource

object GiftRouter {

  fun handleGiftResult(
    code: Int,
    msg: String,
    chargeSourceId: Int = 0,
    walletSourceId: Int = 0
  ) {
    when (code) {
      6006002 -> {
        SensorsTracker.trackEvent("click_charge", mapOf("chargeSourceId" to chargeSourceId))
        AppContextHolder.getContext().showToast(msg)
        // walletSourceId goes to the wallet screen, while chargeSourceId goes only to tracking;
        // both default to 0.
        AppContextHolder.getContext().navTo("/app/StartWallet") {
          withExtras(
            bundleOf(
              "extra_panel" to true,
              "extra_source_id" to walletSourceId
            )
          )
        }
      }

      6006006 -> {
        AppContextHolder.getContext().showToastRes(com.km.core.R.string.not_vip_tips)
        VipCenterDialogFragment.newInstance(
          PrivilegeType.VIP_GIFT.value, VipCenterSource.VIP_CENTER_GIFT.ordinal
        ).showVipCenter()
      }

      else -> {
        AppContextHolder.getContext().showToast(msg)
      }
    }
  }
}
