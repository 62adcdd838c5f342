// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the rank
// boards of the live home (/live/videoLiveRank).
package stub.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Rank.anchorList, Rank.guardList and Rank.chatRoomList (RankAnchorListResult) over the gifts sent
 * ({@link Store#gifts}, valued at the catalog price): anchors (owners of a live room) by the value
 * they received, guards (senders) by the value they sent, voice rooms by the value their owner
 * received. type is the period: "day" (today), "week" (since Monday) or "month" (since the 1st),
 * in UTC. Only entries that scored appear.
 */
final class RankActions {

    static final int PAGE_SIZE = 20;
    /** Room mode of a voice room (Store.Room.mode); 0 is a live room. */
    static final int MODE_CHAT = 1;

    private final Api api;

    private RankActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        RankActions k = new RankActions(api);
        api.add("Rank.anchorList", k::anchorList);
        api.add("Rank.guardList", k::guardList);
        api.add("Rank.chatRoomList", k::chatRoomList);
    }

    private Reply anchorList(Req r) {
        Store.Account viewer = api.session(r);
        Map<Integer, Integer> received = scores(r, g -> g.toUid);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (api.store) {
            for (Map.Entry<Integer, Integer> e : received.entrySet()) {
                Store.Room room = api.store.roomOf(e.getKey());
                if (room == null || room.mode == MODE_CHAT) continue;
                Map<String, Object> row = userRow(e.getKey(), e.getValue(), r);
                if (row == null) continue;
                row.put("isLive", room.living ? 1 : 0);
                row.put("rinfo", roomInfo(room, r));
                rows.add(row);
            }
        }
        return Reply.ok(page(r, rows, viewer.uid));
    }

    private Reply guardList(Req r) {
        Store.Account viewer = api.session(r);
        Map<Integer, Integer> sent = scores(r, g -> g.fromUid);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (api.store) {
            for (Map.Entry<Integer, Integer> e : sent.entrySet()) {
                Map<String, Object> row = userRow(e.getKey(), e.getValue(), r);
                if (row == null) continue;
                Store.Room room = api.store.roomOf(e.getKey());
                row.put("isLive", room != null && room.mode != MODE_CHAT && room.living ? 1 : 0);
                rows.add(row);
            }
        }
        return Reply.ok(page(r, rows, viewer.uid));
    }

    /** Voice rooms; a row's isMic is the room's id, the room the app enters on a tap. */
    private Reply chatRoomList(Req r) {
        Store.Account viewer = api.session(r);
        Map<Integer, Integer> received = scores(r, g -> g.toUid);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (api.store) {
            for (Store.Room room : api.store.rooms.values()) {
                if (room.mode != MODE_CHAT) continue;
                int score = received.getOrDefault(room.ownerUid, 0);
                if (score <= 0) continue;
                Map<String, Object> row = userRow(room.ownerUid, score, r);
                if (row == null) continue;
                row.put("isMic", room.rid);
                row.put("isLive", room.living ? 1 : 0);
                row.put("rinfo", roomInfo(room, r));
                rows.add(row);
            }
        }
        return Reply.ok(page(r, rows, viewer.uid));
    }

    /** The value of the gifts of the period, summed by [who] (sender or receiver). */
    private Map<Integer, Integer> scores(Req r, ToIntFunction<Store.GiftRecord> who) {
        long since = periodStart(r.param("type", "day"));
        Map<Integer, Integer> out = new HashMap<>();
        synchronized (api.store) {
            Map<Integer, Integer> prices = new HashMap<>();
            for (Store.Gift g : api.store.giftCatalog) prices.put(g.id, g.price);
            for (Store.GiftRecord g : api.store.gifts) {
                if (g.time < since) continue;
                out.merge(who.applyAsInt(g), prices.getOrDefault(g.giftId, 1) * g.count, Integer::sum);
            }
        }
        return out;
    }

    /** Epoch seconds at which the period of type began. */
    static long periodStart(String type) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate start;
        switch (type) {
            case "week": start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); break;
            case "month": start = today.withDayOfMonth(1); break;
            case "day": start = today; break;
            default: throw Api.error("Unknown rank period.");
        }
        return start.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    /** LiveRankUserInfo of uid with score (rank set when paged); null for an unknown account. */
    private Map<String, Object> userRow(int uid, int score, Req r) {
        Store.Account a = api.store.account(uid);
        if (a == null || score <= 0) return null;
        return Json.obj(
                "uid", uid,
                "nick", a.profile.nick,
                "headImg", Files.absolute(a.profile.headImg, r),
                "rankInfo", Json.obj("rank", 0, "score", score),
                "isLive", 0,
                "isMic", 0,
                "isLiveConnector", 0,
                "singerTitle", "",
                "anchorLv", 0,
                "guardLv", 0);
    }

    private static Map<String, Object> roomInfo(Store.Room room, Req r) {
        return Json.obj("uid", String.valueOf(room.rid), "rname", room.name, "cover", Files.absolute(room.cover, r),
                "locked", !room.passwd.isEmpty());
    }

    /** Highest score first (then uid); the page asked for, with ranks, and the viewer's own row. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> page(Req r, List<Map<String, Object>> rows, int viewerUid) {
        rows.sort(Comparator.comparingInt((Map<String, Object> m) -> -score(m))
                .thenComparingInt(m -> (Integer) m.get("uid")));
        Map<String, Object> self = null;
        for (int i = 0; i < rows.size(); i++) {
            ((Map<String, Object>) rows.get(i).get("rankInfo")).put("rank", i + 1);
            if ((Integer) rows.get(i).get("uid") == viewerUid) self = rows.get(i);
        }
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        Map<String, Object> paging = Json.obj("page", page, "size", PAGE_SIZE, "total", rows.size(),
                "finished", page * PAGE_SIZE >= rows.size() ? 1 : 0);
        return Json.obj("list", new ArrayList<>(rows.subList(from, to)), "pageInfo", paging, "self", self);
    }

    @SuppressWarnings("unchecked")
    private static int score(Map<String, Object> row) {
        return (Integer) ((Map<String, Object>) row.get("rankInfo")).get("score");
    }
}
