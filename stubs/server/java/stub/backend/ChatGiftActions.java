// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the gift sent
// in a private chat.
package stub.backend;

import java.util.Map;

/**
 * Chat.sendGift (GiftApi.sendChatGift, the private chat's gift panel): qty of gift gid to toUid.
 * A backpack gift (bid, the gift id as Gift.getPackageGift lists it) is taken from the sender's
 * backpack ({@link Store#packageGifts}); any other is paid from the sender's coins like a room gift
 * (too few: 6006002, the wallet opens). The receiver earns the price in rainbow beans and the gift is
 * recorded (gift wall). LiveSendGiftResult.
 */
final class ChatGiftActions {

    private final Api api;

    private ChatGiftActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        ChatGiftActions a = new ChatGiftActions(api);
        api.add("Chat.sendGift", a::sendChatGift);
    }

    private Reply sendChatGift(Req r) {
        Store.Account a = api.session(r);
        int gid = r.intParam("gid", 0);
        int qty = Math.max(1, r.intParam("qty", 1));
        int bid = r.intParam("bid", 0);
        int to = r.intParam("toUid", 0);
        synchronized (api.store) {
            if (api.store.account(to) == null) throw Api.error("Choose who gets the gift.");
            if (to == a.uid) throw Api.error("You cannot send a gift to yourself.");
            Store.Gift gift = null;
            for (Store.Gift g : api.store.giftCatalog) if (g.id == gid) gift = g;
            if (gift == null) throw Api.error("This gift is not available.");
            Store.Wallet wallet = api.store.wallet(a.uid);
            long cost = 0;
            if (bid != 0) {
                Map<Integer, Integer> held = api.store.packageGifts.get(a.uid);
                int num = held == null ? 0 : held.getOrDefault(bid, 0);
                if (num < qty) throw Api.error("Not enough of this gift in your backpack.");
                held.put(bid, num - qty);
            } else {
                cost = (long) gift.price * qty;
                if (wallet.coins < cost) throw new Reply.Error(LiveRoomActions.CODE_NO_COINS, "Not enough coins.");
                wallet.coins -= cost;
            }
            long now = Store.now();
            api.store.wallet(to).beans += (long) gift.price * qty;
            api.store.addGift(new Store.GiftRecord(a.uid, to, gid, qty, now));
            return Reply.ok(Json.obj("realCost", cost, "diamondsAdd", 0, "gid", String.valueOf(gid),
                    "balance", wallet.coins, "ts", now));
        }
    }
}
