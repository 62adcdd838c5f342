// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers what the
// user page, the follow/fan lists and the friend-value page load.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Follow state (User.focus/unFocus, Relation.getFocusList/getFanList: quanetia.RelationApi, read by
 * RelationCache after login), the user page's checks (User.checkAllow: may the viewer open the page;
 * User.checkBlackUser: has the viewer blacklisted the user), its sections (Photo.getPhotoList,
 * Medal.getUserMedals/adornMedal, Gift.getGiftWallList, Relation.getRelationUserList,
 * UserEvaluation.getLatestList), the ratings page (UserEvaluation.getList/add/like/unlike/delete) and
 * the friend-value page (Relation.getTaskInfo), and the album editor (Photo.uploadPhoto/deletePhoto/
 * movePhoto).
 * Medals are only those a test gives (Store.awardMedal); CP/brother/sister relations and
 * intimacy tasks have no state here (nothing in the stand-in creates them), so those lists are
 * answered empty.
 */
final class ProfileActions {

    /** Ratings a page of UserEvaluation.getList holds. */
    private static final int PAGE_SIZE = 20;

    private final Api api;
    private final Store store;

    private ProfileActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static ProfileActions register(Api api) {
        ProfileActions p = new ProfileActions(api);
        api.add("User.focus", p::focus);
        api.add("User.unFocus", p::unFocus);
        api.add("Relation.getFocusList", r -> p.relationList(r, false));
        api.add("Relation.getFanList", r -> p.relationList(r, true));
        api.add("User.checkAllow", p::checkAllow);
        api.add("User.checkBlackUser", p::checkBlackUser);
        api.add("Photo.getPhotoList", p::photoList);
        api.add("Photo.uploadPhoto", p::uploadPhoto);
        api.add("Photo.deletePhoto", p::deletePhoto);
        api.add("Photo.movePhoto", p::movePhoto);
        api.add("Medal.getUserMedals", p::userMedals);
        api.add("Medal.adornMedal", p::adornMedal);
        api.add("Gift.getGiftWallList", p::giftWall);
        api.add("Relation.getRelationUserList", p::relationUsers);
        api.add("UserEvaluation.getLatestList", p::latestEvaluations);
        api.add("UserEvaluation.getList", p::evaluationList);
        api.add("UserEvaluation.add", p::addEvaluation);
        api.add("UserEvaluation.like", r -> p.likeEvaluation(r, true));
        api.add("UserEvaluation.unlike", r -> p.likeEvaluation(r, false));
        api.add("UserEvaluation.delete", p::deleteEvaluation);
        api.add("Relation.getTaskInfo", p::taskInfo);
        return p;
    }

    private Store.Account target(Req r, String param) {
        Store.Account t = store.account(r.intParam(param, 0));
        if (t == null) throw Api.error("This user does not exist.");
        return t;
    }

    // ---- follow

    /** FocusApi.FocusResult: result true once followed; type 1 when the follow is now mutual. */
    private Reply focus(Req r) {
        Store.Account a = api.session(r);
        Store.Account t = target(r, "targetUid");
        if (t.uid == a.uid) throw Api.error("You cannot follow yourself.");
        if (store.blacklist(t.uid).containsKey(a.uid)) throw Api.error("You cannot follow this user.");
        store.follow(a.uid, t.uid);
        WinkAndUserMomentActions.notice(t.uid, 202, WinkAndUserMomentActions.card(a, r)); // the new-follower notice (VallaLinListActivity)
        return Reply.ok(Json.obj("result", true, "type", store.follows(t.uid, a.uid) ? 1 : 0));
    }

    /** true when the viewer did follow the user and no longer does. */
    private Reply unFocus(Req r) {
        Store.Account a = api.session(r);
        Set<Integer> s = store.following.get(a.uid);
        return Reply.ok(s != null && s.remove(r.intParam("targetUid", 0)));
    }

