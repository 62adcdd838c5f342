/*
 * Marks PK matching busy and checks play status for a PK request. It then toasts if the room is in
 * a connector session, or shows the PK mode dialog on the parent fragment manager.
 */
package com.km.live.ui.room

import app.live.pk.PkMatchManager
import app.navigation.toastRes
import com.km.core.function.live.PlayStatusChecker
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.R
import com.km.live.ui.pk.mode.PrileTecModeDlgFragment

internal suspend fun LiveHostFragment.pkModeCheck(roomId: Int) {
    PkMatchManager.setBusy(true)
    val info = PlayStatusChecker.checkPlayStatus(roomId,
        RoomTypeEnum.Live, PlayStatusChecker.PlayStatusFromEnum.PK) ?: return
    when {
        info.connectorInfo.isInConnector -> {
            toastRes(R.string.can_not_pk_because_party)
        }

        // Returns without showing once the parent's state is saved.
        parentFragmentManager.isStateSaved -> return

        else -> {
            PrileTecModeDlgFragment()
                .show(parentFragmentManager, "PrileTecModeDlgFragment")
        }
    }
}
