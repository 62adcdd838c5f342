// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the live
// list (tab 1 of the main page): the room lists, the recommendations under a short list, the live
// notice of followed hosts, and the flags of the page's menus and guides.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live.getHotLiveList / getChatRoomList / getFollowLiveList (LiveApi.LiveListResult), Live.getLiveListPopRoom,
 * Live.getMyPopInfo, Live.getRoomUnRedPoint, Recommend.getHotLive and Recommend.getTrack. A listed
 * room is an open {@link Store.Room} (mode 0 video live, 1 voice room); its popularity is the gifts
 * its owner has received. Pages hold {@link #PAGE_SIZE} entries.
 */
final class LiveActions {

    static final int PAGE_SIZE = 20;
    static final int MODE_LIVE = 0;
    static final int MODE_CHAT = 1;

    private final Api api;
    private final Store store;

    private LiveActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        LiveActions l = new LiveActions(api);
        api.add("Live.getHotLiveList", l::hotList);
        api.add("Live.getChatRoomList", l::chatRoomList);
        // the open voice rooms the make-friends tab floats as its entry (PeopleListViewModel)
        api.add("Live.getEntryChatRoomList", l::chatRoomList);
        api.add("Live.getFollowLiveList", l::followList);
        api.add("Live.getLiveListPopRoom", l::popRoom);
        api.add("Live.getMyPopInfo", l::myPopInfo);
        api.add("Live.getRoomUnRedPoint", l::roomUnRedPoint);
        api.add("Recommend.getHotLive", l::hotUsers);
        api.add("Recommend.getTrack", l::track);
        api.add("Recommend.getLiveEnd", l::liveEnd);
    }

    // ---- Live.*List

    /** Every open room, most popular first. */
    private Reply hotList(Req r) {
        Store.Account viewer = api.session(r);
        return Reply.ok(roomPage(r, viewer, openRooms(room -> true)));
    }

    /** Open voice rooms, most popular first. */
    private Reply chatRoomList(Req r) {
        Store.Account viewer = api.session(r);
        return Reply.ok(roomPage(r, viewer, openRooms(room -> room.mode == MODE_CHAT)));
    }

    /** Open rooms of the hosts the viewer follows. */
    private Reply followList(Req r) {
        Store.Account viewer = api.session(r);
        Set<Integer> follows = store.following.getOrDefault(viewer.uid, Set.of());
        return Reply.ok(roomPage(r, viewer, openRooms(room -> follows.contains(room.ownerUid))));
    }

    /** A followed host who is live now, for the live notice; an empty object when there is none. */
    private Reply popRoom(Req r) {
        Store.Account viewer = api.session(r);
        Set<Integer> follows = store.following.getOrDefault(viewer.uid, Set.of());
        List<Store.Room> rooms = openRooms(room -> follows.contains(room.ownerUid) && room.ownerUid != viewer.uid);
        if (rooms.isEmpty()) return Reply.ok(Json.obj());
        return Reply.ok(roomTotalInfo(rooms.get(0), viewer, r));
    }

    // ---- the page's flags

    /** hasLive: the viewer has a room of their own; no room tasks exist here, so none is unfinished. */
    private Reply myPopInfo(Req r) {
        Store.Account viewer = api.session(r);
        return Reply.ok(Json.obj(
                "hasLive", store.roomOf(viewer.uid) != null,
                "hasUnFinishRoomNormalTask", false));
    }

    /** createRoomTips 1 (show the open-room guide) while the viewer has no room of this mode. */
    private Reply roomUnRedPoint(Req r) {
        Store.Account viewer = api.session(r);
        int mode = r.intParam("mode", MODE_CHAT);
        Store.Room own = store.roomOf(viewer.uid);
        return Reply.ok(Json.obj("createRoomTips", own != null && own.mode == mode ? 0 : 1));
    }

    // ---- Recommend.*

    /** Users who received the most gifts, the viewer and the users they follow left out. */
    private Reply hotUsers(Req r) {
        Store.Account viewer = api.session(r);
        List<Store.Account> users = recommendedUsers(viewer);
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (Store.Account a : slice(users, page)) list.add(userItem(a, viewer, r));
        return Reply.ok(Json.obj("list", list, "paging", paging(page, users.size())));
    }

    /** Open rooms of hosts the viewer does not follow, and recommended users. */
    private Reply track(Req r) {
        Store.Account viewer = api.session(r);
        Set<Integer> follows = store.following.getOrDefault(viewer.uid, Set.of());
        List<Store.Room> rooms = openRooms(room -> !follows.contains(room.ownerUid) && room.ownerUid != viewer.uid);
        return Reply.ok(recommendPage(r, viewer, rooms, recommendedUsers(viewer)));
    }

    /** The audience's page after the live of rid ended: the other open rooms, and recommended users. */
    private Reply liveEnd(Req r) {
        Store.Account viewer = api.session(r);
        int rid = r.intParam("rid", 0);
        List<Store.Room> rooms = openRooms(room -> room.rid != rid && room.ownerUid != viewer.uid);
        return Reply.ok(recommendPage(r, viewer, rooms, recommendedUsers(viewer)));
    }

    /** RecomResult: a page of rooms (list.live) and users (list.user). */
    private Map<String, Object> recommendPage(Req r, Store.Account viewer, List<Store.Room> rooms, List<Store.Account> users) {
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> live = new ArrayList<>();
        for (Store.Room room : slice(rooms, page)) {
            Map<String, Object> item = Json.obj(
                    "uid", room.ownerUid,
                    "ipCountry", country(store.account(room.ownerUid)),
                    "rname", room.name,
                    "cover", Files.absolute(room.cover, r),
                    "locked", !room.passwd.isEmpty(),
                    "onlineNum", 0,
                    "popularty", String.valueOf(store.giftsReceived(room.ownerUid)),
                    "rinfo", roomDetail(room, r),
                    "micUsers", List.of());
            live.add(item);
        }
        List<Object> user = new ArrayList<>();
        for (Store.Account a : slice(users, page)) user.add(userItem(a, viewer, r));
        int total = Math.max(rooms.size(), users.size());
        return Json.obj("list", Json.obj("live", live, "user", user), "paging", paging(page, total));
    }

    // ---- helpers

    private List<Store.Room> openRooms(java.util.function.Predicate<Store.Room> filter) {
        List<Store.Room> list = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (room.living && filter.test(room)) list.add(room);
        }
        list.sort(Comparator.comparingInt((Store.Room room) -> store.giftsReceived(room.ownerUid)).reversed()
                .thenComparingInt(room -> room.rid));
        return list;
    }

    private List<Store.Account> recommendedUsers(Store.Account viewer) {
        Set<Integer> follows = store.following.getOrDefault(viewer.uid, Set.of());
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (a.uid != viewer.uid && !a.banned && !follows.contains(a.uid)) list.add(a);
        }
        list.sort(Comparator.comparingInt((Store.Account a) -> store.giftsReceived(a.uid)).reversed()
                .thenComparingInt(a -> a.uid));
        return list;
    }

    private Map<String, Object> roomPage(Req r, Store.Account viewer, List<Store.Room> rooms) {
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (Store.Room room : slice(rooms, page)) list.add(roomTotalInfo(room, viewer, r));
        return Json.obj("list", list, "pageInfo", paging(page, rooms.size()));
    }

    /** LiveApi.LiveRoomTotalInfo of [room]. */
    private Map<String, Object> roomTotalInfo(Store.Room room, Store.Account viewer, Req r) {
        Store.Account owner = store.account(room.ownerUid);
        return Json.obj(
                "rinfo", roomDetail(room, r),
                "micUsers", List.of(),
                "ipCountry", country(owner),
                "onlineNum", 0,
                "popularty", String.valueOf(store.giftsReceived(room.ownerUid)),
                "distance", distance(viewer, owner));
    }

    /** LiveApi.LiveRoomDetailInfo of [room]. */
    private Map<String, Object> roomDetail(Store.Room room, Req r) {
        Store.Account owner = store.account(room.ownerUid);
        Map<String, Object> own = owner == null ? null : Json.obj(
                "uid", owner.uid,
                "nick", owner.profile.nick,
                "headImg", Files.absolute(owner.profile.headImg, r));
        return Json.obj(
                "uid", room.rid,
                "rname", room.name,
                "cover", Files.absolute(room.cover, r),
                "locked", !room.passwd.isEmpty(),
                "mode", room.mode,
                "pk_status", 0,
                "tag", "",
                "own", own,
                "list_pendant", "");
    }

    private Map<String, Object> userItem(Store.Account a, Store.Account viewer, Req r) {
        Store.Room room = store.roomOf(a.uid);
        boolean living = room != null && room.living;
        return Json.obj(
                "uid", a.uid,
                "nick", a.profile.nick,
                "headImg", Files.absolute(a.profile.headImg, r),
                "distance", distance(viewer, a),
                "activeFlag", living ? 1 : 0,
                "isOfficial", a.uid == Seed.ASSISTANT_UID,
                "rinfo", living ? roomDetail(room, r) : null,
                "micUsers", List.of());
    }

    /** Distance in whole kilometres when both positions are known, else null. */
    private static Integer distance(Store.Account viewer, Store.Account other) {
        if (other == null || Double.isNaN(viewer.lat) || Double.isNaN(other.lat)) return null;
        double dLat = Math.toRadians(other.lat - viewer.lat);
        double dLng = Math.toRadians(other.lng - viewer.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(viewer.lat)) * Math.cos(Math.toRadians(other.lat))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    /** The country of the account's phone number, "" when unknown. */
    private String country(Store.Account a) {
        if (a == null || a.mobile == null || !a.mobile.startsWith("+") || a.mobile.indexOf('-') < 0) return "";
        Store.SmsCountry c = store.smsCountry(a.mobile.substring(1, a.mobile.indexOf('-')));
        return c == null ? "" : c.name;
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
