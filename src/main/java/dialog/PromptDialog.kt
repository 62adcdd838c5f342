package dialog

import android.app.Activity
import app.setup.ActivityUtil
import app.util.LocalizedStrings
import com.km.solrivo.R

/**
 * The recharge prompt shown from a gift panel's pay entry (GiftPollView's first-pay image): on a
 * [ConfirmDialog] over [activity] it tells that the coins are not enough; "go to pay" opens the
 * wallet or the recharge panel ([ActivityUtil.openWalletOrRecharge]) with [type] as the recharge
 * source, "cancel" only closes it.
 */
class PromptDialog(private val activity: Activity, private val type: Int) {

    private val dialog = ConfirmDialog(activity).apply {
        setMessage(R.string.live_send_gift_coins_insufficient)
        setNegativeButton(LocalizedStrings.getInstance().getString(R.string.cancel), null)
        setPositiveButton(LocalizedStrings.getInstance().getString(R.string.go_to_pay)) { _, _ ->
            ActivityUtil.openWalletOrRecharge(activity, 0, true, type)
        }
    }

    fun show() = dialog.show()
}
