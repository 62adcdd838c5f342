// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the
// make-friends tab: the nearby lists and their filter, the match cards, the visitors and the user search.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search.getUsersForDistance/getUsersForActiveTime/getUsersForSize and User.setLocation
 * (SearchApi.SearchUsersResult), Search.getSearchSetting/saveSearchSetting (the filter those lists
 * apply while its status is 1), Search.getMatchUsers/showMatch/getMatchGuideInfo/matchFallbackCheck
 * (MatchViewModel), User.getVisitMyList/getMyVisitList/getVistMyCount (VisitService), UserVisit.getList/getCounter (the legacy recent-visitors page) and User.tipPointData, from the
 * visits {@link Store#addVisit} records, Search.searchUser (id or nickname) and Live.getRecomLiveList (the
 * live rooms under the search box); and the map (MapApi): users in the visible box or around a point,
 * the map search, hiding, moving and restoring my shown position, and the map-service products
 * (bought with coins; the service itself is {@link MineActions.MapSub}). The team's assistant
 * account is no one nearby, no match and not on the map.
 */
final class MakeFriendsActions {

    static final int PAGE_SIZE = 20;
    /** Match cards handed out per Search.getMatchUsers call. */
    static final int MATCH_BATCH = 10;

    /** A user's saved filter, as Search.saveSearchSetting sends it (ranges "min,max", id lists "1,2"). */
    static final class Filter {
        int status;
        List<Integer> age = new ArrayList<>();
        List<Integer> height = new ArrayList<>();
        List<Integer> weight = new ArrayList<>();
        List<Integer> attribute = new ArrayList<>();
        List<Integer> bodyShade = new ArrayList<>();
        List<Integer> constellation = new ArrayList<>();
    }

    /** Radius (metres) of Map.getNearbyFriends and Map.getAroundUsers around the given point. */
    static final int AROUND_RADIUS_M = 10_000;
    /** At most this many users in those two lists (their maxNum). */
    static final int AROUND_MAX = 50;

    final Map<Integer, Filter> filters = new HashMap<>();
    /** The match cards each user has acted on (Search.showMatch), in order. */
    final Map<Integer, Set<Integer>> matchShown = new HashMap<>();
    private final Api api;
    /** Holds each user's map service (Map.getMapSubInfo). */
    private final MineActions mine;

    private MakeFriendsActions(Api api, MineActions mine) {
        this.api = api;
        this.mine = mine;
    }

    static MakeFriendsActions register(Api api, MineActions mine) {
        MakeFriendsActions m = new MakeFriendsActions(api, mine);
        api.add("User.setLocation", m::setLocation);
        api.add("Search.getSearchSetting", m::getSearchSetting);
        api.add("Search.saveSearchSetting", m::saveSearchSetting);
        api.add("Search.getUsersForDistance", r -> m.users(r, "distance"));
        api.add("Search.getUsersForActiveTime", r -> m.users(r, "active"));
        api.add("Search.getUsersForSize", r -> m.users(r, "size"));
        api.add("Search.getMatchGuideInfo", m::matchGuideInfo);
        api.add("Search.getMatchUsers", m::matchUsers);
        api.add("Search.showMatch", m::showMatch);
        api.add("Search.matchFallbackCheck", m::matchFallbackCheck);
        api.add("Search.searchUser", m::searchUser);
        api.add("Live.getRecomLiveList", m::recomLiveList);
        api.add("User.getVisitMyList", r -> m.visits(r, true));
        api.add("User.getMyVisitList", r -> m.visits(r, false));
        api.add("User.getVistMyCount", m::visitCount);
        api.add("User.tipPointData", m::tipPointData);
        api.add("UserVisit.getList", m::recentVisits);
        api.add("UserVisit.getCounter", m::visitCounter);
        api.add("Map.setMapHide", m::setMapHide);
        api.add("Map.modifyLocation", m::modifyLocation);
        api.add("Map.restoreLocation", m::restoreLocation);
        api.add("Map.getMapUsers", m::mapUsers);
        api.add("Map.getNearbyFriends", m::aroundPoint);
        api.add("Map.getAroundUsers", m::aroundPoint);
        api.add("Map.searchUser", m::mapSearchUser);
        api.add("Map.getSearchOptions", m::mapSearchOptions);
        api.add("Map.getProducts", m::mapProducts);
        api.add("Map.buyProduct", m::buyMapProduct);
        return m;
    }

    // ---- location and the nearby lists

