// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the gift
// panel's title banner and level bar of the chosen gift.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gift.getGiftTitle (GiftApi.getGiftTitle, GiftTitleAndLevelBean: what the gift panel shows above the
 * gifts when one is chosen): rid the room, uids the receivers, target_id the gift, type its GiftType
 * code (3 and 4 send a reward config id, no catalog gift), bid a backpack entry.
 * <ul>
 * <li>titleInfo: the gift's banner of {@link Store#giftTitles}, null without one.</li>
 * <li>levelInfo, for one receiver and a catalog gift (else null), by the kinds the panel draws (lv_type):
 * 4 fan-club intimacy, when the gift is the light-up gift of the room's club, sent to its anchor by a
 * member (lv and intimacy of the member, next from {@link Store#fanLevels}, +1 a gift, as FanJoinActions
 * counts); 5 relationship intimacy, for a relationship gift (the gifts the two sent each other, +1 a gift);
 * else 1, the contribution (coins the sender gave the receiver, + the gift's price). Levels of 5 and 1 are
 * {@link Store#giftLevels}; next_val 0 at the top level.</li>
 * </ul>
 */
final class GiftTitleActions {

    static final int LV_CONTRIBUTION = 1;
    static final int LV_FAN_CLUB = 4;
    static final int LV_RELATIONSHIP = 5;

    private final Api api;

    private GiftTitleActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        GiftTitleActions g = new GiftTitleActions(api);
        api.add("Gift.getGiftTitle", g::giftTitle);
    }

    private Reply giftTitle(Req r) {
        Store.Account a = api.session(r);
        Store store = api.store;
        int type = r.intParam("type", 1);
        int target = r.intParam("target_id", 0);
        Store.Gift gift = null;
        if (type != 3 && type != 4) {
            for (Store.Gift g : store.giftCatalog) if (g.id == target) gift = g;
        }
        List<Integer> to = new ArrayList<>();
        for (String s : r.param("uids", "").split(",")) {
            if (!s.isBlank() && Integer.parseInt(s.trim()) > 0) to.add(Integer.parseInt(s.trim()));
        }
        Map<String, Object> level = null;
        if (gift != null && to.size() == 1 && to.get(0) != a.uid) {
            level = level(store, r.intParam("rid", 0), a.uid, to.get(0), gift);
        }
        Store.GiftTitle t = gift == null ? null : store.giftTitles.get(gift.id);
        Map<String, Object> title = t == null ? null : Json.obj("img", Files.absolute(t.img, r), "title", t.title,
                "sub_title", t.subTitle, "target_url", t.targetUrl);
        return Reply.ok(Json.obj("titleInfo", title, "levelInfo", level));
    }

    /** GiftLevelInfoBean of fromUid sending gift to toUid in room rid. */
    private static Map<String, Object> level(Store store, int rid, int fromUid, int toUid, Store.Gift gift) {
        Store.FanClub club = store.fanClubs.get(rid);
        Store.Room room = store.rooms.get(rid);
        int anchor = room == null ? rid : room.ownerUid;
        Store.FanMember m = club == null ? null : club.members.get(fromUid);
        if (m != null && toUid == anchor && FanJoinActions.lightGift(store, club) == gift) {
            int next = 0;
            for (Store.FanLevel l : store.fanLevels) {
                if (l.lv > m.lv) {
                    next = l.intimacy;
                    break;
                }
            }
            return Json.obj("lv", m.lv, "val", m.intimacy, "next_val", next, "lv_type", LV_FAN_CLUB, "add_val", 1);
        }
        long value = 0;
        for (Store.GiftRecord g : store.gifts) {
            if (gift.relType != 0) {
                if ((g.fromUid == fromUid && g.toUid == toUid) || (g.fromUid == toUid && g.toUid == fromUid)) value += g.count;
            } else if (g.fromUid == fromUid && g.toUid == toUid) {
                for (Store.Gift c : store.giftCatalog) if (c.id == g.giftId) value += (long) c.price * g.count;
            }
        }
        int lv = 0;
        int next = 0;
        for (int start : store.giftLevels) {
            if (value >= start) {
                lv++;
            } else {
                next = start;
                break;
            }
        }
        return Json.obj("lv", lv, "val", value, "next_val", next,
                "lv_type", gift.relType != 0 ? LV_RELATIONSHIP : LV_CONTRIBUTION, "add_val", gift.relType != 0 ? 1 : gift.price);
    }
}
