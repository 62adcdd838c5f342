// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the texts of
// a room shared by the voice and the video live rooms: the room notice and the text barrage.
package stub.backend;

import java.util.List;

/**
 * RoomApi.updateRoomBulletin (the owner sets the room notice, kept on the {@link Store.Room}) and
 * Live.sendTextBarrage (a room barrage, type 1, or a platform barrage, type 2, priced by
 * {@link Store.Config}'s barrage prices in coins; the text joins the room's recent messages).
 */
final class RoomTextActions {

    static final int BARRAGE_ROOM = 1;
    static final int BARRAGE_PLATFORM = 2;
    /** How many recent messages a room keeps. */
    static final int RECENT = 20;

    private final Api api;

    private RoomTextActions(Api api) {
        this.api = api;
    }

    static RoomTextActions register(Api api) {
        RoomTextActions t = new RoomTextActions(api);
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
        return Reply.ok(Json.obj());
    }
}
