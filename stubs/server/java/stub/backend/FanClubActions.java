// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the fan clubs
// (CyvaLia): my clubs, a club's member ranking, my own club, a club's info, leaving a club and auto
// light-up.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * CyvaLia.getClubList (CyvaLiaApi.MyCyvaLiaListResult: the clubs the user is in, with the anchor's room),
 * CyvaLia.getTotalRank (TotalRankResult: members by intimacy, the viewer's own entry, the club),
 * CyvaLia.getCyvaLiaData (the user's own club as an anchor), CyvaLia.getCyvaLiaInfo (a club and the
 * viewer's standing in it), CyvaLia.out and CyvaLia.setAutoLight (cid is the anchor's room id). The
 * clubs are {@link Store#fanClubs}.
 */
final class FanClubActions {

    static final int PAGE_SIZE = 20;

    private final Api api;
    private final Store store;

    private FanClubActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        FanClubActions f = new FanClubActions(api);
        api.add("CyvaLia.getClubList", f::clubList);
        api.add("CyvaLia.getTotalRank", f::totalRank);
        api.add("CyvaLia.getCyvaLiaData", f::ownClub);
        api.add("CyvaLia.out", f::leave);
        api.add("CyvaLia.setAutoLight", f::setAutoLight);
        api.add("CyvaLia.getCyvaLiaInfo", f::clubInfo);
    }

    /** The clubs the user is in, closest first (most intimacy). */
    private Reply clubList(Req r) {
        Store.Account a = api.session(r);
        List<Store.FanClub> mine = new ArrayList<>();
        for (Store.FanClub c : store.fanClubs.values()) {
            if (c.members.containsKey(a.uid)) mine.add(c);
        }
        mine.sort(Comparator.comparingInt((Store.FanClub c) -> c.members.get(a.uid).intimacy).reversed());
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (Store.FanClub c : slice(mine, page)) {
            Store.Room room = store.rooms.get(c.rid);
            Store.Account owner = room == null ? null : store.account(room.ownerUid);
            list.add(Json.obj(
                    "rinfo", Json.obj(
                            "isLive", room != null && room.living,
                            "headImg", owner == null ? "" : Files.absolute(owner.profile.headImg, r),
                            "uid", c.rid,
                            "mode", room == null ? 0 : room.mode),
                    "dayIntimacy", c.members.get(a.uid).dayIntimacy,
                    "fansInfo", fansInfo(c, a.uid)));
        }
        return Reply.ok(Json.obj("total", mine.size(), "pageInfo", paging(page, mine.size()), "list", list));
    }

    private Reply totalRank(Req r) {
        Store.Account a = api.session(r);
        Store.FanClub c = club(r.intParam("rid", 0));
        List<Integer> ranked = ranked(c);
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int uid : slice(ranked, page)) list.add(rankUser(c, uid, r));
        return Reply.ok(Json.obj(
                "list", list,
                "self", c.members.containsKey(a.uid) ? rankUser(c, a.uid, r) : null,
                "clubInfo", Json.obj("cid", c.rid, "name", c.name, "member_num", c.members.size())));
    }

    /** The club of the user's own room. */
    private Reply ownClub(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = store.roomOf(a.uid);
        Store.FanClub c = room == null ? null : store.fanClubs.get(room.rid);
        // No club of one's own is an answer without a cid (LiveViewModel.fetchFansFlag), not a refusal.
        if (c == null) return Reply.ok(Json.obj());
        return Reply.ok(Json.obj("cid", String.valueOf(c.rid), "name", c.name, "member_num", c.members.size()));
    }

    private Reply leave(Req r) {
        Store.Account a = api.session(r);
        Store.FanClub c = club(r.intParam("cid", 0));
        if (c.members.remove(a.uid) == null) throw Api.error("You are not in this fan club.");
        return Reply.ok(true);
    }

    private Reply setAutoLight(Req r) {
        Store.Account a = api.session(r);
        Store.FanMember m = club(r.intParam("cid", 0)).members.get(a.uid);
        if (m == null) throw Api.error("You are not in this fan club.");
        m.autoLight = r.intParam("auto", 0) == 1;
        return Reply.ok(true);
    }

    /**
     * A club as the viewer sees it (GetCyvaLiaInfoResult): the anchor and the viewer's standing
     * (level 0 outside the club), the club's light-up gift (FanJoinActions) and the fan tasks (FanTaskActions,
     * which may first reward the viewer's finished tasks).
     */
    private Reply clubInfo(Req r) {
        Store.Account a = api.session(r);
        int cid = r.intParam("cid", 0);
        // A room whose anchor has no club yet: the viewer's standing is that of a non-member of an empty club.
        Store.FanClub c = store.fanClubs.get(cid);
        Store.Room room = store.rooms.get(cid);
        Store.Account owner = store.account(room == null ? cid : room.ownerUid);
        List<Object> tasks = api.fanTasks.tasks(c, cid, a.uid);
        Map<String, Object> info = c != null && c.members.containsKey(a.uid) ? fansInfo(c, a.uid) : Json.obj(
                "lv", 0, "name", c == null ? "" : c.name, "rid", cid, "intimacy", 0, "rank", 0,
                "member_num", c == null ? 0 : c.members.size(), "benefits", List.of(), "auto_light", 0, "uid", String.valueOf(a.uid));
        return Reply.ok(Json.obj(
                "owner", Json.obj(
                        "uid", owner == null ? cid : owner.uid,
                        "nick", owner == null ? "" : owner.profile.nick,
                        "headImg", owner == null ? "" : Files.absolute(owner.profile.headImg, r)),
                "lightGift", FanJoinActions.lightGiftJson(store, c, r),
                "tasks", tasks,
                "fansInfo", info));
    }

    private Store.FanClub club(int rid) {
        Store.FanClub c = store.fanClubs.get(rid);
        if (c == null) throw Api.error("This fan club does not exist.");
        return c;
    }

    /** Members by intimacy, earlier joiners first among equals. */
    private static List<Integer> ranked(Store.FanClub c) {
        List<Integer> list = new ArrayList<>(c.members.keySet());
        list.sort(Comparator.comparingInt((Integer uid) -> c.members.get(uid).intimacy).reversed());
        return list;
    }

    private Map<String, Object> rankUser(Store.FanClub c, int uid, Req r) {
        Store.Account a = store.account(uid);
        return Json.obj(
                "uid", uid,
                "nick", a == null ? "" : a.profile.nick,
                "headImg", a == null ? "" : Files.absolute(a.profile.headImg, r),
                "fansInfo", fansInfo(c, uid),
                "contribute", c.members.get(uid).intimacy,
                "rank", ranked(c).indexOf(uid) + 1);
    }

    /** CyvaLiaApi.WelviLioInfo of a member. */
    private Map<String, Object> fansInfo(Store.FanClub c, int uid) {
        Store.FanMember m = c.members.get(uid);
        return Json.obj(
                "lv", m.lv,
                "name", c.name,
                "rid", c.rid,
                "intimacy", m.intimacy,
                "rank", ranked(c).indexOf(uid) + 1,
                "member_num", c.members.size(),
                "benefits", List.of(),
                "auto_light", m.autoLight ? 1 : 0,
                "uid", String.valueOf(uid));
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return all.subList(from, to);
    }

    private static Map<String, Object> paging(int page, int total) {
        return Json.obj("page", page, "size", PAGE_SIZE, "total", total,
                "finished", page * PAGE_SIZE >= total ? 1 : 0);
    }
}
