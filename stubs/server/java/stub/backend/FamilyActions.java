// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the family
// (guild) pages: the join page, search, a family's home, its members and rankings, joining and quitting.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Family.* as FamilyService reads it: getRecommendFamilyList / searchFamily (GetFamilyListResult),
 * getFamilyRankList (list of fid+score with the families), getFamilyInfo, getFamilyMemberList /
 * searchMember / getFamilyMemberRankList / getTopFamilyMembers (users as UserInfo maps carrying the
 * family fields), getFamilyRankStats, getFamilyLiveRoomList, applyJoinFamily, quitFamily, and the
 * patriarch's getApplyJoinFamilyList / auditApplyJoinFamily / kickFamilyMember / changeFamilyMemberType.
 * Scores come from the gift records of the period asked (rankFreq 0 day, 1 week, 2 month): charm (rankType 0)
 * the gifts members received, vitality (1) the gifts members sent or received, guard (2) the gifts members
 * sent, recruitment (3, families only) the members who joined. Also the management page's changeFamilyDesc /
 * changeFamilyCover, and checkApplyFamily / applyCreateFamily of the create page.
 */
final class FamilyActions {

    static final int PAGE_SIZE = 20;

    private final Api api;
    private final Store store;

    private FamilyActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        FamilyActions f = new FamilyActions(api);
        api.add("Family.getRecommendFamilyList", f::recommendList);
        api.add("Family.searchFamily", f::searchFamily);
        api.add("Family.getFamilyRankList", f::familyRankList);
        api.add("Family.getFamilyInfo", f::familyInfo);
        api.add("Family.getFamilyRankStats", f::familyRankStats);
        api.add("Family.getFamilyMemberList", f::memberList);
        api.add("Family.searchMember", f::searchMember);
        api.add("Family.getFamilyMemberRankList", f::memberRankList);
        api.add("Family.getTopFamilyMembers", f::topMembers);
        api.add("Family.getFamilyLiveRoomList", f::liveRoomList);
        api.add("Family.applyJoinFamily", f::applyJoin);
        api.add("Family.quitFamily", f::quit);
        api.add("Family.shareFamily", f::share);
        api.add("Family.getApplyJoinFamilyList", f::applyList);
        api.add("Family.auditApplyJoinFamily", f::audit);
        api.add("Family.kickFamilyMember", f::kick);
        api.add("Family.changeFamilyMemberType", f::changeMemberType);
        api.add("Family.changeFamilyDesc", f::changeDesc);
        api.add("Family.changeFamilyCover", f::changeCover);
        api.add("Family.checkApplyFamily", f::checkApply);
        api.add("Family.applyCreateFamily", f::applyCreate);
    }

    // ---- lists of families

    /** Families the user is not in, most members first. */
    private Reply recommendList(Req r) {
        Store.Account a = api.session(r);
        List<Store.Family> list = new ArrayList<>();
        for (Store.Family f : store.families.values()) {
            if (!f.members.containsKey(a.uid)) list.add(f);
        }
        list.sort(Comparator.comparingInt((Store.Family f) -> f.members.size()).reversed().thenComparingInt(f -> f.fid));
        return Reply.ok(familyPage(list, Math.max(1, r.intParam("page", 1))));
    }

    /** Families whose name holds the keyword (any case) or whose id is the keyword. */
    private Reply searchFamily(Req r) {
        api.session(r);
        String keyword = r.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Store.Family> list = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Store.Family f : store.families.values()) {
                if (f.name.toLowerCase(Locale.ROOT).contains(keyword) || String.valueOf(f.fid).equals(keyword)) list.add(f);
            }
        }
        return Reply.ok(familyPage(list, Math.max(1, r.intParam("page", 1))));
    }

    private Reply familyRankList(Req r) {
        api.session(r);
        int type = r.intParam("rankType", 0);
        long since = since(r.intParam("rankFreq", 0));
        List<Store.Family> ranked = rankedFamilies(type, since);
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        List<Object> families = new ArrayList<>();
        for (Store.Family f : slice(ranked, page)) {
            list.add(Json.obj("fid", String.valueOf(f.fid), "score", familyScore(f, type, since)));
            families.add(familyJson(f));
        }
        return Reply.ok(Json.obj("list", list, "familyList", families, "pageInfo", paging(page, ranked.size())));
    }

    // ---- one family

    private Reply familyInfo(Req r) {
        api.session(r);
        return Reply.ok(familyJson(family(r)));
    }

    /** The family's place (1 = first) on each of the four rankings of the period. */
    private Reply familyRankStats(Req r) {
        api.session(r);
        Store.Family f = family(r);
        long since = since(r.intParam("rankFreq", 0));
        List<Object> list = new ArrayList<>();
        for (int type = 0; type <= 3; type++) {
            list.add(Json.obj("rankType", type, "rank", rankedFamilies(type, since).indexOf(f) + 1));
        }
        return Reply.ok(list);
    }

    /** Members: the patriarch, the deputies, then the others in joining order. */
    private Reply memberList(Req r) {
        api.session(r);
        Store.Family f = family(r);
        List<Integer> uids = new ArrayList<>(f.members.keySet());
        uids.sort(Comparator.comparingInt((Integer uid) -> roleType(f, uid)).reversed());
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        for (int uid : slice(uids, page)) {
            list.add(Json.obj("uid", uid, "atime", f.members.get(uid)));
            users.add(memberJson(f, uid, r));
        }
        return Reply.ok(Json.obj("list", list, "users", users, "pageInfo", paging(page, uids.size())));
    }

    /** Members whose nick holds the keyword (any case) or whose uid is the keyword. */
    private Reply searchMember(Req r) {
        api.session(r);
        Store.Family f = family(r);
        String keyword = r.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Integer> found = new ArrayList<>();
        for (int uid : f.members.keySet()) {
            Store.Account a = store.account(uid);
            String nick = a == null ? "" : a.profile.nick.toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && (nick.contains(keyword) || String.valueOf(uid).equals(keyword))) found.add(uid);
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> users = new ArrayList<>();
        for (int uid : slice(found, page)) users.add(memberJson(f, uid, r));
        return Reply.ok(Json.obj("users", users, "pageInfo", paging(page, found.size())));
    }

    /** Members by score on one ranking; limit > 0 cuts the page to that many. */
    private Reply memberRankList(Req r) {
        api.session(r);
        Store.Family f = family(r);
        int type = r.intParam("rankType", 0);
        long since = since(r.intParam("rankFreq", 0));
        List<Integer> ranked = rankedMembers(f, type, since);
        int page = Math.max(1, r.intParam("page", 1));
        List<Integer> slice = slice(ranked, page);
        int limit = r.intParam("limit", 0);
        if (limit > 0 && slice.size() > limit) slice = slice.subList(0, limit);
        List<Object> list = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        for (int uid : slice) {
            list.add(Json.obj("uid", uid, "score", memberScore(uid, type, since)));
            users.add(memberJson(f, uid, r));
        }
        return Reply.ok(Json.obj("list", list, "users", users, "pageInfo", paging(page, ranked.size())));
    }

    /** The first three members of the charm, vitality and guard rankings. */
    private Reply topMembers(Req r) {
        api.session(r);
        Store.Family f = family(r);
        long since = since(r.intParam("rankFreq", 0));
        List<Object> list = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (int type = 0; type <= 2; type++) {
            List<Object> top = new ArrayList<>();
            List<Integer> ranked = rankedMembers(f, type, since);
            for (int uid : ranked.subList(0, Math.min(3, ranked.size()))) {
                top.add(Json.obj("uid", uid, "score", memberScore(uid, type, since)));
                if (!seen.contains(uid)) {
                    seen.add(uid);
                    users.add(memberJson(f, uid, r));
                }
            }
            list.add(Json.obj("rankType", type, "list", top));
        }
        return Reply.ok(Json.obj("list", list, "users", users));
    }

    /** The open rooms of the members (LiveApi.LiveRoomTotalInfo). */
    private Reply liveRoomList(Req r) {
        api.session(r);
        Store.Family f = family(r);
        List<Object> rooms = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (!room.living || !f.members.containsKey(room.ownerUid)) continue;
            Store.Account owner = store.account(room.ownerUid);
            rooms.add(Json.obj(
                    "rinfo", Json.obj(
                            "uid", room.rid,
                            "rname", room.name,
                            "cover", Files.absolute(room.cover, r),
                            "locked", false,
                            "mode", room.mode,
                            "pk_status", 0,
                            "tag", "",
                            "own", owner == null ? null : Json.obj("uid", owner.uid, "nick", owner.profile.nick,
                                    "headImg", Files.absolute(owner.profile.headImg, r)),
                            "list_pendant", ""),
                    "micUsers", List.of(),
                    "onlineNum", 0,
                    "popularty", String.valueOf(store.giftsReceived(room.ownerUid))));
        }
        return Reply.ok(Json.obj("roomList", rooms));
    }

    // ---- joining and leaving

    /** Files an application the patriarch decides on; one family or application at a time. */
    private Reply applyJoin(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = family(r);
        if (store.familyOf(a.uid) != null) throw Api.error("You are already in a family.");
        if (store.familyAppliedBy(a.uid) != null) throw Api.error("You have already applied to a family.");
        f.applicants.put(a.uid, Store.now());
        return Reply.ok(true);
    }

    /** A member leaves; the patriarch cannot leave his own family. */
    private Reply quit(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = family(r);
        if (!f.members.containsKey(a.uid)) throw Api.error("You are not in this family.");
        if (f.ownerUid == a.uid) throw Api.error("The patriarch cannot leave the family.");
        f.members.remove(a.uid);
        f.deputies.remove(a.uid);
        return Reply.ok(true);
    }

    private Reply share(Req r) {
        api.session(r);
        family(r);
        return Reply.ok(true);
    }

    // ---- the patriarch's management

    private Reply applyList(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = managed(r, a);
        List<Integer> uids = new ArrayList<>(f.applicants.keySet());
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        for (int uid : slice(uids, page)) {
            list.add(Json.obj("uid", uid, "ctime", f.applicants.get(uid)));
            users.add(memberJson(f, uid, r));
        }
        return Reply.ok(Json.obj("list", list, "users", users, "pageInfo", paging(page, uids.size())));
    }

    /** isPass 1 lets the applicant in (unless he joined elsewhere meanwhile), 0 turns him away. */
    private Reply audit(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = managed(r, a);
        int uid = r.intParam("applyUid", 0);
        if (f.applicants.remove(uid) == null) throw Api.error("No such application.");
        if (r.intParam("isPass", 0) == 1) {
            if (store.familyOf(uid) != null) throw Api.error("The user is already in a family.");
            f.members.put(uid, Store.now());
        }
        return Reply.ok(true);
    }

    private Reply kick(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = managed(r, a);
        int uid = r.intParam("targetUid", 0);
        if (uid == f.ownerUid || !f.members.containsKey(uid)) throw Api.error("This member cannot be removed.");
        f.members.remove(uid);
        f.deputies.remove(uid);
        return Reply.ok(true);
    }

    /** type 1 makes a member deputy patriarch, any other type a regular member; patriarch only. */
    private Reply changeMemberType(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = family(r);
        if (f.ownerUid != a.uid) throw Api.error("Only the patriarch can do this.");
        int uid = r.intParam("targetUid", 0);
        if (uid == f.ownerUid || !f.members.containsKey(uid)) throw Api.error("No such member.");
        if (r.intParam("type", 0) == 1) f.deputies.add(uid);
        else f.deputies.remove(uid);
        return Reply.ok(true);
    }

    /** The patriarch or a deputy edits the description shown on the family's home page. */
    private Reply changeDesc(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = managed(r, a);
        f.description = r.param("desc", "");
        return Reply.ok(true);
    }

    /** The patriarch or a deputy sends a new cover; the answer is its address. */
    private Reply changeCover(Req r) {
        Store.Account a = api.session(r);
        Store.Family f = managed(r, a);
        f.avatar = savePicture(r);
        return Reply.ok(f.avatar);
    }

    // ---- creating a family

    /**
     * Whether the user may found a family (FamilyService.GetCheckApplyFamilyResult): not while he is in
     * one or has applied to one. The stand-in keeps no anchor or guard levels, so none are asked.
     */
    private Reply checkApply(Req r) {
        Store.Account a = api.session(r);
        boolean free = store.familyOf(a.uid) == null && store.familyAppliedBy(a.uid) == null;
        return Reply.ok(Json.obj("isValid", free, "anchorLv", 0, "guardLv", 0, "memberQuitTimeLimit", 0,
                "currentAnchorLv", 0, "currentGuardLv", 0));
    }

    /** Founds the family with the user as its patriarch (name and description in the query, the cover as the file). */
    private Reply applyCreate(Req r) {
        Store.Account a = api.session(r);
        if (store.familyOf(a.uid) != null) throw Api.error("You are already in a family.");
        if (store.familyAppliedBy(a.uid) != null) throw Api.error("You have already applied to a family.");
        String name = r.param("familyName", "").trim();
        if (name.isEmpty()) throw Api.error("Please enter the family name.");
        String avatar = savePicture(r);
        int fid = 1;
        for (int id : store.families.keySet()) fid = Math.max(fid, id + 1);
        Store.Family f = new Store.Family(fid, name, avatar, a.uid);
        f.description = r.param("description", "");
        store.addFamily(f);
        return Reply.ok(Json.obj("fid", fid));
    }

    /** The picture sent with the request, kept as an upload; its address. */
    private String savePicture(Req r) {
        Req.Upload file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (file == null || file.bytes.length == 0) throw Api.error("Please choose a picture.");
        String[] kind = Files.imageKind(file.bytes);
        if (kind == null) throw Api.error("Please upload a picture (PNG, JPEG, GIF or WebP).");
        return r.baseUrl() + "/upload/" + store.saveUpload(kind[0], file.bytes, kind[1]);
    }

    // ---- helpers

    private Store.Family family(Req r) {
        Store.Family f = store.families.get(r.intParam("fid", 0));
        if (f == null) throw Api.error("This family does not exist.");
        return f;
    }

    /** The family, when the user is its patriarch or a deputy. */
    private Store.Family managed(Req r, Store.Account a) {
        Store.Family f = family(r);
        if (f.ownerUid != a.uid && !f.deputies.contains(a.uid)) throw Api.error("Only the patriarch can do this.");
        return f;
    }

    /** FamilyService.GetFamilyInfoResult. */
    private Map<String, Object> familyJson(Store.Family f) {
        long day = since(0);
        return Json.obj(
                "fid", f.fid,
                "uid", f.ownerUid,
                "status", 1,
                "familyName", f.name,
                "avatar", f.avatar,
                "description", f.description,
                "momentNum", 0,
                "memberNum", f.members.size(),
                "adminNum", f.deputies.size(),
                "charmNum", familyScore(f, 0, 0),
                "guardNum", familyScore(f, 2, 0),
                "activeNum", familyScore(f, 1, 0),
                "avrTime", 0,
                "applyNum", f.applicants.size(),
                "ctime", f.ctime,
                "incCharmNum", familyScore(f, 0, day),
                "incGuardNum", familyScore(f, 2, day),
                "incMemberNum", familyScore(f, 3, day),
                "dailyCharmRank", rankedFamilies(0, day).indexOf(f) + 1,
                "tags", List.of());
    }

    /** A member (or applicant) as UserInfo.parseFromJson reads it, with the family fields. */
    private Map<String, Object> memberJson(Store.Family f, int uid, Req r) {
        Store.Account a = store.account(uid);
        boolean member = f.members.containsKey(uid);
        return Json.obj(
                "uid", uid,
                "nick", a == null ? "" : a.profile.nick,
                "headImg", a == null ? "" : Files.absolute(a.profile.headImg, r),
                "fid", f.fid,
                "familyName", f.name,
                "fatype", roleType(f, uid),
                "fastatus", member ? 1 : 0,
                "fatime", member ? f.members.get(uid) : 0);
    }

    /** UserInfo.fatype: 2 patriarch, 1 deputy, 0 member. */
    private static int roleType(Store.Family f, int uid) {
        return f.ownerUid == uid ? 2 : f.deputies.contains(uid) ? 1 : 0;
    }

    private List<Store.Family> rankedFamilies(int type, long since) {
        List<Store.Family> list = new ArrayList<>(store.families.values());
        list.sort(Comparator.comparingLong((Store.Family f) -> familyScore(f, type, since)).reversed()
                .thenComparingInt(f -> f.fid));
        return list;
    }

    private List<Integer> rankedMembers(Store.Family f, int type, long since) {
        List<Integer> list = new ArrayList<>(f.members.keySet());
        list.sort(Comparator.comparingInt((Integer uid) -> memberScore(uid, type, since)).reversed());
        return list;
    }

    private int familyScore(Store.Family f, int type, long since) {
        int n = 0;
        if (type == 3) {
            for (long joined : f.members.values()) if (joined >= since) n++;
            return n;
        }
        for (int uid : f.members.keySet()) n += memberScore(uid, type, since);
        return n;
    }

    private int memberScore(int uid, int type, long since) {
        int n = 0;
        for (Store.GiftRecord g : store.gifts) {
            if (g.time < since) continue;
            boolean received = g.toUid == uid;
            boolean sent = g.fromUid == uid;
            if ((type == 0 && received) || (type == 2 && sent) || (type == 1 && (sent || received))) n += g.count;
        }
        return n;
    }

    /** Start (seconds) of the period of rankFreq: 0 the last day, 1 the last week, 2 the last month. */
    private static long since(int freq) {
        long days = freq == 2 ? 30 : freq == 1 ? 7 : 1;
        return Store.now() - days * 86400;
    }

    private Map<String, Object> familyPage(List<Store.Family> all, int page) {
        List<Object> list = new ArrayList<>();
        for (Store.Family f : slice(all, page)) list.add(familyJson(f));
        return Json.obj("familyList", list, "pageInfo", paging(page, all.size()));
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
