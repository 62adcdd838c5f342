/*
 * Composition locals whose defaults match ChatPanelState's initial mode and roomType, plus a null
 * seat and false flag.
 */
package app.chat

import androidx.compose.runtime.staticCompositionLocalOf
import app.room.role.RoomRole
import live.seat.SeatState

val defaultMode = staticCompositionLocalOf { RoomRole.Normal }
val defaultPlayer = staticCompositionLocalOf<SeatState?> { null }
val defaultRoomType = staticCompositionLocalOf { MicMode.FREE }
val defaultFlag = staticCompositionLocalOf { false }
