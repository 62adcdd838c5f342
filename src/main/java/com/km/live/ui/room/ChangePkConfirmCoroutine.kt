/*
 * Runs the same count check and confirm dialog as cancelLiveConfirm, but marks PK matching busy
 * first. On confirm it dismisses the dialog and starts a new match, and the dialog is shown under
 * the tag change_pk_user.
 */
package com.km.live.ui.room

import androidx.fragment.app.DialogFragment
import app.live.pk.PkMatchManager
import app.navigation.toastRes
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.live.R

internal suspend fun LiveHostFragment.changePkConfirm() {
    // Set before the suspending fetch, so the busy flag holds on every path, including the
    // exhausted toast.
    PkMatchManager.setBusy(true)
    val fetchRemainCount = PkMatchManager.fetchRemainCount()
    if (fetchRemainCount == null || fetchRemainCount <= 0) {
        toastRes(R.string.cancel_pk_num_exhaust_2)
    } else {
        val resId = R.string.cancel_current_live_with_pk_d
        val resString = getString(resId, fetchRemainCount)
        val factory = ConfirmDialogFragment.Factory
        val onConfirm = { dialog: DialogFragment ->
            with (this) {
                dialog.dismissAllowingStateLoss()
                PkMatchManager.startMatch()
            }
        }
        factory.create(resString, onClickConfirm = onConfirm)
            .show(childFragmentManager, "change_pk_user")
    }
}