    private Reply setLocation(Req r) {
        Store.Account a = api.session(r);
        double lat = r.doubleParam("lat");
        double lng = r.doubleParam("lng");
        // the app sends 999999999 while it has no position
        boolean known = Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
        a.lat = known ? lat : Double.NaN;
        a.lng = known ? lng : Double.NaN;
        return Reply.ok(true);
    }

    private Reply users(Req r, String order) {
        Store.Account me = api.session(r);
        int page = Math.max(1, r.intParam("page", 1));
        Filter f = filters.get(me.uid);
        List<Store.Account> all = new ArrayList<>();
        for (Store.Account a : api.store.accounts.values()) {
            if (a.uid == me.uid || a.uid == Seed.ASSISTANT_UID || a.banned) continue;
            if (api.store.blacklist(me.uid).containsKey(a.uid) || api.store.blacklist(a.uid).containsKey(me.uid)) continue;
            if (order.equals("size") && a.profile.size == null) continue;
            if (f != null && f.status == 1 && !passes(f, a)) continue;
            all.add(a);
        }
        Comparator<Store.Account> cmp;
        if (order.equals("distance")) {
            cmp = Comparator.comparingDouble(a -> distanceM(me, a) < 0 ? Double.MAX_VALUE : distanceM(me, a));
        } else if (order.equals("size")) {
            cmp = Comparator.comparingInt((Store.Account a) -> a.profile.size).reversed();
        } else {
            cmp = Comparator.comparingLong((Store.Account a) -> a.lastActiveTime).reversed();
        }
        all.sort(cmp);
        List<Object> list = new ArrayList<>();
        for (Store.Account a : slice(all, page)) {
            double d = distanceM(me, a);
            list.add(Json.obj(
                    "user", userJson(a),
                    "activeFlag", online(a) ? 1 : 0,
                    "distance", d < 0 ? null : (int) Math.round(d),
                    "photos", new ArrayList<>(),
                    "isLive", isLive(a),
                    "isLiveConnector", 0));
        }
        Map<String, Object> data = Json.obj("list", list, "pageInfo", paging(page, all.size()));
        if (order.equals("distance") && !Double.isNaN(me.lat)) {
            int near = 0;
            for (Store.Account a : all) {
                double d = distanceM(me, a);
                if (d >= 0 && d <= 100_000) near++;
            }
            data.put("mapInfo", Json.obj("nearUserNum", near, "modified", 0, "lat", me.lat, "lng", me.lng));
        }
        return Reply.ok(data);
    }

    private Reply getSearchSetting(Req r) {
        Store.Account me = api.session(r);
        Filter f = filters.computeIfAbsent(me.uid, k -> new Filter());
        return Reply.ok(Json.obj(
                "status", f.status,
                "attribute", values(f.attribute),
                "age", values(f.age),
                "height", values(f.height),
                "weight", values(f.weight),
                "bodyShade", values(f.bodyShade),
                "constellation", values(f.constellation)));
    }

    private Reply saveSearchSetting(Req r) {
        Store.Account me = api.session(r);
        Filter f = new Filter();
        f.status = r.intParam("status", 0);
        f.age = ids(r.param("age"));
        f.height = ids(r.param("height"));
        f.weight = ids(r.param("weight"));
        f.attribute = ids(r.param("attribute"));
        f.bodyShade = ids(r.param("bodyShade"));
        f.constellation = ids(r.param("constellation"));
        filters.put(me.uid, f);
        return Reply.ok(true);
    }

    /** The filter's ranges and id lists; a value the user has not filled in passes. */
    private static boolean passes(Filter f, Store.Account a) {
        Store.Profile p = a.profile;
        int age = age(p.birthday);
        if (age > 0 && !inRange(f.age, age)) return false;
        if (p.height != null && !inRange(f.height, p.height)) return false;
        if (p.weight != null && !inRange(f.weight, p.weight)) return false;
        if (p.attribute != null && !f.attribute.isEmpty() && !f.attribute.contains(p.attribute)) return false;
        if (p.bodyShade != null && !f.bodyShade.isEmpty() && !f.bodyShade.contains(p.bodyShade)) return false;
        return true;
    }

    private static boolean inRange(List<Integer> range, int value) {
        return range.size() < 2 || (value >= range.get(0) && value <= range.get(1));
    }

    // ---- match

