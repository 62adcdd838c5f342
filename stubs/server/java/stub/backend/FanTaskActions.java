// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the daily
// fan-club tasks a club's sheet lists.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The "tasks" of CyvaLia.getCyvaLiaInfo (FanClubActions; CyvaLiaApi.WelviLioTask): the {@link Store#fanTasks}
 * with the viewer's progress today, counted from what the stand-in stored: 1 light-up sign, the club's
 * light-up gifts (FanJoinActions) he sent the anchor today; 2 watch the live, whether he came into the
 * anchor's open room during its current live; 3 share the room, his RoomApi.shareLive of the room today;
 * 4 send gifts, the gifts he sent the anchor today. A member's finished task gives its reward to his
 * intimacy once a day, when the club's tasks are next answered (the app has no claim button).
 */
final class FanTaskActions {

    private static final long DAY = 24 * 3600;

    private final Api api;
    private final LiveRoomActions liveRooms;

    private FanTaskActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.liveRooms = liveRooms;
    }

    /** Registers no action of its own: CyvaLia.getCyvaLiaInfo asks {@link #tasks}. */
    static FanTaskActions register(Api api, LiveRoomActions liveRooms) {
        return new FanTaskActions(api, liveRooms);
    }

    /**
     * The tasks of the club of room cid (null: the room's anchor has no club) as uid sees them today; a
     * member's finished tasks not yet rewarded today add their reward to his intimacy.
     */
    List<Object> tasks(Store.FanClub club, int cid, int uid) {
        Store store = api.store;
        Store.Room room = store.rooms.get(cid);
        int anchor = room == null ? cid : room.ownerUid;
        long today = Store.now() - Store.now() % DAY;
        Store.FanMember m = club == null ? null : club.members.get(uid);
        List<Object> list = new ArrayList<>();
        for (Store.FanTask t : store.fanTasks) {
            int done = progress(t.type, club, cid, anchor, uid, today);
            boolean finished = done >= t.target;
            if (finished && m != null && !Long.valueOf(today).equals(m.taskRewards.get(t.type))) {
                m.taskRewards.put(t.type, today);
                m.intimacy += t.reward;
                m.dayIntimacy += t.reward;
            }
            list.add(Json.obj(
                    "type", t.type,
                    "name", t.name,
                    "rule_tips", t.ruleTips + " (" + Math.min(done, t.target) + "/" + t.target + ")",
                    "gain_tips", "Intimacy +" + t.reward,
                    "button", t.button,
                    "finished", finished ? 1 : 0));
        }
        return list;
    }

    private int progress(int type, Store.FanClub club, int cid, int anchor, int uid, long today) {
        Store store = api.store;
        switch (type) {
            case 1:
            case 4: {
                Store.Gift light = FanJoinActions.lightGift(store, club);
                int n = 0;
                for (Store.GiftRecord g : store.gifts) {
                    if (g.fromUid != uid || g.toUid != anchor || g.time < today) continue;
                    if (type == 4 || (light != null && g.giftId == light.id)) n += g.count;
                }
                return n;
            }
            case 2: {
                LiveRoomActions.LiveRoom lr = liveRooms.rooms.get(cid);
                if (lr != null && lr.room.living && lr.visitors.contains(uid)) return 1;
                ChatRoomActions.VoiceRoom vr = api.chatRooms.rooms.get(cid);
                return vr != null && vr.room.living && vr.visitors.contains(uid) ? 1 : 0;
            }
            case 3: {
                int n = 0;
                for (int i = 0; i < store.liveShares.size() && i < store.liveShareTimes.size(); i++) {
                    int[] s = store.liveShares.get(i);
                    if (s[0] == uid && s[1] == cid && store.liveShareTimes.get(i) >= today) n++;
                }
                return n;
            }
            default:
                return 0;
        }
    }
}
