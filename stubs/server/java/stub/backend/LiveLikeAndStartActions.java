// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the likes
// of a live room and the anchor's start of a live from the prepare page.
package stub.backend;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * RoomApi.doLike (RoomViewModel.sendLikes: a viewer's taps on the room, sent every 1.1 s, at most
 * 10 a time): num likes to the live room rid, added up in {@link Store.Room#likes}. DoLikeResult:
 * data.num, the room's likes now, as a string.
 * RoomApi.createRoom (the prepare page's "start live", LiveStartFragment): opens the caller's live room
 * (made on first use, its id the caller's uid) named rname; with live_notice_status 1 the notice
 * live_notice goes to the caller's fans (as Live.sendCreateTips). A live of the room still running:
 * 6004021 (the app offers to end it or go back in). LiveJoinRoomResult, as RoomApi.joinRoom answers
 * the owner.
 */
final class LiveLikeAndStartActions {

    /** The code of a start refused because the caller's live is still running. */
    static final int ROOM_RUNNING = 6004021;

    private final Api api;
    private final LiveRoomActions liveRooms;

    private LiveLikeAndStartActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.liveRooms = liveRooms;
    }

    static void register(Api api, LiveRoomActions liveRooms) {
        LiveLikeAndStartActions a = new LiveLikeAndStartActions(api, liveRooms);
        api.add("RoomApi.doLike", a::doLike);
        api.add("RoomApi.createRoom", a::createRoom);
    }

    private Reply doLike(Req r) {
        api.session(r);
        int num = r.intParam("num", 0);
        synchronized (api.store) {
            Store.Room room = api.store.rooms.get(r.intParam("rid", 0));
            if (room == null || !room.living) throw Api.error("The live has ended.");
            if (num <= 0) throw Api.error("Nothing to like.");
            room.likes += num;
            return Reply.ok(Json.obj("num", String.valueOf(room.likes)));
        }
    }

    private Reply createRoom(Req r) {
        Store.Account a = api.session(r);
        String name = r.param("rname", "").trim();
        if (name.isEmpty()) throw Api.error("Name your room.");
        synchronized (api.store) {
            Store.Room room = api.store.roomOf(a.uid);
            if (room == null) {
                room = new Store.Room(a.uid, a.uid, name, 0, "");
                api.store.addRoom(room);
            } else if (room.living) {
                throw new Reply.Error(ROOM_RUNNING, "Your live is still running.");
            }
            room.name = name;
            room.mode = 0;
            if (r.intParam("live_notice_status", 0) == 1) {
                Set<Integer> fans = new LinkedHashSet<>();
                for (Map.Entry<Integer, Set<Integer>> e : api.store.following.entrySet()) {
                    if (e.getValue().contains(a.uid)) fans.add(e.getKey());
                }
                room.pushes.add(new Object[] {r.param("live_notice", ""), fans});
            }
            Store.Room opened = room;
            LiveRoomActions.LiveRoom lr = liveRooms.rooms.computeIfAbsent(room.rid, k -> new LiveRoomActions.LiveRoom(opened));
            room.living = true;
            lr.openedAt = Store.now();
            lr.fansAtOpen = api.store.fansCount(a.uid);
            lr.visitors.clear();
            lr.members.add(a.uid);
            lr.visitors.add(a.uid);
            api.rtc.joined(room, a.uid);
            return Reply.ok(liveRooms.joinResult(lr, a, r));
        }
    }
}
