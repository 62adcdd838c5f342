// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the anchor's
// tools of a video live room.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The anchor's room tools as the app calls them: Live.getSeetingConfig (the side tool panel's task
 * and red-packet state), RoomApi.setTextMode (who may speak), the admins (RoomApi.getRoleUserList,
 * changeUserRole, searchFirendByRole), the black and block lists (RoomApi.setUserStatus,
 * unsetUserStatus, getStatusUserList), the "started live" push to fans (Live.sendCreateTips) and the
 * wish gifts (Gift.setWishGift, over the gift list Gift.getGiftList), and the PK invite (Live.getRoomPlayStatus, RoomApi.getPkConfig,
 * invitePkList, inviteJoinPk (told to the invited anchor over the room IM), cancelPkInvite, answerPkInvite; waiting for
 * a random match: startMatchPk, cancelMatchPk, matched with another room waiting; the PK itself is played by
 * PkRunActions). The room's state is its {@link Store.Room} (textMode, roles, statuses,
 * wishGifts, pushes, pkInvited).
 */
final class LiveAnchorActions {

    static final int ROLE_ADMIN = 400;
    static final int ROLE_NORMAL = 300;
    /** RoomTask role of an anchor in a live room (Store.RoomTask), else a viewer in the room. */
    static final int TASK_ANCHOR = 1;
    static final int TASK_VIEWER = 3;
    /** The room IM messages (LiveChatController Desc) of a PK invite and of its refusal. */
    static final int PK_INVITE = 10504;
    static final int PK_DECLINE = 10505;
    static final int KICK_OUT = 10411;
    /** Seconds a PK invite waits for its answer: the inviter's own countdown (CandidateCountdown). */
    static final int PK_INVITE_WAIT = 60;

    private final Api api;

    private LiveAnchorActions(Api api) {
        this.api = api;
    }

    static LiveAnchorActions register(Api api) {
        LiveAnchorActions l = new LiveAnchorActions(api);
        api.add("Live.getSeetingConfig", l::settingConfig);
        api.add("RoomApi.setTextMode", l::setTextMode);
        api.add("RoomApi.getRoleUserList", l::roleUsers);
        api.add("RoomApi.changeUserRole", l::changeRole);
        api.add("RoomApi.searchFirendByRole", l::searchFriends);
        api.add("RoomApi.setUserStatus", r -> l.status(r, true));
        api.add("RoomApi.unsetUserStatus", r -> l.status(r, false));
        api.add("RoomApi.getStatusUserList", l::statusUsers);
        api.add("Live.sendCreateTips", l::push);
        api.add("Gift.setWishGift", l::setWishGift);
        api.add("Gift.getGiftList", l::giftList);
        api.add("Live.getRoomPlayStatus", l::playStatus);
        api.add("RoomApi.getPkConfig", l::pkConfig);
        api.add("RoomApi.invitePkList", l::pkCandidates);
        api.add("RoomApi.inviteJoinPk", l::invitePk);
        api.add("RoomApi.cancelPkInvite", l::cancelPkInvite);
        api.add("RoomApi.answerPkInvite", l::answerPkInvite);
        api.add("RoomApi.startMatchPk", r -> l.match(r, true));
        api.add("RoomApi.cancelMatchPk", r -> l.match(r, false));
        return l;
    }

    private Store.Room room(int rid) {
        Store.Room room = api.store.rooms.get(rid);
        if (room == null) throw Api.error("The room does not exist.");
        return room;
    }

    /** The room [rid] of the caller [a], who must own it. */
    private Store.Room ownRoom(Store.Account a, int rid) {
        Store.Room room = room(rid);
        if (room.ownerUid != a.uid) throw Api.error("Only the anchor can do this.");
        return room;
    }

    /** The room tasks of the room's kind for the caller's role, how many are done and waiting to be received, and whether a red packet is still open in it. */
    private Reply settingConfig(Req r) {
        Store.Account a = api.session(r);
        int mode = r.intParam("mode", 0);
        Store.Room room = room(r.intParam("rid", 0));
        int role = room.ownerUid == a.uid ? TASK_ANCHOR : TASK_VIEWER;
        Map<Integer, Integer> progress = api.store.roomTaskProgress.getOrDefault(a.uid, Map.of());
        Map<Integer, Long> received = api.store.roomTaskReceived.getOrDefault(a.uid, Map.of());
        int total = 0, finish = 0, waiting = 0;
        for (Store.RoomTask t : api.store.roomTasks) {
            if (t.mode != mode || t.role != role) continue;
            total++;
            if (progress.getOrDefault(t.id, 0) >= t.limit) {
                finish++;
                if (!received.containsKey(t.id)) waiting++;
            }
        }
        // the red packet tool is offered: rooms here can send red packets (RedPacketActions)
        return Reply.ok(Json.obj(
                "taskInfo", Json.obj("total", total, "finish", finish, "waitRecv", waiting),
                "showRedPacket", true));
    }

