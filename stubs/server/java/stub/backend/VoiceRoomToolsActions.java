// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the voice
// room tools that ChatRoomActions does not: the room's rainbow rank (the room page's rank pill).
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rank.chatRoomRainbowRankList (RankAnchorListResult, as ChatRoomTotalRankViewModel reads it): the
 * users of voice room rid ranked by the value of the gifts they received in it
 * ({@link ChatRoomActions.VoiceRoom#rainbow}), highest first, paged by page; with self=1 the
 * viewer's own row comes as "self" when they scored.
 */
final class VoiceRoomToolsActions {

    private final Api api;

    private VoiceRoomToolsActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        VoiceRoomToolsActions v = new VoiceRoomToolsActions(api);
        api.add("Rank.chatRoomRainbowRankList", v::rainbowRank);
    }

    private Reply rainbowRank(Req r) {
        Store.Account viewer = api.session(r);
        ChatRoomActions.VoiceRoom vr = api.chatRooms.rooms.get(r.intParam("rid", 0));
        if (vr == null) throw Api.error("This room does not exist.");
        List<Map.Entry<Integer, Integer>> scored = new ArrayList<>(vr.rainbow.entrySet());
        scored.removeIf(e -> e.getValue() <= 0 || api.store.account(e.getKey()) == null);
        scored.sort((x, y) -> x.getValue().equals(y.getValue())
                ? Integer.compare(x.getKey(), y.getKey()) : Integer.compare(y.getValue(), x.getValue()));
        List<Object> rows = new ArrayList<>();
        Object self = null;
        for (int i = 0; i < scored.size(); i++) {
            Map<String, Object> row = row(scored.get(i).getKey(), scored.get(i).getValue(), i + 1, r);
            rows.add(row);
            if (scored.get(i).getKey() == viewer.uid) self = row;
        }
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * RankActions.PAGE_SIZE);
        int to = Math.min(rows.size(), from + RankActions.PAGE_SIZE);
        Map<String, Object> paging = Json.obj("page", page, "size", RankActions.PAGE_SIZE, "total", rows.size(),
                "finished", page * RankActions.PAGE_SIZE >= rows.size() ? 1 : 0);
        return Reply.ok(Json.obj("list", new ArrayList<>(rows.subList(from, to)), "pageInfo", paging,
                "self", r.intParam("self", 0) == 1 ? self : null));
    }

    /** LiveRankUserInfo of uid with its rank and score. */
    private Map<String, Object> row(int uid, int score, int rank, Req r) {
        Store.Account a = api.store.account(uid);
        return Json.obj(
                "uid", uid,
                "nick", a.profile.nick,
                "headImg", Files.absolute(a.profile.headImg, r),
                "rankInfo", Json.obj("rank", rank, "score", score),
                "isLive", 0,
                "isMic", 0,
                "isLiveConnector", 0,
                "singerTitle", "",
                "anchorLv", 0,
                "guardLv", 0);
    }
}
