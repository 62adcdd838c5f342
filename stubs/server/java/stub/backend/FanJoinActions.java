// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers joining an
// anchor's fan club with its light-up gift, and the gifts offered to send back in a room.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A fan club's light-up gift ({@link Store.FanClub#lightGiftId}, or the first {@link Store#giftCatalog}
 * gift while none is set) is answered by CyvaLia.getCyvaLiaInfo (FanClubActions) as
 * CyvaLiaApi.WelviLioLightUpGift; sending it to the club's anchor with RoomApi.sendGift
 * (LiveRoomActions) makes the sender a member at level 1, each gift sent adding one to the intimacy (as
 * the stand-in counts intimacy elsewhere: the number of gifts). Gift.getBackGift (BackGiftList: the
 * room's plain catalog gifts, one of each).
 */
final class FanJoinActions {

    private final Api api;

    private FanJoinActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        FanJoinActions f = new FanJoinActions(api);
        api.add("Gift.getBackGift", f::backGifts);
    }

    /** The club's light-up gift: its own, else the first catalog gift; null with an empty catalog. */
    static Store.Gift lightGift(Store store, Store.FanClub club) {
        Store.Gift first = null;
        for (Store.Gift g : store.giftCatalog) {
            if (club != null && g.id == club.lightGiftId) return g;
            if (first == null) first = g;
        }
        return first;
    }

    /** CyvaLiaApi.WelviLioLightUpGift of the club (cid a room without a club yet: null club). */
    static Map<String, Object> lightGiftJson(Store store, Store.FanClub club, Req r) {
        Store.Gift g = lightGift(store, club);
        if (g == null) return null;
        return Json.obj("id", g.id, "name", g.name, "price", g.price, "price_text", String.valueOf(g.price),
                "image", Files.absolute("/static/gift/" + g.id + ".png", r));
    }

    /**
     * A room gift (RoomApi.sendGift in room rid) of qty to toUid: the light-up gift of the room's club
     * sent to its anchor makes the sender a member, or adds to his intimacy.
     */
    static void giftSent(Store store, int rid, int fromUid, int toUid, Store.Gift gift, int qty) {
        Store.FanClub club = store.fanClubs.get(rid);
        if (club == null || fromUid == toUid) return;
        Store.Room room = store.rooms.get(rid);
        int anchor = room == null ? rid : room.ownerUid;
        Store.Gift light = lightGift(store, club);
        if (toUid != anchor || light == null || light.id != gift.id) return;
        Store.FanMember m = club.members.computeIfAbsent(fromUid, uid -> new Store.FanMember());
        m.intimacy += qty;
        m.dayIntimacy += qty;
    }

    /** BackGiftList: the plain gifts of the room gift panel (no relationship gifts), one of each. */
    private Reply backGifts(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.Gift g : api.store.giftCatalog) {
            if (g.relType != 0) continue;
            list.add(Json.obj("id", g.id, "name", g.name, "image", Files.absolute("/static/gift/" + g.id + ".png", r),
                    "price", g.price, "qty", 1));
        }
        return Reply.ok(Json.obj("list", list));
    }
}
