// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers actions the
// app calls on its way through other jobs: the car catalogue, the private chat's free messages,
// permissions and harassment guard, the rooms' free timed award and tasks, the dating broadcast and an
// anchor's fans lists.
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Car.getAllCar (GiftApi: every car of the dress-up mall as a GiftCategory), Chat.getFreeMsgNums,
 * Chat.checkPerms and Chat.getDisturbInfo (ChatApi), RoomTask.getFreeTaskInfo / recvFreeTask / getList
 * (RoomTaskApi over {@link Store#freeAward}, {@link Store#roomTasks}), Dating.getBroadcastInfo
 * (DatingApi over {@link Store#datingBroadcasts}) and RoomApi.getFansList / getNewFansList
 * (CyvaLiaApi.FansListResult: the members of the fan club of room rid).
 */
final class ChatCheckAndRoomTaskActions {

    /** PrivacyOption.PreventHarassment: the user's privacy bit that turns the harassment guard on. */
    static final int PREVENT_HARASSMENT = 0x02;
    static final int PAGE_SIZE = 20;

    private final Api api;
    private final Store store;
    private final LiveRoomActions liveRooms;
    /** When each user's wait for the free award began (seconds), by "uid/mode/rid". */
    private final Map<String, Long> awardWaits = new HashMap<>();

    private ChatCheckAndRoomTaskActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.store = api.store;
        this.liveRooms = liveRooms;
    }

    static void register(Api api, LiveRoomActions liveRooms) {
        ChatCheckAndRoomTaskActions g = new ChatCheckAndRoomTaskActions(api, liveRooms);
        api.add("Car.getAllCar", g::allCars);
        api.add("Chat.getFreeMsgNums", g::freeMsgNums);
        api.add("Chat.checkPerms", g::checkPerms);
        api.add("Chat.getDisturbInfo", g::disturbInfo);
        api.add("RoomTask.getFreeTaskInfo", g::freeTaskInfo);
        api.add("RoomTask.recvFreeTask", g::recvFreeTask);
        api.add("RoomTask.getList", g::taskList);
        api.add("Dating.getBroadcastInfo", g::broadcastInfo);
        api.add("RoomApi.getFansList", r -> g.fans(r, true));
        api.add("RoomApi.getNewFansList", r -> g.fans(r, false));
    }

    /** The cars of the mall (item type 5) as GiftItems; no effect files are kept, so resource_url is empty. */
    private Reply allCars(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.MallItem item : store.mallItems) {
            if (item.itemType != BackpackActions.CAR) continue;
            list.add(Json.obj(
                    "id", item.id,
                    "name", item.name,
                    "image", Files.absolute(item.url, r),
                    "resource_url", ""));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /**
     * types: 1 flash messages, 2 exchanges. Free ones come with VIP, which the stand-in does not sell,
     * and the messages go through the IM service, which this server does not see: none are free.
     */
    private Reply freeMsgNums(Req r) {
        api.session(r);
        Map<String, Object> data = Json.obj("isVip", false);
        for (String t : r.param("types", "1,2").split(",")) {
            if (t.trim().equals("1")) data.put("flashNum", 0);
            if (t.trim().equals("2")) data.put("exchangeNum", 0);
        }
        return Reply.ok(data);
    }

    /**
     * Whether the user may do op (ChatApi.OpType) towards to_uid. The server's intimacy rule is not
     * in the app; the plainest one its handling implies is used: allowed unless one of the two has
     * blacklisted the other. The intimacy is the number of gifts the two sent each other (as
     * FriendValue's task info counts it); there is no level table, so the next level is the current one.
     */
    private Reply checkPerms(Req r) {
        Store.Account me = api.session(r);
        Store.Account to = store.account(r.intParam("to_uid", 0));
        if (to == null) throw Api.error("This user does not exist.");
        boolean blocked = store.blacklist(me.uid).containsKey(to.uid) || store.blacklist(to.uid).containsKey(me.uid);
        int intimacy = 0;
        for (Store.GiftRecord g : store.gifts) {
            if ((g.fromUid == me.uid && g.toUid == to.uid) || (g.fromUid == to.uid && g.toUid == me.uid)) {
                intimacy += g.count;
            }
        }
        return Reply.ok(Json.obj(
                "allowOp", blocked ? 0 : 1,
                "op", r.intParam("op", 0),
                "intimacy", intimacy,
                "diffIntimacy", 0,
                "nextIntimacy", intimacy,
                "opLimit", 0,
                "price", 0,
                "popupType", 0));
    }

    /**
     * The peer's harassment guard: open when target_uid has PreventHarassment set. The chat history
     * is in the IM service, which this server does not see, so no chat is on record (hasChat 0).
     */
    private Reply disturbInfo(Req r) {
        api.session(r);
        Store.Account target = store.account(r.intParam("target_uid", 0));
        if (target == null) throw Api.error("This user does not exist.");
        boolean open = (target.profile.settings & PREVENT_HARASSMENT) != 0;
        return Reply.ok(Json.obj("open", open ? 1 : 0, "hasChat", 0, "num", 0, "limit", 0, "tips", ""));
    }

    /**
     * The free timed award of room rid (mode 0 live, 1 voice) and the seconds the user still has to
     * stay for it; the wait starts at the first ask (or collection try) and again after each
     * collection. No award: null.
     */
    private Reply freeTaskInfo(Req r) {
        Store.Account a = api.session(r);
        Store.FreeAward award = store.freeAward;
        if (award == null) return Reply.ok(null);
        long since = awardWaits.computeIfAbsent(waitKey(r, a), k -> Store.now());
        long left = Math.max(0, award.seconds - (Store.now() - since));
        return Reply.ok(Json.obj("awardData", awardItem(award.giftId, award.num, r), "duration", left));
    }

    /** Collects the free award into the backpack once the wait is over. */
    private Reply recvFreeTask(Req r) {
        Store.Account a = api.session(r);
        Store.FreeAward award = store.freeAward;
        if (award == null) throw Api.error("There is no award in this room.");
        String key = waitKey(r, a);
        long since = awardWaits.computeIfAbsent(key, k -> Store.now());
        if (Store.now() - since < award.seconds) throw Api.error("The award is not ready yet.");
        store.packageGifts.computeIfAbsent(a.uid, k -> new HashMap<>()).merge(award.giftId, award.num, Integer::sum);
        awardWaits.put(key, Store.now());
        return Reply.ok(true);
    }

    private static String waitKey(Req r, Store.Account a) {
        return a.uid + "/" + r.intParam("mode", 0) + "/" + r.intParam("rid", 0);
    }

    /**
     * The tasks of the room kind (mode) for the role (type) with the user's progress: status 2 once
     * its award was received, 1 once the progress reached the limit, else 0; toDayRecv counts the
     * awards received today.
     */
    private Reply taskList(Req r) {
        Store.Account a = api.session(r);
        int mode = r.intParam("mode", 0);
        int role = r.intParam("type", 0);
        Map<Integer, Integer> progress = store.roomTaskProgress.getOrDefault(a.uid, Map.of());
        Map<Integer, Long> received = store.roomTaskReceived.getOrDefault(a.uid, Map.of());
        List<Object> list = new ArrayList<>();
        for (Store.RoomTask t : store.roomTasks) {
            if (t.mode != mode || t.role != role) continue;
            int p = Math.min(t.limit, progress.getOrDefault(t.id, 0));
            int status = received.containsKey(t.id) ? 2 : p >= t.limit ? 1 : 0;
            list.add(Json.obj(
                    "id", t.id,
                    "type", t.role,
                    "limit", t.limit,
                    "progress", p,
                    "status", status,
                    "finishId", status == 0 ? 0 : t.id,
                    "text", t.text,
                    "lang_text", t.text,
                    "icon", Files.absolute(t.icon, r),
                    "awardData", t.giftId == 0 ? List.of() : List.of(awardItem(t.giftId, t.giftNum, r))));
        }
        long dayStart = Store.now() - Math.floorMod(Store.now(), 86400L);
        int today = 0;
        for (long when : received.values()) {
            if (when >= dayStart) today++;
        }
        return Reply.ok(Json.obj("list", list, "toDayRecv", today));
    }

    /** AwardDataNetItem of num of a catalogue gift. */
    private Map<String, Object> awardItem(int giftId, int num, Req r) {
        String name = "";
        for (Store.Gift g : store.giftCatalog) {
            if (g.id == giftId) name = g.name;
        }
        return Json.obj("item_num", num, "item_name", name,
                "item_img", Files.absolute("/static/gift/" + giftId + ".png", r));
    }

    /**
     * The users whose dating broadcast is open, newest first, with how many there are. The broadcast
     * is made on the flash-dating web page, which this server does not serve, so there is no page link.
     */
    private Reply broadcastInfo(Req r) {
        api.session(r);
        List<Object> users = new ArrayList<>();
        for (int uid : store.datingBroadcasts) {
            Store.Account u = store.account(uid);
            if (u == null) continue;
            users.add(Json.obj("uid", u.uid, "nick", u.profile.nick, "headImg", Files.absolute(u.profile.headImg, r)));
        }
        Collections.reverse(users);
        return Reply.ok(Json.obj("total", users.size(), "targetUrl", "", "userList", users));
    }

    /**
     * The fan club of room rid (a room's id is its owner's uid): online, its members now in the
     * room (live or voice), by contribution, in one page; else all members, newest first, by page.
     * A room without a club has no fans.
     */
    private Reply fans(Req r, boolean online) {
        api.session(r);
        int rid = r.intParam("rid", 0);
        Store.FanClub club = store.fanClubs.get(rid);
        List<Integer> uids = new ArrayList<>();
        int total = 0;
        int memberCount = club == null ? 0 : club.members.size();
        if (club != null) {
            uids.addAll(club.members.keySet());
            for (Store.FanMember m : club.members.values()) total += m.intimacy;
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<Integer> shown;
        Map<String, Object> pageInfo = null;
        if (online) {
            Set<Integer> present = new java.util.HashSet<>();
            LiveRoomActions.LiveRoom lr = liveRooms.rooms.get(rid);
            if (lr != null && lr.room.living) present.addAll(lr.members);
            ChatRoomActions.VoiceRoom vr = api.chatRooms.rooms.get(rid);
            if (vr != null) present.addAll(vr.members);
            uids.retainAll(present);
            uids.sort((x, y) -> Integer.compare(club.members.get(y).intimacy, club.members.get(x).intimacy));
            shown = uids;
        } else {
            Collections.reverse(uids);
            int from = Math.min(uids.size(), (page - 1) * PAGE_SIZE);
            shown = uids.subList(from, Math.min(uids.size(), from + PAGE_SIZE));
            pageInfo = Json.obj("page", page, "size", PAGE_SIZE, "total", uids.size(),
                    "finished", page * PAGE_SIZE >= uids.size() ? 1 : 0);
        }
        List<Object> list = new ArrayList<>();
        for (int uid : shown) {
            Store.Account u = store.account(uid);
            Store.FanMember m = club.members.get(uid);
            list.add(Json.obj(
                    "uid", uid,
                    "nick", u == null ? "" : u.profile.nick,
                    "headImg", u == null ? "" : Files.absolute(u.profile.headImg, r),
                    "contribute", m.intimacy,
                    "fansInfo", Json.obj("lv", m.lv, "name", club.name, "rid", club.rid, "intimacy", m.intimacy,
                            "member_num", club.members.size(), "auto_light", m.autoLight ? 1 : 0,
                            "uid", String.valueOf(uid))));
        }
        return Reply.ok(Json.obj(
                "count", online ? list.size() : uids.size(),
                "fansMemberCount", memberCount,
                "list", list,
                "totalContribute", total,
                "pageInfo", pageInfo));
    }
}
