// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the video
// live room: entering, staying in and leaving it, and its token for the stream.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * RoomApi.* of the video live room as the app's liveroom2 RoomService calls it,
 * Live.getLiveRoomToken and Live.retrieveSettings, and the room gift panel (Gift.getCateGiftList, RoomApi.sendGift) over
 * {@link Store#giftCatalog}. A live room's id is its owner's uid; its listing (name, cover, open or not)
 * is the {@link Store.Room} of that id (mode 0); who is in it is kept here. The owner entering
 * a closed room of their own opens it.
 */
final class LiveRoomActions {

    /** Seconds between the app's keep-alive calls, sent with the room. */
    static final int HEARTBEAT = 30;
    /** Role codes of RoomRole.fromCode. */
    static final int ROLE_OWNER = 500;
    static final int ROLE_NORMAL = 0;
    /** The app's code for "not enough coins" (GiftRouter: toast and the wallet). */
    static final int CODE_NO_COINS = 6006002;
    /** The room's IM group message "the live has ended" (LiveChatController, Desc 10413). */
    static final int LIVE_END = 10413;

    /** A live room's state beside its {@link Store.Room}. */
    static final class LiveRoom {
        final Store.Room room;
        final Set<Integer> members = new LinkedHashSet<>();
        /** Everyone who came in since the live was opened. */
        final Set<Integer> visitors = new LinkedHashSet<>();
        long openedAt;
        /** The owner's fans when the live was opened. */
        int fansAtOpen;

        LiveRoom(Store.Room room) {
            this.room = room;
        }
    }

    final Map<Integer, LiveRoom> rooms = new TreeMap<>();
    private final Api api;

    private LiveRoomActions(Api api) {
        this.api = api;
    }

    static LiveRoomActions register(Api api) {
        LiveRoomActions l = new LiveRoomActions(api);
        api.add("RoomApi.joinRoom", l::joinRoom);
        api.add("RoomApi.leaveRoom", l::leaveRoom);
        api.add("RoomApi.keepAlive", l::keepAlive);
        api.add("RoomApi.destroyRoom", l::destroyRoom);
        api.add("RoomApi.lockRoom", l::lockRoom);
        api.add("RoomApi.unlockRoom", l::unlockRoom);
        api.add("RoomApi.changeRoomName", l::changeRoomName);
        api.add("Live.getLiveRoomToken", l::roomToken);
        api.add("Live.retrieveSettings", l::retrieveSettings);
        api.add("Gift.getCateGiftList", l::giftCategories);
        api.add("RoomApi.sendGift", l::sendGift);
        return l;
    }

    private LiveRoom existing(Req r) {
        int rid = r.intParam("rid", 0);
        Store.Room room;
        synchronized (api.store) {
            room = api.store.rooms.get(rid);
        }
        if (room == null) throw Api.error("The room does not exist.");
        return rooms.computeIfAbsent(rid, k -> new LiveRoom(room));
    }

    private Reply joinRoom(Req r) {
        Store.Account a = api.session(r);
        LiveRoom lr = existing(r);
        boolean owner = lr.room.ownerUid == a.uid;
        if (!lr.room.living && !owner) throw Api.error("The live has ended.");
        if (!owner && !lr.room.passwd.isEmpty() && !lr.room.passwd.equals(r.param("passwd", ""))) {
            throw Api.error("Wrong room password.");
        }
        if (!lr.room.living) {
            lr.room.living = true;
            lr.openedAt = Store.now();
            lr.fansAtOpen = api.store.fansCount(lr.room.ownerUid);
            lr.visitors.clear();
        }
        lr.members.add(a.uid);
        lr.visitors.add(a.uid);
        api.rtc.joined(lr.room, a.uid);
        LiveTopOnlineActions.topOnline(api, this, lr, r);
        EntryBarrageActions.entered(this, lr, a, r);
        return Reply.ok(joinResult(lr, a, r));
    }

    private Reply leaveRoom(Req r) {
        Store.Account a = api.session(r);
        LiveRoom lr = existing(r);
        lr.members.remove(a.uid);
        LiveTopOnlineActions.topOnline(api, this, lr, r);
        return Reply.ok(true);
    }

    /** The owner ends the live: LiveEndDataResult with the stats of this live. */
    private Reply destroyRoom(Req r) {
        Store.Account a = api.session(r);
        LiveRoom lr = existing(r);
        if (lr.room.ownerUid != a.uid) throw Api.error("Only the anchor can end the live.");
        long begin = lr.openedAt;
        long end = Store.now();
        Set<Integer> senders = new LinkedHashSet<>();
        int diamonds = 0;
        for (Store.GiftRecord g : api.store.gifts) {
            if (g.time < begin || g.toUid != a.uid) continue;
            senders.add(g.fromUid);
            diamonds += g.count;
        }
        int onlineFans = 0;
        for (int uid : lr.members) {
            if (uid != a.uid && api.store.follows(uid, a.uid)) onlineFans++;
        }
        Set<Integer> spectators = new LinkedHashSet<>(lr.visitors);
        spectators.remove(a.uid);
        long secs = Math.max(0, end - begin);
        Map<String, Object> stats = Json.obj(
                "livetime", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
                "begints", begin,
                "endts", end,
                "diamonds", diamonds,
                "senders", senders.size(),
                "newfans", Math.max(0, api.store.fansCount(a.uid) - lr.fansAtOpen),
                "spectators", spectators.size(),
                "onlinefans", onlineFans);
        lr.room.living = false;
        Map<String, Object> ended = Json.obj("rid", lr.room.rid, "stats", stats);
        // the viewers still in the room learn through its IM group that the live ended (LiveEndDataResult)
        Set<Integer> viewers = new LinkedHashSet<>(lr.members);
        viewers.remove(a.uid);
        RoomActions.send("live_" + lr.room.rid, viewers, LIVE_END, ended);
        lr.members.clear();
        return Reply.ok(ended);
    }

    /** The anchor locks their room with passwd; viewers then enter only with it. */
    private Reply lockRoom(Req r) {
        Store.Account a = api.session(r);
        String passwd = r.param("passwd", "");
        if (passwd.isEmpty()) throw Api.error("Enter a password.");
        ownRoom(a).passwd = passwd;
        return Reply.ok(true);
    }

    private Reply unlockRoom(Req r) {
        Store.Account a = api.session(r);
        ownRoom(a).passwd = "";
        return Reply.ok(true);
    }

    /** The anchor renames their live room (rname). */
    private Reply changeRoomName(Req r) {
        Store.Account a = api.session(r);
        LiveRoom lr = existing(r);
        if (lr.room.ownerUid != a.uid) throw Api.error("Only the anchor can rename the room.");
        String name = r.param("rname", "").trim();
        if (name.isEmpty()) throw Api.error("Enter a room name.");
        synchronized (api.store) {
            lr.room.name = name;
        }
        return Reply.ok(true);
    }

    private Store.Room ownRoom(Store.Account a) {
        Store.Room room = api.store.roomOf(a.uid);
        if (room == null) throw Api.error("You have no live room.");
        return room;
    }

    /** RoomKeepLive: the step of the room's running PK (PkRunActions), 0 without one. */
    private Reply keepAlive(Req r) {
        api.session(r);
        LiveRoom lr = existing(r);
        if (!lr.room.living) throw Api.error("The live has ended.");
        return Reply.ok(Json.obj("pkStep", lr.room.pkStep));
    }

    /** The room's settings as they stand (LiveRoomInfo). */
    private Reply retrieveSettings(Req r) {
        api.session(r);
        return Reply.ok(roomInfo(existing(r), r));
    }

    /** The stream's join token; the stand-in has no media server, so any unique string does. */
    private Reply roomToken(Req r) {
        Store.Account a = api.session(r);
        LiveRoom lr = existing(r);
        return Reply.ok("live_" + lr.room.rid + "_" + a.uid);
    }

    /** GiftCategoryResult: the catalog as one category. */
    private Reply giftCategories(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        synchronized (api.store) {
            for (Store.Gift g : api.store.giftCatalog) list.add(giftItem(g, r));
        }
        return Reply.ok(Json.obj("cate", List.of(Json.obj("id", 1, "name", "Gift", "list", list))));
    }

    /** GiftItem. */
    private static Map<String, Object> giftItem(Store.Gift g, Req r) {
        String image = Files.absolute("/static/gift/" + g.id + ".png", r);
        return Json.obj("id", g.id, "gid", g.id, "name", g.name, "image", image, "price", g.price,
                "bean", g.price, "type", g.relType == 0 ? 0 : 6, "giftType", 0, "rel_type", g.relType);
    }

    /**
     * qty of gift gid to each of uids (comma separated), paid from the sender's coins; each
     * receiver earns the price in rainbow beans. LiveSendGiftResult.
     */
    private Reply sendGift(Req r) {
        Store.Account a = api.session(r);
        int gid = r.intParam("gid", 0);
        int qty = Math.max(1, r.intParam("qty", 1));
        List<Integer> to = new ArrayList<>();
        for (String s : r.param("uids", "").split(",")) {
            if (!s.isBlank()) to.add(Integer.parseInt(s.trim()));
        }
        if (to.isEmpty()) throw Api.error("Choose who gets the gift.");
        synchronized (api.store) {
            Store.Gift gift = null;
            for (Store.Gift g : api.store.giftCatalog) if (g.id == gid) gift = g;
            if (gift == null) throw Api.error("This gift is not available.");
            long cost = (long) gift.price * qty * to.size();
            Store.Wallet wallet = api.store.wallet(a.uid);
            if (wallet.coins < cost) throw new Reply.Error(CODE_NO_COINS, "Not enough coins.");
            wallet.coins -= cost;
            long now = Store.now();
            for (int uid : to) {
                api.store.wallet(uid).beans += (long) gift.price * qty;
                api.store.addGift(new Store.GiftRecord(a.uid, uid, gid, qty, now));
                FanJoinActions.giftSent(api.store, r.intParam("rid", 0), a.uid, uid, gift, qty);
            }
            // liveMode 1: a voice room's gift (GiftRoomKind.ChatRoom)
            if (r.intParam("liveMode", 0) == 1) api.chatRooms.giftSent(r, a, to, gift, qty, wallet.coins);
            else api.pkRun.giftSent(r.intParam("rid", 0), a, to, (long) gift.price * qty, r);
            return Reply.ok(Json.obj("realCost", cost, "diamondsAdd", 0, "gid", String.valueOf(gid),
                    "balance", wallet.coins, "ts", now));
        }
    }

    /** Sends a room IM message to everyone in the room, the anchor too. */
    void tell(Store.Room room, int desc, Object data) {
        Set<Integer> to = new LinkedHashSet<>();
        to.add(room.ownerUid);
        LiveRoom lr = rooms.get(room.rid);
        if (lr != null) to.addAll(lr.members);
        RoomActions.send("live_" + room.rid, to, desc, data);
    }

    /** LiveJoinRoomResult. */
    Map<String, Object> joinResult(LiveRoom lr, Store.Account a, Req r) {
        Set<Integer> follows = api.store.following.get(a.uid);
        return Json.obj(
                "groupId", "live_" + lr.room.rid,
                "owner", roomUser(lr, api.store.account(lr.room.ownerUid), r),
                "myself", roomUser(lr, a, r),
                "rinfo", roomInfo(lr, r),
                "heartbeat", HEARTBEAT,
                "diamonds", api.store.wallet(a.uid).coins,
                "limits", Json.obj("ban", 0, "admin", 0, "ban_chat", 0),
                "isFan", follows != null && follows.contains(lr.room.ownerUid),
                "likeNum", 0,
                "joinRoomTime", Store.now(),
                "wish_gifts", LiveAnchorActions.wishGifts(api.store, lr.room, r),
                "pkVoice", new ArrayList<>(),
                "fansInfo", null,
                "bubble", Json.obj("id", 0, "pic_url", ""));
    }

    /** LiveRoomInfo. */
    private Map<String, Object> roomInfo(LiveRoom lr, Req r) {
        return Json.obj(
                "uid", lr.room.rid,
                "rname", lr.room.name,
                "cover", Files.absolute(lr.room.cover, r),
                "text_mode", lr.room.textMode,
                "locked", !lr.room.passwd.isEmpty(),
                "bulletin", lr.room.bulletin,
                "live_notice", "",
                "live_notice_status", false,
                "live_connecteor_status", lr.room.partyOpen ? 1 : 0,
                "pk_rid", 0,
                "wish_gifts", LiveAnchorActions.wishGifts(api.store, lr.room, r));
    }

    /** order.UserProfile as the room shows it. */
    Map<String, Object> roomUser(LiveRoom lr, Store.Account a, Req r) {
        Store.Profile p = a.profile;
        return Json.obj(
                "uid", a.uid,
                "role", a.uid == lr.room.ownerUid ? ROLE_OWNER : lr.room.roles.getOrDefault(a.uid, ROLE_NORMAL),
                "status", a.banned ? 1 : 0,
                "nick", p.nick,
                "headImg", Files.absolute(p.headImg, r),
                "birthday", p.birthday,
                "weight", p.weight == null ? 0 : p.weight,
                "height", p.height == null ? 0 : p.height,
                "settings", p.settings,
                "vipLevel", 0,
                "anchorLv", 0,
                "guardLv", 0,
                "singerTitleLv", 0,
                "singerTitle", "",
                "ap_url", "",
                "reg_region", a.regRegion);
    }
}