    private Reply matchGuideInfo(Req r) {
        Store.Account me = api.session(r);
        Set<Integer> shown = matchShown.getOrDefault(me.uid, Set.of());
        return Reply.ok(Json.obj("show_num", matchCandidates(me).size(), "is_new", shown.isEmpty() ? 1 : 0));
    }

    private Reply matchUsers(Req r) {
        Store.Account me = api.session(r);
        List<Store.Account> left = matchCandidates(me);
        List<Object> list = new ArrayList<>();
        for (Store.Account a : left.subList(0, Math.min(MATCH_BATCH, left.size()))) {
            double d = distanceM(me, a);
            list.add(Json.obj(
                    "user", userJson(a),
                    "photos", new ArrayList<>(),
                    "activeFlag", online(a) ? 1 : 0,
                    "distance", d < 0 ? null : (int) Math.round(d),
                    "allowWink", 1,
                    "matchTag", null));
        }
        return Reply.ok(Json.obj("list", list, "finished", left.size() <= MATCH_BATCH ? 1 : 0, "gapTime", 0));
    }

    private Reply showMatch(Req r) {
        Store.Account me = api.session(r);
        int target = r.intParam("target_uid", 0);
        if (api.store.account(target) == null) throw Api.error("This user does not exist.");
        matchShown.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(target);
        return Reply.ok(true);
    }

    /** No one holds look-back chances here (they come with VIP, which is not sold), so a look-back is refused. */
    private Reply matchFallbackCheck(Req r) {
        api.session(r);
        if (r.intParam("fallback", 0) == 1) throw Api.error("No look-back chances left.");
        return Reply.ok(Json.obj("have_back_num", 0));
    }

    /** The users not yet acted on in the match, nearest first, the filter applied as in the lists. */
    private List<Store.Account> matchCandidates(Store.Account me) {
        Set<Integer> shown = matchShown.getOrDefault(me.uid, Set.of());
        Filter f = filters.get(me.uid);
        List<Store.Account> left = new ArrayList<>();
        for (Store.Account a : api.store.accounts.values()) {
            if (a.uid == me.uid || a.uid == Seed.ASSISTANT_UID || a.banned || shown.contains(a.uid)) continue;
            if (f != null && f.status == 1 && !passes(f, a)) continue;
            left.add(a);
        }
        left.sort(Comparator.comparingDouble(a -> distanceM(me, a) < 0 ? Double.MAX_VALUE : distanceM(me, a)));
        return left;
    }

    // ---- search

    /** By exact id or by a part of the nickname (case ignored). */
    private Reply searchUser(Req r) {
        Store.Account me = api.session(r);
        String query = r.param("query", "").trim();
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", PAGE_SIZE));
        List<Store.Account> found = new ArrayList<>();
        if (!query.isEmpty()) {
            String q = query.toLowerCase(Locale.ROOT);
            for (Store.Account a : api.store.accounts.values()) {
                if (a.banned) continue;
                if (String.valueOf(a.uid).equals(query) || a.profile.nick.toLowerCase(Locale.ROOT).contains(q)) found.add(a);
            }
        }
        int from = Math.min(found.size(), (page - 1) * limit);
        int to = Math.min(found.size(), from + limit);
        List<Object> list = new ArrayList<>();
        for (Store.Account a : found.subList(from, to)) {
            Map<String, Object> u = userJson(a);
            u.put("fansNum", api.store.fansCount(a.uid));
            list.add(Json.obj("user", u, "ipCountry", a.loginRegion, "isLiving", isLive(a)));
        }
        return Reply.ok(Json.obj("list", list, "pageInfo", Json.obj(
                "page", page, "size", limit, "total", found.size(), "finished", to >= found.size() ? 1 : 0)));
    }

