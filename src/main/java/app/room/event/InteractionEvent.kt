package app.room.event

import kf.c_2

/**
 * uid and resource are public; interactionTool is private to the class.
 */
class InteractionEvent(
    @field:c_2("uid") val uid: Int,
    @field:c_2("resource") val resource: String,
    @field:c_2("interactionTool") private val interactionTool: Int
) : RoomEvent
