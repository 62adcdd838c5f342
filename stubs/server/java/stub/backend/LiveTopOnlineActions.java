// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file sends a video live
// room's online users into the room's IM group when someone comes or goes, as the real service does.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A video live room's online users (Desc 10406, LiveMsgTopOnline: topUsers as LiveUserInfo, userCnt),
 * sent to everyone in the room after a viewer enters or leaves it (RoomApi.joinRoom / leaveRoom); the
 * room's top bar shows the count and the viewers' avatars (LiveHostFragment.onTopOnline).
 */
final class LiveTopOnlineActions {
    private LiveTopOnlineActions() {
    }

    /** Tells everyone in [lr] who is in the room now, in the order they came. */
    static void topOnline(Api api, LiveRoomActions rooms, LiveRoomActions.LiveRoom lr, Req r) {
        List<Object> users = new ArrayList<>();
        for (int uid : new ArrayList<>(lr.members)) {
            Store.Account a = api.store.account(uid);
            if (a == null) continue;
            users.add(Json.obj("uid", a.uid, "nick", a.profile.nick, "headImg", Files.absolute(a.profile.headImg, r)));
        }
        rooms.tell(lr.room, VoiceTopOnlineActions.TOP_ONLINE, Json.obj("topUsers", users, "userCnt", users.size()));
    }
}
