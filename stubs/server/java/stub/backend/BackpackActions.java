// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the backpack's
// decorations: the cars and the other decorations a user owns from the dress-up mall, and wearing them.
package stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Car.getUserCarList (ProfileApi.CarListResult: the owned cars), the {Kind}.getList actions
 * (CommonPackageResult: every mall item of the kind, own 1 for those owned) and {Kind}.setUse (id) /
 * cancelUse for cars and those kinds. Kinds are the mall's item types (DressUpType.of): 5 car, 6 home
 * pendant, 7 home background, 8 card pendant, 9 card background, 10 colour nick, 11 room-list pendant,
 * 12 room pendant. What a user owns is {@link Store#mallOwned} (until when), what he wears
 * {@link Store#itemsInUse}.
 */
final class BackpackActions {

    static final int CAR = 5;

    private final Api api;
    private final Store store;

    private BackpackActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        BackpackActions b = new BackpackActions(api);
        api.add("Car.getUserCarList", b::carList);
        kind(api, b, "Car", CAR, false);
        kind(api, b, "HomePendant", 6, true);
        kind(api, b, "HomeBg", 7, true);
        kind(api, b, "CardPendant", 8, true);
        kind(api, b, "CardBg", 9, true);
        kind(api, b, "ColorNick", 10, true);
        kind(api, b, "RoomListPendant", 11, true);
        kind(api, b, "RoomPendant", 12, true);
    }

    private static void kind(Api api, BackpackActions b, String module, int type, boolean list) {
        if (list) api.add(module + ".getList", r -> b.list(r, type));
        api.add(module + ".setUse", r -> b.setUse(r, type));
        api.add(module + ".cancelUse", r -> b.cancelUse(r, type));
    }

    private Reply carList(Req r) {
        Store.Account a = api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.MallItem item : store.mallItems) {
            long until = ownedUntil(a.uid, item);
            if (item.itemType != CAR || until <= Store.now()) continue;
            list.add(Json.obj(
                    "car_id", item.id,
                    "name", item.name,
                    "pic_url", Files.absolute(item.url, r),
                    "resource_url", "",
                    "resource_type", 0,
                    "using", inUse(a.uid, CAR) == item.id ? 1 : 0,
                    "expire_time", until));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply list(Req r, int type) {
        Store.Account a = api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.MallItem item : store.mallItems) {
            if (item.itemType != type) continue;
            long until = ownedUntil(a.uid, item);
            boolean own = until > Store.now();
            list.add(Json.obj(
                    "id", item.id,
                    "own", own ? 1 : 0,
                    "name", item.name,
                    "pic_url", Files.absolute(item.url, r),
                    "resource_url", "",
                    "resource_type", 0,
                    "type", type,
                    "expire_sec", own ? until - Store.now() : 0,
                    "using", own && inUse(a.uid, type) == item.id ? 1 : 0,
                    "expire_time", own ? until : 0));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /** Wears an owned item of the kind, in place of the one worn before. */
    private Reply setUse(Req r, int type) {
        Store.Account a = api.session(r);
        int id = r.intParam("id", 0);
        Store.MallItem item = null;
        for (Store.MallItem i : store.mallItems) {
            if (i.id == id && i.itemType == type) item = i;
        }
        if (item == null || ownedUntil(a.uid, item) <= Store.now()) throw Api.error("You do not own this item.");
        store.itemsInUse.computeIfAbsent(a.uid, k -> new HashMap<>()).put(type, id);
        return Reply.ok(true);
    }

    private Reply cancelUse(Req r, int type) {
        Store.Account a = api.session(r);
        Map<Integer, Integer> worn = store.itemsInUse.get(a.uid);
        if (worn != null) worn.remove(type);
        return Reply.ok(true);
    }

    private long ownedUntil(int uid, Store.MallItem item) {
        return store.mallOwned.getOrDefault(uid, Map.of()).getOrDefault(item.id, 0L);
    }

    private int inUse(int uid, int type) {
        return store.itemsInUse.getOrDefault(uid, Map.of()).getOrDefault(type, 0);
    }
}
