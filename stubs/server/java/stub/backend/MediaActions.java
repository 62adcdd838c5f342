// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the backpack
// gifts (the legacy backpack screen /app/myPack and the room gift panel's backpack tab).
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gift.getPackageGift: the gifts in the caller's backpack ({@link Store#packageGifts}), each with its
 * catalog entry ({@link Store#giftCatalog}) and the number held, as LiveGiftBackpackResult
 * ({"list": [GiftItem]}) and PackGiftItem.parseFromJson read them. Gifts held 0 times are left out.
 */
final class MediaActions {

    private final Api api;

    private MediaActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        MediaActions m = new MediaActions(api);
        api.add("Gift.getPackageGift", m::packageGifts);
    }

    private Reply packageGifts(Req r) {
        Store.Account a = api.session(r);
        List<Object> list = new ArrayList<>();
        synchronized (api.store) {
            Map<Integer, Integer> held = api.store.packageGifts.getOrDefault(a.uid, Map.of());
            for (Store.Gift g : api.store.giftCatalog) {
                int num = held.getOrDefault(g.id, 0);
                if (num <= 0) continue;
                String image = Files.absolute("/static/gift/" + g.id + ".png", r);
                list.add(Json.obj("id", g.id, "gid", g.id, "bid", g.id, "name", g.name, "image", image,
                        "price", g.price, "bean", g.price, "num", num, "type", 0, "giftType", 0));
            }
        }
        return Reply.ok(Json.obj("list", list));
    }
}
