// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file tells a video live
// room who has just come in, as the real service does.
package stub.backend;

/**
 * A user entering a video live room (Desc 10402, "SERVER_IM_USER_ENTER", data: the entrant as the room's
 * order.UserProfile), sent to everyone in the room after RoomApi.joinRoom; the room shows it in its entry
 * barrage (the anchor's own entry shows nowhere, the app skips it).
 */
final class EntryBarrageActions {
    static final int USER_ENTER = 10402;

    private EntryBarrageActions() {
    }

    /** Tells everyone in [lr] that [a] came in. */
    static void entered(LiveRoomActions rooms, LiveRoomActions.LiveRoom lr, Store.Account a, Req r) {
        rooms.tell(lr.room, USER_ENTER, rooms.roomUser(lr, a, r));
    }
}
