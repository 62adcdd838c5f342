// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file sends a voice room's
// online users into the room's IM group when someone comes or goes, as the real service does.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A voice room's online users (Desc 10406, LiveMsgTopOnline: topUsers as UserProfile, userCnt), sent
 * to the room's members after someone enters or leaves it; the room page's header shows them
 * (LiveRoomController -> TopOnlineCollector -> ChatState.chat.peers).
 */
final class VoiceTopOnlineActions {
    static final int TOP_ONLINE = 10406;

    private VoiceTopOnlineActions() {
    }

    /** Tells the members of [vr] who is in the room now, in the order they came. */
    static void topOnline(Api api, ChatRoomActions.VoiceRoom vr, Req r) {
        List<Object> users = new ArrayList<>();
        for (int uid : new ArrayList<>(vr.members)) {
            Store.Account a = api.store.account(uid);
            if (a == null) continue;
            users.add(Json.obj("uid", a.uid, "nick", a.profile.nick, "headImg", Files.absolute(a.profile.headImg, r)));
        }
        RoomActions.send(vr, TOP_ONLINE, Json.obj("topUsers", users, "userCnt", users.size()));
    }
}
