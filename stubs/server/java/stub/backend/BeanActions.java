// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the rainbow
// bean exchange: the user's beans with what they can be exchanged for, and the exchange.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bean.changeList (BeanApi.BeanChangeListResult: the user's beans and the offers of
 * {@link Store#beanOffers}, counts as strings) and Bean.change (id of an offer: takes its beans from the
 * wallet and records the exchange in {@link Store#beanExchanges}).
 */
final class BeanActions {

    static final int PAGE_SIZE = 20;

    private final Api api;
    private final Store store;

    private BeanActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        BeanActions b = new BeanActions(api);
        api.add("Bean.changeList", b::changeList);
        api.add("Bean.change", b::change);
    }

    private Reply changeList(Req r) {
        Store.Account a = api.session(r);
        int page = Math.max(1, r.intParam("page", 1));
        List<Store.BeanOffer> all = store.beanOffers;
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Store.BeanOffer o : all.subList(from, to)) list.add(offerJson(o, r));
        return Reply.ok(Json.obj(
                "bean", store.wallet(a.uid).beans,
                "pageInfo", Json.obj("page", page, "size", PAGE_SIZE, "total", all.size(), "finished", to >= all.size() ? 1 : 0),
                "list", list));
    }

    private Reply change(Req r) {
        Store.Account a = api.session(r);
        int id = r.intParam("id", 0);
        Store.BeanOffer offer = null;
        for (Store.BeanOffer o : store.beanOffers) {
            if (o.id == id) offer = o;
        }
        if (offer == null) throw Api.error("This exchange is not available.");
        Store.Wallet wallet = store.wallet(a.uid);
        if (wallet.beans < offer.beans) throw Api.error("Not enough rainbow beans.");
        wallet.beans -= offer.beans;
        store.beanExchanges.computeIfAbsent(a.uid, k -> new ArrayList<>()).add(offer.id);
        return Reply.ok(true);
    }

    private static Map<String, Object> offerJson(Store.BeanOffer o, Req r) {
        return Json.obj(
                "item_type", o.itemType,
                "item_id", o.itemId,
                "item_days", String.valueOf(o.days),
                "item_num", String.valueOf(o.num),
                "bean_num", String.valueOf(o.beans),
                "item_img", Files.absolute(o.itemImg, r),
                "item_name", o.itemName,
                "id", o.id);
    }
}
