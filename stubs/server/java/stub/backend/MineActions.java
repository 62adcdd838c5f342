// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers what the
// "Mine" tab loads: the game list, the wallet and the map (location service) subscription.
package stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * configure.getGameList (ProfileApi.listGames: the games the Mine page lists), User.getWalletInfo
 * (ProfileApi.getWalletInfo: the user's coins) and Map.getMapSubInfo (MapApi: whether the user has
 * the location service, until when, hidden on the map or not, and the last position).
 */
final class MineActions {

    /** A game the app opens as a web page; the list is empty until games are added. */
    static final class Game {
        final int id;
        final String name;
        final String icon;
        final String url;

        Game(int id, String name, String icon, String url) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.url = url;
        }
    }

    /**
     * A user's map service: end of the subscription (seconds, 0 = never bought), the hide flag and
     * the position the user chose on the map (NaN while none).
     */
    static final class MapSub {
        long endTime;
        boolean hidden;
        double lat = Double.NaN;
        double lng = Double.NaN;
    }

    final List<Game> games = new ArrayList<>();
    final Map<Integer, MapSub> mapSubs = new HashMap<>();
    private final Api api;

    private MineActions(Api api) {
        this.api = api;
    }

    static MineActions register(Api api) {
        MineActions m = new MineActions(api);
        api.add("configure.getGameList", m::gameList);
        api.add("User.getWalletInfo", m::walletInfo);
        api.add("Map.getMapSubInfo", m::mapSubInfo);
        return m;
    }

    private Reply gameList(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Game g : games) {
            list.add(Json.obj("id", g.id, "name", g.name, "icon", g.icon, "url", g.url));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply walletInfo(Req r) {
        Store.Account a = api.session(r);
        return Reply.ok(Json.obj("balance", api.store.wallet(a.uid).coins));
    }

    private Reply mapSubInfo(Req r) {
        Store.Account a = api.session(r);
        MapSub sub = mapSubs.get(a.uid);
        long end = sub == null ? 0 : sub.endTime;
        boolean active = end > Store.now();
        boolean chosen = sub != null && !Double.isNaN(sub.lat) && !Double.isNaN(sub.lng);
        return Reply.ok(Json.obj(
                "map_sub", active ? 1 : 0,
                "map_hide", sub != null && sub.hidden ? 1 : 0,
                "map_etime", end,
                "flag", chosen ? 1 : 0,
                "lat", chosen ? sub.lat : null,
                "lng", chosen ? sub.lng : null));
    }
}