    /** RelationApi.RelationResult from start/limit: the users followed (or the fans), as a map each. */
    private Reply relationList(Req r, boolean fans) {
        Store.Account a = api.session(r);
        List<Integer> uids = new ArrayList<>();
        if (fans) {
            for (Map.Entry<Integer, Set<Integer>> e : store.following.entrySet()) {
                if (e.getValue().contains(a.uid)) uids.add(e.getKey());
            }
        } else {
            Set<Integer> s = store.following.get(a.uid);
            if (s != null) uids.addAll(s);
        }
        int start = Math.max(0, r.intParam("start", 0));
        int limit = Math.max(1, r.intParam("limit", 20));
        List<Object> list = new ArrayList<>();
        for (int i = start; i < uids.size() && i < start + limit; i++) {
            Store.Account u = store.account(uids.get(i));
            if (u != null) list.add(Json.obj("user", MomentActions.userJson(u), "distance", null));
        }
        boolean done = start + limit >= uids.size();
        return Reply.ok(Json.obj("list", list, "pageInfo", Json.obj(
                "page", start / limit + 1, "size", limit, "total", uids.size(), "finished", done ? 1 : 0)));
    }

    // ---- the user page's checks

    /** The page may be opened unless the user has put the viewer on its blacklist. */
    private Reply checkAllow(Req r) {
        Store.Account a = api.session(r);
        Store.Account t = target(r, "targetUid");
        return Reply.ok(!store.blacklist(t.uid).containsKey(a.uid));
    }

    /** Whether the viewer has the user ("fid") on its blacklist. */
    private Reply checkBlackUser(Req r) {
        Store.Account a = api.session(r);
        return Reply.ok(store.blacklist(a.uid).containsKey(r.intParam("fid", 0)));
    }

    // ---- the album editor

    /** PhotoApi.UploadRoomBulletin: the picture sent as "photo" goes at the end of the viewer's album. */
    private Reply uploadPhoto(Req r) {
        Store.Account a = api.session(r);
        Req.Upload file = r.files.get("photo");
        if (file == null || file.bytes.length == 0) throw Api.error("Please choose a picture.");
        String[] kind = Files.imageKind(file.bytes);
        if (kind == null) throw Api.error("Please upload a picture (PNG, JPEG, GIF or WebP).");
        String url = r.baseUrl() + "/upload/" + store.saveUpload(kind[0], file.bytes, kind[1]);
        Store.Photo p = store.addPhoto(a.uid, url);
        return Reply.ok(Json.obj("id", p.id, "url", p.url));
    }

    /** true once the picture "id" is out of the viewer's album. */
    private Reply deletePhoto(Req r) {
        Store.Account a = api.session(r);
        int id = r.intParam("id", 0);
        List<Store.Photo> album = store.photos.getOrDefault(a.uid, new ArrayList<>());
        if (!album.removeIf(p -> p.id == id)) throw Api.error("This picture no longer exists.");
        return Reply.ok(true);
    }

    /** "ids" lists the viewer's pictures in their new order; each takes its place there as its sort. */
    private Reply movePhoto(Req r) {
        Store.Account a = api.session(r);
        List<Store.Photo> album = store.photos.getOrDefault(a.uid, new ArrayList<>());
        String[] ids = r.param("ids", "").split(",");
        for (int i = 0; i < ids.length; i++) {
            for (Store.Photo p : album) {
                if (String.valueOf(p.id).equals(ids[i].trim())) p.sort = i + 1;
            }
        }
        return Reply.ok(true);
    }

    // ---- the user page's sections

    /** PhotoApi.PhotoBean list of target_uid's album in album order, at most limit pictures. */
    private Reply photoList(Req r) {
        api.session(r);
        Store.Account t = target(r, "target_uid");
        int limit = Math.max(1, r.intParam("limit", 100));
        List<Store.Photo> album = new ArrayList<>(store.photos.getOrDefault(t.uid, new ArrayList<>()));
        album.sort((x, y) -> Integer.compare(x.sort, y.sort));
        List<Object> list = new ArrayList<>();
        for (Store.Photo p : album) {
            if (list.size() >= limit) break;
            list.add(Json.obj("id", p.id, "url", p.url, "like_num", 0, "sort", p.sort,
                    "update_time", p.time, "show", 1));
        }
        return Reply.ok(list);
    }

