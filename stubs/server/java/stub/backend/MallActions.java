// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the dress-up
// mall: its categories, the items of a category and buying an item with coins (for oneself or a friend).
package stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Store.getStoreCategory (StoreApi.MallCategoryResult: the category tree), Store.getStoreItemsByCate
 * (StoreItemByCateResult, with the viewer's days left on items he owns) and Store.buyItem (form fields
 * id, duration in days, to_uid for a gift; answers the buyer's balance). The catalog is
 * {@link Store#mallCategories} / {@link Store#mallItems}, empty until items are added; owned items are
 * {@link Store#mallOwned}. Too few coins is the app's code 6006002 (GiftRouter opens the wallet).
 */
final class MallActions {

    /** The app's "balance not enough" status (GiftRouter.handleGiftResult). */
    static final int CODE_NO_BALANCE = 6006002;

    private final Api api;
    private final Store store;

    private MallActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        MallActions m = new MallActions(api);
        api.add("Store.getStoreCategory", m::categories);
        api.add("Store.getStoreItemsByCate", m::items);
        api.add("Store.buyItem", m::buy);
    }

    private Reply categories(Req r) {
        api.session(r);
        return Reply.ok(Json.obj("category", children(0)));
    }

    private List<Object> children(int pid) {
        List<Object> list = new ArrayList<>();
        for (Store.MallCategory c : store.mallCategories) {
            if (c.pid == pid) list.add(Json.obj("id", c.id, "name", c.name, "pid", c.pid, "children", children(c.id)));
        }
        return list;
    }

    private Reply items(Req r) {
        Store.Account a = api.session(r);
        int cate = r.intParam("cate_id", 0);
        Map<Integer, Long> owned = store.mallOwned.getOrDefault(a.uid, Map.of());
        List<Object> list = new ArrayList<>();
        for (Store.MallItem item : store.mallItems) {
            if (item.cateId == cate) list.add(itemJson(item, owned.getOrDefault(item.id, 0L), r));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply buy(Req r) {
        Store.Account a = api.session(r);
        int id = r.intParam("id", 0);
        Store.MallItem item = null;
        for (Store.MallItem i : store.mallItems) {
            if (i.id == id) item = i;
        }
        if (item == null || !item.allowBuy) throw Api.error("This item is not on sale.");
        Integer price = item.prices.get(r.intParam("duration", 0));
        if (price == null) throw Api.error("This item is not sold for that many days.");
        int to = r.intParam("to_uid", 0);
        if (to != 0 && to != a.uid) {
            if (!item.allowSend) throw Api.error("This item cannot be given.");
            if (store.account(to) == null) throw Api.error("This user does not exist.");
        } else {
            to = a.uid;
        }
        Store.Wallet wallet = store.wallet(a.uid);
        if (wallet.coins < price) throw new Reply.Error(CODE_NO_BALANCE, "Not enough coins.");
        wallet.coins -= price;
        // another purchase extends what is still owned
        Map<Integer, Long> owned = store.mallOwned.computeIfAbsent(to, k -> new HashMap<>());
        long from = Math.max(Store.now(), owned.getOrDefault(item.id, 0L));
        owned.put(item.id, from + r.intParam("duration", 0) * 86400L);
        return Reply.ok(Json.obj("balance", wallet.coins));
    }

    /** StoreApi.StoreItemNetBean; one info entry describing the item itself. */
    private static Map<String, Object> itemJson(Store.MallItem item, long ownedUntil, Req r) {
        List<Object> prices = new ArrayList<>();
        int firstDays = 0;
        for (Map.Entry<Integer, Integer> p : item.prices.entrySet()) {
            if (prices.isEmpty()) firstDays = p.getKey();
            prices.add(Json.obj("day", p.getKey(), "price", p.getValue(), "delPrice", p.getValue()));
        }
        long left = Math.max(0, ownedUntil - Store.now());
        return Json.obj(
                "id", String.valueOf(item.id),
                "name", item.name,
                "item_type", item.itemType,
                "item_id", String.valueOf(item.id),
                "cate_id", String.valueOf(item.cateId),
                "type", 1,
                "start_time", 0,
                "end_time", ownedUntil,
                "left_days", (int) ((left + 86399) / 86400),
                "tag", item.tag,
                "description", item.description,
                "prices", prices,
                "url", Files.absolute(item.url, r),
                "info", List.of(Json.obj(
                        "item_id", item.id,
                        "item_name", item.name,
                        "item_img", Files.absolute(item.url, r),
                        "num_unit", 0,
                        "item_type", item.itemType,
                        "item_type_name", "",
                        "resource_url", "",
                        "resource_type", 0,
                        "item_num", 1,
                        "item_days", firstDays,
                        "expand", Json.obj())),
                "allow_send", item.allowSend ? 1 : 0,
                "allow_buy", item.allowBuy ? 1 : 0);
    }
}
