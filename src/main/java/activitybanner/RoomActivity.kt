package activitybanner

/**
 * An in-room activity of the live room, as its banner, float and progress slots show it.
 * No source for it exists in the code: no live-room API or IM message describes one, so nothing
 * creates it yet (RoomViewModel.activityState() stays null and the three slots show nothing).
 */
class RoomActivity(
    /** The activity's picture. */
    val imageUrl: String,
    /** The red packet a tap robs; null robs the room's current one, as robRedPacket takes it. */
    val packetId: String? = null,
    /** How far the activity is, 0 to 1; null: the progress slot shows nothing. */
    val progress: Float? = null,
)