    /** MedalPageItem list of the medals target_uid holds in "category" (0: every category). */
    private Reply userMedals(Req r) {
        api.session(r);
        Store.Account t = target(r, "target_uid");
        int category = r.intParam("category", 0);
        List<Object> list = new ArrayList<>();
        for (Store.Medal m : store.medalsOf(t.uid)) {
            if (category != 0 && m.category != category) continue;
            list.add(Json.obj("id", m.id, "category", m.category, "adorn", m.adorn ? 1 : 0,
                    "name", m.name, "desc", m.desc, "remain_time", m.remainTime, "addtime", m.addTime));
        }
        return Reply.ok(list);
    }

    /** Wears the viewer's medal "mid" (only one is worn at a time); mid 0 takes the worn one off. */
    private Reply adornMedal(Req r) {
        Store.Account a = api.session(r);
        int mid = r.intParam("mid", 0);
        List<Store.Medal> held = store.medalsOf(a.uid);
        if (mid != 0 && held.stream().noneMatch(m -> m.id == mid)) throw Api.error("You do not have this medal.");
        for (Store.Medal m : held) m.adorn = m.id == mid;
        return Reply.ok(true);
    }

    /**
     * GiftWallApi.GiftWallList of target_uid: "type" 1 the lit gifts (the kinds received, with how
     * many), 2 the catalogue gifts not received yet. Names and images come from the gift catalogue
     * (a received gift missing from it keeps an empty name); everything comes as one page.
     */
    private Reply giftWall(Req r) {
        api.session(r);
        Store.Account t = target(r, "target_uid");
        Map<Integer, Integer> amounts = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.gifts) {
            if (g.toUid == t.uid) amounts.merge(g.giftId, g.count, Integer::sum);
        }
        Map<Integer, Store.Gift> catalog = new LinkedHashMap<>();
        for (Store.Gift g : store.giftCatalog) catalog.put(g.id, g);
        List<Object> list = new ArrayList<>();
        if (r.intParam("type", 1) == 2) {
            for (Store.Gift g : catalog.values()) {
                if (!amounts.containsKey(g.id)) list.add(giftWallItem(g.id, catalog.get(g.id), 0, r));
            }
        } else {
            for (Map.Entry<Integer, Integer> e : amounts.entrySet()) {
                list.add(giftWallItem(e.getKey(), catalog.get(e.getKey()), e.getValue(), r));
            }
        }
        Set<Integer> kinds = new java.util.HashSet<>(catalog.keySet());
        kinds.addAll(amounts.keySet());
        return Reply.ok(Json.obj("list", list, "lightGiftNum", amounts.size(), "totalGiftNum", kinds.size(),
                "pageInfo", Json.obj("page", r.intParam("page", 0), "size", list.size(), "total", list.size(),
                        "finished", 1)));
    }

    private static Object giftWallItem(int id, Store.Gift g, int amount, Req r) {
        return Json.obj("id", id, "name", g == null ? "" : g.name,
                "image", g == null ? "" : Files.absolute("/static/gift/" + id + ".png", r), "amount", amount);
    }

    /**
     * RelationUserResultBean of "uid" (the page's user, which is why no session is read here): no
     * CP, brother or sister relation is ever formed in the stand-in.
     */
    private Reply relationUsers(Req r) {
        int page = Math.max(1, r.intParam("page", 1));
        return Reply.ok(Json.obj("list", new ArrayList<>(),
                "pageInfo", Json.obj("page", page, "size", 20, "total", 0, "finished", 1)));
    }

    // ---- evaluations (user/score)

    /** UserEvaluationApi.GetLatestListResponse: the ratings target_uid received, newest first. */
    private Reply latestEvaluations(Req r) {
        api.session(r);
        Store.Account t = target(r, "target_uid");
        List<Object> list = new ArrayList<>();
        for (Store.Evaluation e : store.evaluationsOf(t.uid)) {
            Store.Account from = store.account(e.fromUid);
            list.add(Json.obj("score", e.score, "content", e.content, "is_anonymous", e.anonymous ? 1 : 0,
                    "user", Json.obj("uid", String.valueOf(e.fromUid),
                            "nick", from == null ? "" : from.profile.nick,
                            "headImg", from == null ? "" : from.profile.headImg)));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /**
     * UserEvaluationApi.GetUserScoreResult: a page of the ratings target_uid received, with the
     * count and average; allow_evaluate 1 when the viewer may rate this user (not their own page).
     */
    private Reply evaluationList(Req r) {
        Store.Account a = api.session(r);
        Store.Account t = target(r, "target_uid");
        List<Store.Evaluation> all = store.evaluationsOf(t.uid);
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            Store.Evaluation e = all.get(i);
            Store.Account from = store.account(e.fromUid);
            list.add(Json.obj("id", e.id, "score", e.score, "content", e.content, "from_uid", e.fromUid,
                    "like_num", e.likes.size(), "is_anonymous", e.anonymous ? 1 : 0,
                    "like_status", e.likes.contains(a.uid) ? 1 : 0,
                    "user", from == null ? Json.obj("uid", e.fromUid) : MomentActions.userJson(from)));
        }
        return Reply.ok(Json.obj("list", list,
                "pageInfo", Json.obj("page", page, "size", PAGE_SIZE, "total", all.size(),
                        "finished", page * PAGE_SIZE >= all.size() ? 1 : 0),
                "total_num", all.size(),
                "avg_score", store.evaluationScore(t.uid),
                "allow_evaluate", a.uid != t.uid ? 1 : 0));
    }

    /** Rates target_uid (score 1 to 5); answers the new count, average and the rating's id. */
    private Reply addEvaluation(Req r) {
        Store.Account a = api.session(r);
        Store.Account t = target(r, "target_uid");
        if (t.uid == a.uid) throw Api.error("You cannot rate yourself.");
        int score = r.intParam("score", 0);
        if (score < 1 || score > 5) throw Api.error("Please choose a score.");
        Store.Evaluation e = store.addEvaluation(a.uid, t.uid, score, r.param("content", ""),
                r.intParam("is_anonymous", 0) == 1);
        return Reply.ok(Json.obj("total_num", store.evaluationsOf(t.uid).size(),
                "avg_score", store.evaluationScore(t.uid), "id", e.id));
    }

    /** true when the viewer's like was added (or taken back). */
    private Reply likeEvaluation(Req r, boolean like) {
        Store.Account a = api.session(r);
        Store.Evaluation e = evaluation(r);
        return Reply.ok(like ? e.likes.add(a.uid) : e.likes.remove(a.uid));
    }

    /** The author or the rated user removes a rating; answers the rated user's new count and average. */
    private Reply deleteEvaluation(Req r) {
        Store.Account a = api.session(r);
        Store.Evaluation e = evaluation(r);
        if (e.fromUid != a.uid && e.toUid != a.uid) throw Api.error("You cannot delete this evaluation.");
        store.evaluations.remove(e);
        return Reply.ok(Json.obj("total_num", store.evaluationsOf(e.toUid).size(),
                "avg_score", store.evaluationScore(e.toUid)));
    }

    private Store.Evaluation evaluation(Req r) {
        String id = r.param("id", "");
        for (Store.Evaluation e : store.evaluations) {
            if (e.id.equals(id)) return e;
        }
        throw Api.error("This evaluation no longer exists.");
    }

    // ---- friend value

    /**
     * FriendTaskInfoResultBean between the viewer and toUid: the intimacy is the number of gifts
     * the two have sent each other; the first meeting is taken as the later of the two sign-ups.
     * There is no level table or task list in the stand-in, so the next level is the current one.
     */
    private Reply taskInfo(Req r) {
        Store.Account a = api.session(r);
        Store.Account t = target(r, "toUid");
        int intimacy = 0;
        for (Store.GiftRecord g : store.gifts) {
            if ((g.fromUid == a.uid && g.toUid == t.uid) || (g.fromUid == t.uid && g.toUid == a.uid)) {
                intimacy += g.count;
            }
        }
        return Reply.ok(Json.obj(
                "currenIntimacy", intimacy,
                "nextIntimacy", intimacy,
                "nextPerms", "",
                "slogan", "",
                "willDecr", 0,
                "meetTime", Math.max(a.regTime, t.regTime),
                "sendMsgNum", 0,
                "exceedRatio", 0,
                "self", Json.obj("uid", a.uid, "nick", a.profile.nick, "headImg", a.profile.headImg),
                "toUser", Json.obj("uid", t.uid, "nick", t.profile.nick, "headImg", t.profile.headImg),
                "relInfo", null,
                "tasks", new ArrayList<>()));
    }
}
