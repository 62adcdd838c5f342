/*
 * Pushes one RefreshEvent onto the controller's event flow.
 */
package app.liveroom

import app.gift.event.RefreshEvent

internal suspend fun LiveRoomController.emitRefreshLambda() {
    eventFlow().emit(RefreshEvent)
}
