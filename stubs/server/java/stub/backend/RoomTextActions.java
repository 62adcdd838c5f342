// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the texts of
// a room shared by the voice and the video live rooms: the room notice and the text barrage.
package stub.backend;

import java.util.List;

/**
 * RoomApi.updateRoomBulletin (the owner sets the room notice, kept on the {@link Store.Room}) and
 * Live.sendTextBarrage (a room barrage, type 1, or a platform barrage, type 2, priced by
 * {@link Store.Config}'s barrage prices in coins; the text joins the room's recent messages and goes
 * to the room's IM group as RoomMsgRoomBarrage, Desc 10514: a voice room's with liveMode 1, else the
 * video room's).
 */
final class RoomTextActions {

    static final int BARRAGE_ROOM = 1;
    static final int BARRAGE_PLATFORM = 2;
    static final int ROOM_BARRAGE = 10514;
    /** How many seconds a barrage stays on screen (its showDuration). */
    static final int SHOW_SECONDS = 5;
    /** How many recent messages a room keeps. */
    static final int RECENT = 20;

    private final Api api;
    private final LiveRoomActions liveRooms;

    private RoomTextActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.liveRooms = liveRooms;
    }

    static RoomTextActions register(Api api, LiveRoomActions liveRooms) {
        RoomTextActions t = new RoomTextActions(api, liveRooms);
        api.add("RoomApi.updateRoomBulletin", t::updateBulletin);
        api.add("Live.sendTextBarrage", t::sendBarrage);
        return t;
    }

    /** ChatRoomNoticeBean. */
    private Reply updateBulletin(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = api.store.rooms.get(r.intParam("rid", 0));
        if (room == null) throw Api.error("The room is not available.");
        if (room.ownerUid != a.uid) throw Api.error("Only the room owner can change the notice.");
        room.bulletin = r.param("bulletin", "");
        return Reply.ok(Json.obj("bulletin", room.bulletin, "bulletin_pic", ""));
    }

    private Reply sendBarrage(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = api.store.rooms.get(r.intParam("rid", 0));
        if (room == null) throw Api.error("The room is not available.");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) throw Api.error("Please enter a message.");
        int type = r.intParam("type", BARRAGE_ROOM);
        int price;
        if (type == BARRAGE_ROOM) {
            price = api.store.config.barrageNormalPrice;
        } else if (type == BARRAGE_PLATFORM) {
            price = api.store.config.barragePlatformPrice;
        } else {
            throw Api.error("Unknown barrage type.");
        }
        Store.Wallet w = api.store.wallet(a.uid);
        if (w.coins < price) throw Api.error("Not enough coins.");
        w.coins -= price;
        List<Object[]> recent = room.recentMessages;
        recent.add(new Object[] {a.uid, content});
        while (recent.size() > RECENT) recent.remove(0);
        java.util.Map<String, Object> barrage = Json.obj("from", MomentActions.userJson(a), "rid", room.rid, "text", content, "type", type,
                "showDuration", SHOW_SECONDS);
        ChatRoomActions.VoiceRoom vr = api.chatRooms.rooms.get(room.rid);
        if (r.intParam("liveMode", 0) == 1 && vr != null) RoomActions.send(vr, ROOM_BARRAGE, barrage);
        else liveRooms.tell(room, ROOM_BARRAGE, barrage);
        return Reply.ok(Json.obj());
    }
}