    /** The video rooms now live, shown under the search box (SearchViewModel). */
    private Reply recomLiveList(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.Room room : api.store.rooms.values()) {
            if (!room.living || room.mode != 0) continue;
            list.add(Json.obj("uid", room.ownerUid, "rname", room.name, "cover", Files.absolute(room.cover, r),
                    "locked", false, "onlineNum", 0));
        }
        return Reply.ok(Json.obj("list", list));
    }

    // ---- visitors

    /** Who visited me (mine = true) or whom I visited, the latest visit per user, newest first. */
    private Reply visits(Req r, boolean visitedMe) {
        Store.Account me = api.session(r);
        int page = Math.max(1, r.intParam("page", 1));
        long lastViewTime = r.intParam("lastViewTime", 0);
        Map<Integer, Long> latest = new HashMap<>();
        for (Store.Visit v : api.store.visits) {
            int other = visitedMe ? (v.target == me.uid ? v.visitor : 0) : (v.visitor == me.uid ? v.target : 0);
            if (other != 0) latest.merge(other, v.time, Math::max);
        }
        List<Map.Entry<Integer, Long>> all = new ArrayList<>(latest.entrySet());
        all.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        int recentNew = 0;
        for (Map.Entry<Integer, Long> e : all) {
            if (e.getValue() > lastViewTime) recentNew++;
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : slice(all, page)) {
            Store.Account a = api.store.account(e.getKey());
            if (a == null) continue;
            double d = distanceM(me, a);
            list.add(Json.obj(
                    "uid", a.uid,
                    "nick", a.profile.nick,
                    "headImg", a.profile.headImg,
                    "activeFlag", online(a) ? 1 : 0,
                    "distance", d < 0 ? null : (int) Math.round(d),
                    "hasNewTag", visitedMe && e.getValue() > lastViewTime));
        }
        Map<String, Object> data = Json.obj("list", list, "pageInfo", paging(page, all.size()));
        if (visitedMe) data.put("recentNewNum", recentNew);
        return Reply.ok(data);
    }

    /**
     * The legacy recent-visitors page (UserVisit.getList): who visited me in the last 7 days, one
     * entry per visitor (the latest visit's time, the visit count), newest first, paged by
     * start/length, with the visitors' user infos.
     */
    private Reply recentVisits(Req r) {
        Store.Account me = api.session(r);
        long since = Store.now() - 7 * 86400L;
        Map<Integer, long[]> byVisitor = new HashMap<>();
        for (Store.Visit v : api.store.visits) {
            if (v.target != me.uid || v.time < since) continue;
            long[] e = byVisitor.computeIfAbsent(v.visitor, k -> new long[2]);
            e[0] = Math.max(e[0], v.time);
            e[1]++;
        }
        List<Map.Entry<Integer, long[]>> all = new ArrayList<>(byVisitor.entrySet());
        all.sort((x, y) -> Long.compare(y.getValue()[0], x.getValue()[0]));
        int start = Math.max(0, r.intParam("start", 0));
        int end = Math.min(all.size(), start + Math.max(1, r.intParam("length", 10)));
        List<Object> logs = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : all.subList(Math.min(start, end), end)) {
            Store.Account a = api.store.account(e.getKey());
            if (a == null) continue;
            logs.add(Json.obj("uid", a.uid, "lastTime", e.getValue()[0], "num", e.getValue()[1],
                    "avatar", a.profile.headImg));
            users.add(userJson(a));
        }
        return Reply.ok(Json.obj("hasNext", end < all.size() ? 1 : 0, "visitLogs", logs, "users", users));
    }

    /** The page's counts (UserVisit.getCounter): my visitors of the last day and of all time, and the read time. */
    private Reply visitCounter(Req r) {
        Store.Account me = api.session(r);
        long now = Store.now();
        Set<Integer> daily = new LinkedHashSet<>();
        Set<Integer> total = new LinkedHashSet<>();
        for (Store.Visit v : api.store.visits) {
            if (v.target != me.uid) continue;
            total.add(v.visitor);
            if (v.time >= now - 86400L) daily.add(v.visitor);
        }
        return Reply.ok(Json.obj("lastTime", now, "daily", daily.size(), "total", total.size()));
    }

    private Reply visitCount(Req r) {
        Store.Account me = api.session(r);
        Set<Integer> visitors = new LinkedHashSet<>();
        for (Store.Visit v : api.store.visits) {
            if (v.target == me.uid) visitors.add(v.visitor);
        }
        return Reply.ok(Json.obj("num", visitors.size()));
    }

    /**
     * The visitors' red dot (TipPointRepository): "visit" is the time of the latest visit to me, which
     * the app compares with the time it stored when I last opened the list.
     */
    private Reply tipPointData(Req r) {
        Store.Account me = api.session(r);
        long latest = 0;
        for (Store.Visit v : api.store.visits) {
            if (v.target == me.uid) latest = Math.max(latest, v.time);
        }
        return Reply.ok(Json.obj("visit", latest));
    }

    // ---- the map (MapApi)

    private MineActions.MapSub sub(int uid) {
        return mine.mapSubs.computeIfAbsent(uid, k -> new MineActions.MapSub());
    }

    private static boolean active(MineActions.MapSub sub) {
        return sub != null && sub.endTime > Store.now();
    }

    /** Hiding and moving my shown position come with the map service. */
    private MineActions.MapSub activeSub(Store.Account a) {
        MineActions.MapSub sub = sub(a.uid);
        if (!active(sub)) throw Api.error("Open the map service first.");
        return sub;
    }

    private Reply setMapHide(Req r) {
        activeSub(api.session(r)).hidden = r.intParam("hide", 0) == 1;
        return Reply.ok(Json.obj("result", true));
    }

    private Reply modifyLocation(Req r) {
        MineActions.MapSub sub = activeSub(api.session(r));
        double lat = r.doubleParam("lat");
        double lng = r.doubleParam("lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw Api.error("Bad position.");
        sub.lat = lat;
        sub.lng = lng;
        return Reply.ok(Json.obj("result", true));
    }

    /** Back to the device position: the chosen one is dropped. */
    private Reply restoreLocation(Req r) {
        Store.Account a = api.session(r);
        MineActions.MapSub sub = sub(a.uid);
        sub.lat = Double.NaN;
        sub.lng = Double.NaN;
        double lat = r.doubleParam("lat");
        double lng = r.doubleParam("lng");
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            a.lat = lat;
            a.lng = lng;
        }
        return Reply.ok(Json.obj("result", true));
    }

    /**
     * Where a user shows on the map: the chosen position while the service runs, else the reported
     * one; null while hidden or unknown.
     */
    private double[] shownAt(Store.Account a) {
        MineActions.MapSub sub = mine.mapSubs.get(a.uid);
        if (active(sub) && sub.hidden) return null;
        if (active(sub) && !Double.isNaN(sub.lat)) return new double[]{sub.lat, sub.lng};
        return Double.isNaN(a.lat) ? null : new double[]{a.lat, a.lng};
    }

    /** The others shown on the map with their position and metres from (lat, lng), nearest first. */
    private List<Object[]> onMap(Store.Account me, double lat, double lng) {
        List<Object[]> out = new ArrayList<>();
        for (Store.Account a : api.store.accounts.values()) {
            if (a.uid == me.uid || a.uid == Seed.ASSISTANT_UID || a.banned) continue;
            double[] at = shownAt(a);
            if (at == null) continue;
            out.add(new Object[]{a, at, AccountActions.distanceKm(lat, lng, at[0], at[1]) * 1000});
        }
        out.sort(Comparator.comparingDouble(o -> (Double) o[2]));
        return out;
    }

    private Map<String, Object> mapUserJson(Store.Account me, Object[] o) {
        Store.Account a = (Store.Account) o[0];
        double[] at = (double[]) o[1];
        boolean visited = false;
        for (Store.Visit v : api.store.visits) {
            if (v.visitor == a.uid && v.target == me.uid) visited = true;
        }
        return Json.obj(
                "user", userJson(a),
                "distance", (int) Math.round((Double) o[2]),
                "photos", new ArrayList<>(),
                "lat", at[0],
                "lng", at[1],
                "hasChat", 0,
                "hasVisit", visited ? 1 : 0,
                "aroundTime", 0);
    }

    /** The users inside the visible box (top-left and bottom-right corners). */
    private Reply mapUsers(Req r) {
        Store.Account me = api.session(r);
        double top = r.doubleParam("top_left_lat"), left = r.doubleParam("top_left_lng");
        double bottom = r.doubleParam("bottom_right_lat"), right = r.doubleParam("bottom_right_lng");
        List<Object> users = new ArrayList<>();
        for (Object[] o : onMap(me, r.doubleParam("lat"), r.doubleParam("lng"))) {
            double[] at = (double[]) o[1];
            boolean inLat = at[0] <= Math.max(top, bottom) && at[0] >= Math.min(top, bottom);
            boolean inLng = left <= right ? at[1] >= left && at[1] <= right : at[1] >= left || at[1] <= right;
            if (inLat && inLng) users.add(mapUserJson(me, o));
        }
        return Reply.ok(Json.obj("users", users));
    }

    /** Map.getNearbyFriends (at my position) and Map.getAroundUsers (at the chosen point). */
    private Reply aroundPoint(Req r) {
        Store.Account me = api.session(r);
        List<Object> list = new ArrayList<>();
        int total = 0;
        for (Object[] o : onMap(me, r.doubleParam("lat"), r.doubleParam("lng"))) {
            if ((Double) o[2] > AROUND_RADIUS_M) break;
            total++;
            if (list.size() < AROUND_MAX) list.add(mapUserJson(me, o));
        }
        return Reply.ok(Json.obj("list", list, "total", total, "maxNum", AROUND_MAX));
    }

    /** By nickname part or id, and by attribute ids ("1,3") when given, nearest first. */
    private Reply mapSearchUser(Req r) {
        Store.Account me = api.session(r);
        String q = r.param("keywords", "").trim().toLowerCase(Locale.ROOT);
        List<Integer> attrs = ids(r.param("attribute"));
        List<Object> list = new ArrayList<>();
        for (Object[] o : onMap(me, r.doubleParam("lat"), r.doubleParam("lng"))) {
            Store.Account a = (Store.Account) o[0];
            boolean text = q.isEmpty() || String.valueOf(a.uid).equals(q) || a.profile.nick.toLowerCase(Locale.ROOT).contains(q);
            boolean attr = attrs.isEmpty() || (a.profile.attribute != null && attrs.contains(a.profile.attribute));
            if (text && attr && list.size() < AROUND_MAX) list.add(mapUserJson(me, o));
        }
        return Reply.ok(Json.obj("list", list, "total", list.size(), "maxNum", AROUND_MAX));
    }

    /** The attribute options of the profile (User.getProfileSession's "attribute" group). */
    private Reply mapSearchOptions(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        Store.OptionGroup group = api.store.optionGroup("attribute");
        if (group != null) {
            for (Store.Option o : group.options) list.add(Json.obj("val", o.id, "text", o.name));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply mapProducts(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.MapProduct p : api.store.mapProducts) {
            list.add(Json.obj("id", p.id, "name", p.name, "days", p.days, "price", p.price, "tag", p.tag));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /** Paid in coins; the days add to a running service or start from now. */
    private Reply buyMapProduct(Req r) {
        Store.Account a = api.session(r);
        String id = r.param("id", "");
        Store.MapProduct product = null;
        for (Store.MapProduct p : api.store.mapProducts) {
            if (p.id.equals(id)) product = p;
        }
        if (product == null) throw Api.error("This product does not exist.");
        Store.Wallet wallet = api.store.wallet(a.uid);
        if (wallet.coins < product.price) throw new Reply.Error(MallActions.CODE_NO_BALANCE, "Not enough coins.");
        wallet.coins -= product.price;
        MineActions.MapSub sub = sub(a.uid);
        sub.endTime = Math.max(sub.endTime, Store.now()) + product.days * 86400L;
        return Reply.ok(Json.obj("balance", wallet.coins, "map_etime", sub.endTime));
    }

    // ---- shared

    /** The user as UserInfo.parseFromMap reads the lists' "user" maps. */
    private static Map<String, Object> userJson(Store.Account a) {
        Store.Profile p = a.profile;
        return Json.obj(
                "uid", a.uid,
                "nick", p.nick,
                "headImg", p.headImg,
                "sign", p.sign,
                "birthday", p.birthday,
                "height", p.height == null ? null : String.valueOf(p.height),
                "weight", p.weight == null ? null : String.valueOf(p.weight),
                "size", p.size,
                "settings", p.settings,
                "reg_region", a.regRegion,
                "activeSecs", a.lastActiveTime == 0 ? null : Math.max(0, Store.now() - a.lastActiveTime));
    }

    /** Active within the last five minutes (User.refreshActiveTime). */
    private static boolean online(Store.Account a) {
        return a.lastActiveTime != 0 && Store.now() - a.lastActiveTime <= 300;
    }

    private boolean isLive(Store.Account a) {
        Store.Room room = api.store.roomOf(a.uid);
        return room != null && room.living;
    }

    /** Metres between two users, -1 while either position is unknown. */
    private static double distanceM(Store.Account me, Store.Account a) {
        if (Double.isNaN(me.lat) || Double.isNaN(a.lat)) return -1;
        return AccountActions.distanceKm(me.lat, me.lng, a.lat, a.lng) * 1000;
    }

    private static int age(String birthday) {
        if (birthday == null || birthday.length() < 10) return 0;
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthday.substring(0, 10)), java.time.LocalDate.now()).getYears();
        } catch (java.time.DateTimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> values(List<Integer> values) {
        return Json.obj("values", values);
    }

    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv == null) return out;
        for (String s : csv.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                try {
                    out.add(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    throw Api.error("Bad value: " + s);
                }
            }
        }
        return out;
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
