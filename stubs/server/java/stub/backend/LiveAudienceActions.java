// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers what a viewer
// of a video live room opens inside it: the rooms recommended from the room, the audience list and
// the contribution ranking, and the user card of someone in the room.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Live.getMoreLiveList (MoreLiveListResult), RoomApi.userList (LiveOnlineResult), RoomApi.contributionList
 * (LiveContributeResult) and RoomApi.getUserInfo (RoomUserInfoResult). The audience is who is in the
 * room now ({@link LiveRoomActions.LiveRoom#members}); the contribution of a viewer is the coins of the
 * gifts they sent the anchor since the live was opened.
 */
final class LiveAudienceActions {

    static final int PAGE_SIZE = 20;

    private final Api api;
    private final LiveRoomActions liveRooms;

    private LiveAudienceActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.liveRooms = liveRooms;
    }

    static void register(Api api, LiveRoomActions liveRooms) {
        LiveAudienceActions l = new LiveAudienceActions(api, liveRooms);
        api.add("Live.getMoreLiveList", l::moreLiveList);
        api.add("RoomApi.userList", l::userList);
        api.add("RoomApi.contributionList", l::contributionList);
        api.add("RoomApi.getUserInfo", l::userInfo);
    }

    /** The other open rooms, most popular first; the first page is asked for as page 0. */
    private Reply moreLiveList(Req r) {
        api.session(r);
        int rid = r.intParam("rid", 0);
        int page = Math.max(1, r.intParam("page", 0));
        List<Store.Room> rooms = new ArrayList<>();
        synchronized (api.store) {
            for (Store.Room room : api.store.rooms.values()) {
                if (room.living && room.rid != rid) rooms.add(room);
            }
            rooms.sort(Comparator.comparingInt((Store.Room room) -> api.store.giftsReceived(room.ownerUid)).reversed()
                    .thenComparingInt(room -> room.rid));
        }
        List<Object> list = new ArrayList<>();
        for (Store.Room room : slice(rooms, page)) {
            Store.Account owner = api.store.account(room.ownerUid);
            Map<String, Object> own = owner == null ? null : Json.obj(
                    "uid", owner.uid,
                    "nick", owner.profile.nick,
                    "headImg", Files.absolute(owner.profile.headImg, r));
            list.add(Json.obj("rinfo", Json.obj(
                    "uid", room.rid,
                    "rname", room.name,
                    "cover", Files.absolute(room.cover, r),
                    "locked", !room.passwd.isEmpty(),
                    "mode", room.mode,
                    "tag", "",
                    "own", own)));
        }
        return Reply.ok(Json.obj("list", list, "pageInfo", paging(page, rooms.size())));
    }

    /** Who is in the room now, in the order they came in. */
    private Reply userList(Req r) {
        api.session(r);
        LiveRoomActions.LiveRoom lr = room(r);
        int page = Math.max(1, r.intParam("page", 1));
        List<Integer> members = new ArrayList<>(lr.members);
        List<Object> list = new ArrayList<>();
        for (int uid : slice(members, page)) {
            Store.Account a = api.store.account(uid);
            if (a != null) list.add(liveRooms.roomUser(lr, a, r));
        }
        return Reply.ok(Json.obj("list", list, "pageInfo", paging(page, members.size()), "total", members.size()));
    }

    /** The senders of gifts to the anchor in this live, most coins first; self is the asking viewer's place. */
    private Reply contributionList(Req r) {
        Store.Account me = api.session(r);
        LiveRoomActions.LiveRoom lr = room(r);
        int page = Math.max(1, r.intParam("page", 1));
        Map<Integer, Long> coins = new LinkedHashMap<>();
        synchronized (api.store) {
            for (Store.GiftRecord g : api.store.gifts) {
                if (g.toUid != lr.room.ownerUid || g.time < lr.openedAt) continue;
                int price = 1;
                for (Store.Gift gift : api.store.giftCatalog) {
                    if (gift.id == g.giftId) price = gift.price;
                }
                coins.merge(g.fromUid, (long) price * g.count, Long::sum);
            }
        }
        List<Integer> ranked = new ArrayList<>(coins.keySet());
        ranked.sort(Comparator.comparingLong((Integer uid) -> coins.get(uid)).reversed().thenComparingInt(uid -> uid));
        List<Object> list = new ArrayList<>();
        for (int uid : slice(ranked, page)) {
            Store.Account a = api.store.account(uid);
            if (a != null) list.add(contributor(lr, a, ranked.indexOf(uid) + 1, coins.get(uid), r));
        }
        Map<String, Object> self = contributor(lr, me, ranked.indexOf(me.uid) + 1, coins.getOrDefault(me.uid, 0L), r);
        return Reply.ok(Json.obj("list", list, "self", self, "pageInfo", paging(page, ranked.size()), "total", ranked.size()));
    }

    /** The user card: the user in this room and how the asking viewer and they follow each other. */
    private Reply userInfo(Req r) {
        Store.Account me = api.session(r);
        Store.Account a = api.store.account(r.intParam("userId", 0));
        if (a == null) throw Api.error("The user does not exist.");
        LiveRoomActions.LiveRoom lr = room(r);
        boolean iFollow = api.store.follows(me.uid, a.uid);
        boolean theyFollow = api.store.follows(a.uid, me.uid);
        int following = iFollow && theyFollow ? 3 : iFollow ? 2 : theyFollow ? 1 : 0;
        return Reply.ok(Json.obj("uinfo", liveRooms.roomUser(lr, a, r), "followingStatus", following));
    }

    private Map<String, Object> contributor(LiveRoomActions.LiveRoom lr, Store.Account a, int rank, long score, Req r) {
        Map<String, Object> user = liveRooms.roomUser(lr, a, r);
        // rank 0: not on the list
        user.put("rankInfo", Json.obj("rank", rank, "score", score));
        return user;
    }

    private LiveRoomActions.LiveRoom room(Req r) {
        int rid = r.intParam("rid", 0);
        synchronized (api.store) {
            Store.Room room = api.store.rooms.get(rid);
            if (room == null) throw Api.error("The room does not exist.");
            return liveRooms.rooms.computeIfAbsent(rid, k -> new LiveRoomActions.LiveRoom(room));
        }
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return all.subList(from, to);
    }

    /** com.km.core.common.PageInfo: finished 1 on the last page. */
    private static Map<String, Object> paging(int page, int total) {
        return Json.obj("page", page, "size", PAGE_SIZE, "total", total,
                "finished", page * PAGE_SIZE >= total ? 1 : 0);
    }
}
