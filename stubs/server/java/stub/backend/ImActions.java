// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the "wink me"
// page (mine tab -> /relation/wine_me: wink.WinkMeViewModel, quanetia.RelationApi.getReceiveWinkList)
// and sharing a user page to friends (ShareUserToFriendsDialog: ShareFriendsViewModel's friend list and
// the friend's client version check).
package stub.backend;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat.getReceiveWinkList (RelationApi.ReceiveWinkResult from start/limit): the users who winked at me
 * (from {@link Store#winks}), the latest winker first, each with "amount" = how many winks they sent me;
 * "user_num" = how many users winked at me, "receive_num" = how many winks I received.
 * Relation.getFriendList (start/limit): my friends, the users I follow who follow me back, as
 * {user, distance} rows with is_end and pageInfo (ShareFriendsResult / SearchUserResult).
 * User.getUserLoginVersionInfo (targetUid): the platform and app version of the client that user last
 * signed in with, read from its User-Agent ("Android_version=2.1.0;system=...").
 */
final class ImActions {

    /** uid to the User-Agent of its last sign-in. */
    private static final Map<Integer, String> clients = new ConcurrentHashMap<>();

    private final Api api;

    private ImActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        ImActions a = new ImActions(api);
        api.add("Chat.getReceiveWinkList", a::receivedWinks);
        api.add("Relation.getFriendList", a::friends);
        api.add("User.getUserLoginVersionInfo", a::loginVersion);
    }

    static void sawClient(int uid, String userAgent) {
        if (userAgent != null) clients.put(uid, userAgent);
    }

    private Reply friends(Req r) {
        Store.Account me = api.session(r);
        List<Integer> uids = new ArrayList<>();
        for (int uid : api.store.following.getOrDefault(me.uid, Set.of())) {
            if (api.store.following.getOrDefault(uid, Set.of()).contains(me.uid)) uids.add(uid);
        }
        int start = Math.max(0, r.intParam("start", 0));
        int limit = Math.max(1, r.intParam("limit", 20));
        List<Object> list = new ArrayList<>();
        for (int i = start; i < uids.size() && i < start + limit; i++) {
            Store.Account u = api.store.account(uids.get(i));
            if (u != null) list.add(Json.obj("user", MomentActions.userJson(u), "distance", null));
        }
        boolean done = start + limit >= uids.size();
        return Reply.ok(Json.obj("list", list, "is_end", done ? 1 : 0, "pageInfo", Json.obj(
                "page", start / limit + 1, "size", limit, "total", uids.size(), "finished", done ? 1 : 0)));
    }

    private Reply loginVersion(Req r) {
        api.session(r);
        String agent = clients.get(r.intParam("targetUid", 0));
        if (agent == null || !agent.contains("_version=")) throw Api.error("This user has not signed in yet.");
        String platform = agent.substring(0, agent.indexOf("_version="));
        String version = agent.substring(agent.indexOf("_version=") + 9).split(";", 2)[0];
        return Reply.ok(Json.obj("platform", platform, "app_version", version));
    }

    private Reply receivedWinks(Req r) {
        Store.Account me = api.session(r);
        Map<Integer, Integer> amounts = new LinkedHashMap<>();
        int received = 0;
        for (int i = api.store.winks.size() - 1; i >= 0; i--) {
            int[] w = api.store.winks.get(i);
            if (w[2] != me.uid) continue;
            received++;
            amounts.merge(w[1], 1, Integer::sum);
        }
        List<Integer> uids = new ArrayList<>(amounts.keySet());
        int start = Math.max(0, r.intParam("start", 0));
        int limit = Math.max(1, r.intParam("limit", 20));
        List<Object> list = new ArrayList<>();
        for (int i = start; i < uids.size() && i < start + limit; i++) {
            Store.Account u = api.store.account(uids.get(i));
            if (u != null) list.add(Json.obj("amount", amounts.get(u.uid), "winkTitleName", "", "user", MomentActions.userJson(u)));
        }
        boolean done = start + limit >= uids.size();
        return Reply.ok(Json.obj("list", list, "user_num", uids.size(), "receive_num", received, "pageInfo", Json.obj(
                "page", start / limit + 1, "size", limit, "total", uids.size(), "finished", done ? 1 : 0)));
    }
}
