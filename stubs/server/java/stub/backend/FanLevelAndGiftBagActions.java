// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the fan-club
// levels page and the first-charge gift bag.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CyvaLia.getLevelInfo (CyvaLiaApi.CyvaLiaMyLevelInfoResult: the levels of {@link Store#fanLevels} the
 * viewer reached in club cid and those still locked, and the viewer's standing with the intimacy of the
 * next level). Charge.chargeGiftBagPopup (FirstChargeGiftInfoWrap: the bag of {@link Store#chargeGiftBag},
 * type 1 "first charge", status 2 once received; no bag when none is set) and Charge.receiveChargeGiftBag
 * (refused with 6014001 until the user recharged, {@link Store#charged}; the gifts go to the backpack).
 */
final class FanLevelAndGiftBagActions {

    /** Receiving the gift bag before recharging (the app then opens the wallet). */
    static final int CODE_NOT_CHARGED = 6014001;
    static final String FIRST_CHARGE_KEY = "first_charge";

    private final Api api;
    private final Store store;

    private FanLevelAndGiftBagActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        FanLevelAndGiftBagActions a = new FanLevelAndGiftBagActions(api);
        api.add("CyvaLia.getLevelInfo", a::levelInfo);
        api.add("Charge.chargeGiftBagPopup", a::giftBagPopup);
        api.add("Charge.receiveChargeGiftBag", a::receiveGiftBag);
    }

    private Reply levelInfo(Req r) {
        Store.Account a = api.session(r);
        int cid = r.intParam("cid", 0);
        synchronized (store) {
            Store.FanClub c = store.fanClubs.get(cid);
            if (c == null) throw Api.error("This fan club does not exist.");
            Store.FanMember m = c.members.get(a.uid);
            int lv = m == null ? 0 : m.lv;
            List<Object> locked = new ArrayList<>();
            List<Object> unlocked = new ArrayList<>();
            Store.FanLevel own = null;
            Integer next = null;
            for (Store.FanLevel l : store.fanLevels) {
                (l.lv <= lv ? unlocked : locked).add(level(l, r));
                if (l.lv == lv) own = l;
                if (l.lv > lv && next == null) next = l.intimacy;
            }
            Map<String, Object> fansInfo = Json.obj(
                    "lv", lv,
                    "icon", own == null ? "" : Files.absolute(own.icon, r),
                    "name", c.name,
                    "rid", c.rid,
                    "intimacy", m == null ? 0 : m.intimacy,
                    "member_num", c.members.size(),
                    "auto_light", m != null && m.autoLight ? 1 : 0,
                    "uid", String.valueOf(a.uid));
            fansInfo.put("next_intimacy", next);
            return Reply.ok(Json.obj("lockedLevels", locked, "unlockLevels", unlocked, "fansInfo", fansInfo));
        }
    }

    private static Map<String, Object> level(Store.FanLevel l, Req r) {
        List<Object> benefits = new ArrayList<>();
        for (Map.Entry<String, String> b : l.benefits.entrySet()) benefits.add(Json.obj("text", b.getKey(), "image", Files.absolute(b.getValue(), r)));
        return Json.obj("lv", l.lv, "icon", Files.absolute(l.icon, r), "benefits", benefits);
    }

    private Reply giftBagPopup(Req r) {
        Store.Account a = api.session(r);
        synchronized (store) {
            Map<String, Object> wrap = Json.obj();
            if (store.chargeGiftBag.isEmpty()) {
                wrap.put("data", null);
                return Reply.ok(wrap);
            }
            List<Object> bag = new ArrayList<>();
            int worth = 0;
            for (Map.Entry<Integer, Integer> e : store.chargeGiftBag.entrySet()) {
                Store.Gift g = gift(e.getKey());
                worth += g.price * e.getValue();
                bag.add(Json.obj("item_name", g.name, "item_img", Files.absolute("/static/gift/" + g.id + ".png", r),
                        "item_type_name", "gift", "item_type", 1, "item_id", g.id, "item_num", e.getValue(), "item_days", 0));
            }
            wrap.put("data", Json.obj("giftBag", bag, "status", store.chargeGiftBagReceived.contains(a.uid) ? 2 : 1,
                    "originPrice", String.valueOf(worth), "title", "First charge gift bag", "taskKey", FIRST_CHARGE_KEY, "type", 1));
            return Reply.ok(wrap);
        }
    }

    private Reply receiveGiftBag(Req r) {
        Store.Account a = api.session(r);
        synchronized (store) {
            if (store.chargeGiftBag.isEmpty() || !FIRST_CHARGE_KEY.equals(r.param("taskKey", ""))) {
                throw Api.error("There is no such gift bag.");
            }
            if (!store.charged.contains(a.uid)) return Reply.fail(CODE_NOT_CHARGED, "Recharge first to get the gift bag.");
            if (!store.chargeGiftBagReceived.add(a.uid)) throw Api.error("You already received this gift bag.");
            Map<Integer, Integer> held = store.packageGifts.computeIfAbsent(a.uid, k -> new java.util.HashMap<>());
            store.chargeGiftBag.forEach((gid, num) -> held.merge(gid, num, Integer::sum));
            return Reply.ok(true);
        }
    }

    private Store.Gift gift(int id) {
        for (Store.Gift g : store.giftCatalog) if (g.id == id) return g;
        throw Api.error("This gift does not exist.");
    }
}