    /** mode 0 anyone may speak, 1 the anchor's fans, 2 no one. */
    private Reply setTextMode(Req r) {
        Store.Account a = api.session(r);
        int mode = r.intParam("mode", -1);
        if (mode < 0 || mode > 2) throw Api.error("Unknown speech mode.");
        ownRoom(a, r.intParam("rid", 0)).textMode = mode;
        return Reply.ok(true);
    }

    /** The users of a role in the room (order.UserProfile list). */
    private Reply roleUsers(Req r) {
        api.session(r);
        Store.Room room = room(r.intParam("rid", 0));
        int role = r.intParam("role", 0);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : room.roles.entrySet()) {
            if (e.getValue() == role) list.add(user(room, api.store.account(e.getKey()), r));
        }
        return Reply.ok(list);
    }

    /** The owner makes toUid an admin (400) or a normal user again (300). */
    private Reply changeRole(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r.intParam("rid", 0));
        int role = r.intParam("role", 0);
        int to = r.intParam("toUid", 0);
        if (role != ROLE_ADMIN && role != ROLE_NORMAL) throw Api.error("Unknown role.");
        if (to == a.uid || api.store.account(to) == null) throw Api.error("The user does not exist.");
        if (role == ROLE_NORMAL) room.roles.remove(to);
        else room.roles.put(to, role);
        return Reply.ok(true);
    }

    /** The owner's friends (whom they follow and who follow them) whose nick holds [nick], with their role in the room; 20 a page. */
    private Reply searchFriends(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = room(r.intParam("rid", 0));
        String nick = r.param("nick", "").trim().toLowerCase();
        Set<Integer> friends = new LinkedHashSet<>(api.store.following.getOrDefault(a.uid, Set.of()));
        for (Map.Entry<Integer, Set<Integer>> e : api.store.following.entrySet()) {
            if (e.getValue().contains(a.uid)) friends.add(e.getKey());
        }
        List<Object> found = new ArrayList<>();
        for (int uid : friends) {
            Store.Account f = api.store.account(uid);
            if (f == null || uid == a.uid) continue;
            if (!nick.isEmpty() && !String.valueOf(f.profile.nick).toLowerCase().contains(nick)) continue;
            found.add(user(room, f, r));
        }
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(found.size(), (page - 1) * 20);
        int to = Math.min(found.size(), from + 20);
        return Reply.ok(Json.obj(
                "list", new ArrayList<>(found.subList(from, to)),
                "pageInfo", Json.obj("page", page, "pageSize", 20, "total", found.size(), "hasMore", to < found.size())));
    }

    /** The owner or an admin blocks (operand 1) or blacks (operand 2) toUid, or lifts it. */
    private Reply status(Req r, boolean set) {
        Store.Account a = api.session(r);
        Store.Room room = room(r.intParam("rid", 0));
        if (room.ownerUid != a.uid && room.roles.getOrDefault(a.uid, 0) != ROLE_ADMIN) {
            throw Api.error("Only the anchor or an admin can do this.");
        }
        int to = r.intParam("toUid", 0);
        int operand = r.intParam("operand", 0);
        if (operand != 1 && operand != 2) throw Api.error("Unknown operation.");
        if (to == room.ownerUid || api.store.account(to) == null) throw Api.error("The user cannot be changed.");
        int bits = room.statuses.getOrDefault(to, 0);
        bits = set ? bits | operand : bits & ~operand;
        if (bits == 0) room.statuses.remove(to);
        else room.statuses.put(to, bits);
        // the user learns it in the room (LiveMsgKickout, Desc 10411: status 1 silenced, 0 no longer, 2 blacked out)
        if (set || operand == 1) {
            RoomActions.send("live_" + room.rid, List.of(to), KICK_OUT, Json.obj("status", set ? operand : 0, "to", List.of(to)));
        }
        return Reply.ok(true);
    }

    /** The users with the mask's bit set in the room (order.UserProfile list). */
    private Reply statusUsers(Req r) {
        api.session(r);
        Store.Room room = room(r.intParam("rid", 0));
        int mask = r.intParam("mask", 0);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : room.statuses.entrySet()) {
            if ((e.getValue() & mask) != 0) list.add(user(room, api.store.account(e.getKey()), r));
        }
        return Reply.ok(list);
    }

    /** The owner tells their fans that the room is open, with the notice text. */
    private Reply push(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r.intParam("rid", 0));
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : api.store.following.entrySet()) {
            if (e.getValue().contains(a.uid)) fans.add(e.getKey());
        }
        room.pushes.add(new Object[] {r.param("notice", ""), fans});
        return Reply.ok(true);
    }

    /** The caller's wish gifts for their room of the mode: infos is a JSON list of {gid, declare} of catalog gifts. */
    private Reply setWishGift(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = api.store.roomOf(a.uid);
        if (room == null || room.mode != r.intParam("mode", 0)) throw Api.error("Open your room first.");
        com.google.gson.JsonElement parsed;
        try {
            parsed = com.google.gson.JsonParser.parseString(r.param("infos", "[]"));
        } catch (RuntimeException e) {
            throw Api.error("Choose the wish gifts.");
        }
        if (!parsed.isJsonArray()) throw Api.error("Choose the wish gifts.");
        List<Object[]> wishes = new ArrayList<>();
        for (com.google.gson.JsonElement e : parsed.getAsJsonArray()) {
            com.google.gson.JsonObject m = e.getAsJsonObject();
            int gid = m.has("gid") ? m.get("gid").getAsInt() : 0;
            boolean known = false;
            for (Store.Gift g : api.store.giftCatalog) known |= g.id == gid;
            if (!known) throw Api.error("The gift does not exist.");
            wishes.add(new Object[] {gid, m.has("declare") ? m.get("declare").getAsString() : ""});
        }
        room.wishGifts.clear();
        room.wishGifts.addAll(wishes);
        return Reply.ok(true);
    }

    /** The gifts of the catalog (GiftNetResult "common"), those the room's owner wishes for flagged; rid is the room (0 or none: no room). */
    private Reply giftList(Req r) {
        api.session(r);
        Store.Room room = api.store.rooms.get(r.intParam("rid", 0));
        List<Object> common = new ArrayList<>();
        for (Store.Gift g : api.store.giftCatalog) {
            boolean wished = false;
            if (room != null) for (Object[] w : room.wishGifts) wished |= (Integer) w[0] == g.id;
            common.add(Json.obj("id", g.id, "gid", g.id, "name", g.name,
                    "image", Files.absolute("/static/gift/" + g.id + ".png", r), "price", g.price,
                    "bean", g.price, "type", 0, "giftType", 0, "wish_flag", wished ? 1 : 0));
        }
        return Reply.ok(Json.obj("common", common, "extra", List.of()));
    }

    /** Whether the room is in a PK (an accepted invite) or has guests on its party seats (LivePartyActions). */
    private Reply playStatus(Req r) {
        api.session(r);
        Store.Room room = room(r.intParam("rid", 0));
        List<Object> uids = new ArrayList<>();
        List<Object> mics = new ArrayList<>();
        for (int uid : room.partySeats.keySet()) {
            mics.add(Json.obj("uid", uid, "idx", uids.size()));
            uids.add(String.valueOf(uid));
        }
        return Reply.ok(Json.obj(
                "pkInfo", Json.obj("isInPk", room.pkWith != 0, "step", room.pkStep, "pkUid", room.pkWith),
                "connectorInfo", Json.obj("isInConnector", !uids.isEmpty(), "uids", uids),
                "micListInfo", Json.obj("uids", mics)));
    }

    /** The anchor's PK counts (matches played, wins by match and by invite): no PK has been played here. */
    private Reply pkConfig(Req r) {
        Store.Account a = api.session(r);
        ownRoom(a, r.intParam("rid", 0));
        return Reply.ok(Json.obj("matchNum", 0, "matchWin", 0, "inviteWin", 0));
    }

    /** The anchors of the other open video rooms, 20 a page, marked when already invited. */
    private Reply pkCandidates(Req r) {
        Store.Account a = api.session(r);
        Store.Room own = ownRoom(a, r.intParam("rid", 0));
        List<Object> all = new ArrayList<>();
        for (Store.Room other : api.store.rooms.values()) {
            if (other.rid == own.rid || other.mode != own.mode || !other.living || !other.passwd.isEmpty()) continue;
            Store.Account host = api.store.account(other.ownerUid);
            if (host == null) continue;
            all.add(Json.obj(
                    "uid", host.uid,
                    "nick", host.profile.nick,
                    "headImg", Files.absolute(host.profile.headImg, r),
                    "focusNum", api.store.fansCount(host.uid),
                    "giftImg", "",
                    "inviteStatus", own.pkInvited.contains(host.uid)));
        }
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * 20);
        int to = Math.min(all.size(), from + 20);
        return Reply.ok(Json.obj(
                "list", new ArrayList<>(all.subList(from, to)),
                "pageInfo", Json.obj("page", page, "size", 20, "total", all.size(), "finished", to < all.size() ? 0 : 1)));
    }

    /** The anchor invites the anchor of another open, unlocked video room to a PK. */
    private Reply invitePk(Req r) {
        Store.Account a = api.session(r);
        Store.Room own = ownRoom(a, r.intParam("rid", 0));
        if (!own.passwd.isEmpty()) throw Api.error("A locked room cannot PK.");
        int target = r.intParam("targetUid", 0);
        Store.Room other = api.store.roomOf(target);
        if (target == a.uid || other == null || other.mode != own.mode || !other.living) {
            throw Api.error("The anchor is not live.");
        }
        own.pkInvited.add(target);
        // the invited anchor hears of it in their room (RoomPkInvite, type 1 an invite)
        RoomActions.send("live_" + other.rid, List.of(target), PK_INVITE, Json.obj(
                "from", user(own, a, r), "type", 1, "waitSecond", PK_INVITE_WAIT, "Seq", Store.now()));
        return Reply.ok(true);
    }

    /**
     * The invited anchor answers the invite of targetUid (op 1 accepts, 0 declines). Accepted, the two
     * anchors are in a PK; declined, the inviter hears of it in their room (RoomPkDeclineInvite).
     */
    private Reply answerPkInvite(Req r) {
        Store.Account a = api.session(r);
        Store.Room own = ownRoom(a, r.intParam("rid", 0));
        int from = r.intParam("targetUid", 0);
        Store.Room inviter = api.store.roomOf(from);
        if (inviter == null || !inviter.pkInvited.remove(a.uid)) throw Api.error("The invite has expired.");
        if (r.intParam("op", 0) == 1) {
            if (!inviter.living || inviter.pkWith != 0 || own.pkWith != 0) throw Api.error("The anchor is in another PK.");
            inviter.pkWith = a.uid;
            own.pkWith = from;
            inviter.pkMatching = false;
            own.pkMatching = false;
            api.pkRun.start(inviter, own, 0, r);
        } else {
            RoomActions.send("live_" + inviter.rid, List.of(from), PK_DECLINE, Json.obj("uid", a.uid, "Seq", Store.now()));
        }
        return Reply.ok(true);
    }

    /** The anchor takes back their PK invites to the anchors targetUids ("12,34"). */
    private Reply cancelPkInvite(Req r) {
        Store.Account a = api.session(r);
        Store.Room own = ownRoom(a, r.intParam("rid", 0));
        for (String uid : r.param("targetUids", "").split(",")) {
            if (!uid.isBlank()) own.pkInvited.remove(Integer.parseInt(uid.trim()));
        }
        return Reply.ok(true);
    }

    /** The anchor starts (or stops) waiting for a random PK match; a locked room cannot PK. */
    private Reply match(Req r, boolean start) {
        Store.Account a = api.session(r);
        Store.Room own = ownRoom(a, r.intParam("rid", 0));
        if (start && !own.passwd.isEmpty()) throw Api.error("A locked room cannot PK.");
        if (start && !own.living) throw Api.error("Start your live first.");
        own.pkMatching = start;
        if (start) api.pkRun.matchSoon(own, r);
        return Reply.ok(true);
    }

    /** A room's wish gifts as RoomWishGiftNetItem. */
    static List<Object> wishGifts(Store store, Store.Room room, Req r) {
        List<Object> list = new ArrayList<>();
        for (Object[] w : room.wishGifts) {
            for (Store.Gift g : store.giftCatalog) {
                if (g.id != (Integer) w[0]) continue;
                list.add(Json.obj("gid", g.id, "declare", w[1], "name", g.name,
                        "image", Files.absolute("/static/gift/" + g.id + ".png", r), "price", g.price));
            }
        }
        return list;
    }

    /** order.UserProfile with the user's role in the room. */
    private static Map<String, Object> user(Store.Room room, Store.Account u, Req r) {
        Store.Profile p = u.profile;
        return Json.obj(
                "uid", u.uid,
                "role", room.roles.getOrDefault(u.uid, ROLE_NORMAL),
                "nick", p.nick,
                "headImg", Files.absolute(p.headImg, r),
                "birthday", p.birthday,
                "settings", p.settings,
                "vipLevel", 0);
    }
}
