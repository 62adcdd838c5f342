/*
 * Marks the first frame rendered, checks play status for a connector request, then toasts if the
 * room is in PK or opens the party manage dialog.
 */
package com.km.live.ui.room

import app.invite.PartyHostManager
import app.navigation.toastRes
import com.km.core.function.live.PlayStatusChecker
import com.km.core.function.live.party.CalvaRixManageDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.R

internal suspend fun LiveHostFragment.partyManage() {
    PartyHostManager.stateHolder.isFirstFrameRendered = true
    // A null status ends the call silently.
    val info = PlayStatusChecker.checkPlayStatus(viewModel.roomId,
        RoomTypeEnum.Live, PlayStatusChecker.PlayStatusFromEnum.Connector) ?: return
    when {
        info.pkInfo.isInPk -> {
            toastRes(R.string.can_not_party_because_pk)
        }

        // Skips the dialog once state is saved, since committing it then would throw.
        childFragmentManager.isStateSaved -> return

        else -> {
            CalvaRixManageDialogFragment.newInstance()
                .show(childFragmentManager, "CalvaRixManageDialogFragment")
        }
    }
}
