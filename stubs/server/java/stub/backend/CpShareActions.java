// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the share report
// of a live room and the CP gifts: the invitation they carry and its answer.
package stub.backend;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * RoomApi.shareLive (LiveSharePresenter's report, answer unread) and the CP gifts of the gift panel:
 * RoomApi.sendCpGift (in room rid) and Chat.sendCpGift (private chat, rid 0) charge the sender like a
 * room gift (LiveSendGiftResult) and send each receiver the invitation as a one-to-one IM message of
 * custom type 305 from the sender (IMMessageConverter: "info" is the GiveMsgItem, needRecv while it
 * awaits the answer). Gift.receiveCpGift / Gift.rejectCpGift answer an open invitation addressed to the
 * caller within its 30 minutes (InviteCPViewModel).
 */
final class CpShareActions {

    static final int CP_MESSAGE = 305;
    static final long INVITE_SECONDS = 30 * 60;

    private final Api api;

    private CpShareActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        CpShareActions a = new CpShareActions(api);
        api.add("RoomApi.shareLive", a::shareLive);
        api.add("RoomApi.sendCpGift", r -> a.sendCpGift(r, r.intParam("rid", 0), r.param("uids", "")));
        api.add("Chat.sendCpGift", r -> a.sendCpGift(r, 0, r.param("toUid", "")));
        api.add("Gift.receiveCpGift", r -> a.answer(r, 1));
        api.add("Gift.rejectCpGift", r -> a.answer(r, 2));
    }

    private Reply shareLive(Req r) {
        Store.Account a = api.session(r);
        int rid = r.intParam("rid", 0);
        if (!api.store.rooms.containsKey(rid)) throw Api.error("The room does not exist.");
        api.store.liveShares.add(new int[]{a.uid, rid, r.intParam("shareChannel", 0), r.intParam("liveMode", 0)});
        api.store.liveShareTimes.add(Store.now());
        return Reply.ok(Json.obj());
    }

    private Reply sendCpGift(Req r, int rid, String uids) {
        Store.Account a = api.session(r);
        int gid = r.intParam("gid", 0);
        int qty = Math.max(1, r.intParam("qty", 1));
        List<Integer> to = new ArrayList<>();
        for (String s : uids.split(",")) {
            if (!s.isBlank()) to.add(Integer.parseInt(s.trim()));
        }
        if (to.isEmpty()) throw Api.error("Choose who gets the gift.");
        if (to.contains(a.uid)) throw Api.error("You cannot send a CP gift to yourself.");
        Store.Gift gift = null;
        for (Store.Gift g : api.store.giftCatalog) if (g.id == gid) gift = g;
        if (gift == null) throw Api.error("This gift is not available.");
        long cost = (long) gift.price * qty * to.size();
        Store.Wallet wallet = api.store.wallet(a.uid);
        if (wallet.coins < cost) throw new Reply.Error(LiveRoomActions.CODE_NO_COINS, "Not enough coins.");
        wallet.coins -= cost;
        long now = Store.now();
        for (int uid : to) {
            Store.Account receiver = api.store.account(uid);
            if (receiver == null) continue;
            api.store.wallet(uid).beans += (long) gift.price * qty;
            api.store.addGift(new Store.GiftRecord(a.uid, uid, gid, qty, now));
            Store.CpInvite invite = new Store.CpInvite(api.store.cpInvites.size() + 1, a.uid, uid, gid, rid, now);
            api.store.cpInvites.add(invite);
            tell(invite, a, receiver, gift, qty, r);
        }
        return Reply.ok(Json.obj("realCost", cost, "diamondsAdd", 0, "gid", String.valueOf(gid),
                "balance", wallet.coins, "ts", now));
    }

    private Reply answer(Req r, int status) {
        Store.Account a = api.session(r);
        int logId = r.intParam("logId", 0);
        Store.CpInvite invite = logId < 1 || logId > api.store.cpInvites.size() ? null : api.store.cpInvites.get(logId - 1);
        if (invite == null || invite.toUid != a.uid) throw Api.error("This invitation does not exist.");
        if (invite.status != 0) throw Api.error("This invitation has already been answered.");
        if (Store.now() - invite.time > INVITE_SECONDS) throw Api.error("This invitation has expired.");
        invite.status = status;
        return Reply.ok(Json.obj());
    }

    /** The invitation as the sender's IM message to the receiver (stored, so it also waits for a later login). */
    private void tell(Store.CpInvite invite, Store.Account from, Store.Account to, Store.Gift gift, int qty, Req r) {
        Object info = Json.obj(
                "qty", qty,
                "gift", Json.obj("id", gift.id, "name", gift.name, "image", Files.absolute("/static/gift/" + gift.id + ".png", r)),
                "user", Json.obj("uid", from.uid, "nick", from.profile.nick, "headImg", Files.absolute(from.profile.headImg, r)),
                "fromTargetName", from.profile.nick,
                "toTargetName", to.profile.nick,
                "diamonds", gift.price * qty,
                "logId", invite.logId,
                "timestamp", invite.time,
                "cpStatus", 0,
                "needRecv", true,
                "rid", invite.rid,
                "effectId", gift.id);
        byte[] ext = Json.write(Json.obj("type", CP_MESSAGE, "body", "[" + gift.name + "]", "info", info))
                .getBytes(StandardCharsets.UTF_8);
        try {
            Class<?> manager = Class.forName("com.tencent.imsdk.v2.V2TIMManager");
            Object messages = manager.getMethod("getMessageManager").invoke(null);
            Method create = messages.getClass().getMethod("createCustomMessage", byte[].class, String.class, byte[].class);
            Class<?> im = Class.forName("com.tencent.imsdk.v2.LocalIMServer");
            Method sendAs = im.getMethod("sendAs", String.class, Class.forName("com.tencent.imsdk.v2.V2TIMMessage"),
                    String.class, String.class, boolean.class, Class.forName("com.tencent.imsdk.v2.V2TIMSendCallback"));
            sendAs.invoke(im.getMethod("get").invoke(null), String.valueOf(from.uid),
                    create.invoke(messages, null, "[" + gift.name + "]", ext), String.valueOf(to.uid), null, false, null);
        } catch (ClassNotFoundException e) {
            // the server runs alone: no IM to deliver through
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("IM stand-in: " + e, e);
        }
    }
}
