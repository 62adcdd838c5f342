/*
 * Fetches the remaining PK cancel count, then either toasts that it is used up or shows a confirm
 * dialog with the count. Confirming dismisses the dialog and rejects the PK invite.
 */
package com.km.live.ui.room

import androidx.fragment.app.DialogFragment
import app.live.pk.PkMatchManager
import app.navigation.toastRes
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.live.R

internal suspend fun LiveHostFragment.cancelLiveConfirm() {
    val fetchRemainCount = PkMatchManager.fetchRemainCount()
    // A null count is treated like zero, so a failed fetch also ends with the exhausted toast.
    if (fetchRemainCount == null || fetchRemainCount <= 0) {
        toastRes(R.string.cancel_pk_num_exhaust_2)
        return
    }
    val resId = R.string.cancel_current_live_with_pk_d
    val resString = getString(resId, fetchRemainCount)
    val factory = ConfirmDialogFragment.Factory
    val onConfirm = { dialog: DialogFragment ->
        with (this) {
            dialog.dismissAllowingStateLoss()
            PkMatchManager.rejectInvite()
        }
    }
    factory.create(resString, onClickConfirm = onConfirm)
        .show(childFragmentManager, "cancel_current_live")
}
