// Stand-in for the app's pay server (pay.<pay_domain>/googleplay/productList.php), its push report
// server (push.<domain>/pushmessage/...) and the backend actions of group purchases, H5 mini games and
// moment upload keys: not the real servers, a small working replacement that keeps its state in memory.
package stub.backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * pushmessage/revReport|clickReport|locateReport (PushLogger: a push arrived, was tapped, was
 * followed), productList.php (ProfileApi.productList: the Play products of a type, 1 coins, 2 VIP,
 * as a bare JSON object of product id to its fields; BannerRepository and the wallet's BillingClient
 * read it),
 * ChargeGroup.joinGroup (GroupApi: the deep link joinGroupPurchase joins a group purchase) and
 * MiniGame.getJumpConfig/tokenDestroy (HotGameService: the play config of an H5 mini game with a
 * token for the user, dropped when the game page closes) and Moment.getUploadKeys (CloudUploader:
 * where the files go in cloud storage, with temporary keys; the COS stand-in keeps the files).
 */
final class PayPushGameUploadActions {

    /** The cloud storage bucket and region uploads go to. */
    static final String COS_BUCKET = "moment-uploads";
    static final String COS_REGION = "ap-singapore";
    /** How long upload keys hold (seconds). */
    static final long UPLOAD_KEY_TTL = 1800;

    private final Api api;

    private PayPushGameUploadActions(Api api) {
        this.api = api;
    }

    static PayPushGameUploadActions register(Api api) {
        PayPushGameUploadActions j = new PayPushGameUploadActions(api);
        api.add("ChargeGroup.joinGroup", j::joinGroup);
        api.add("MiniGame.getJumpConfig", j::jumpConfig);
        api.add("MiniGame.tokenDestroy", j::tokenDestroy);
        api.add("Moment.getUploadKeys", j::uploadKeys);
        return j;
    }

    private Reply joinGroup(Req r) {
        Store.Account a = api.session(r);
        int gid = r.intParam("gid", 0);
        if (gid <= 0) throw Api.error("The group purchase does not exist.");
        api.store.chargeGroups.computeIfAbsent(gid, k -> new LinkedHashMap<>())
                .put(a.uid, r.intParam("inviteUid", 0));
        return Reply.ok(null);
    }

    /** The game's play fields, a fresh token for the user and the user's uid as the game uid. */
    private Reply jumpConfig(Req r) {
        Store.Account a = api.session(r);
        String gameId = r.param("game_id", "");
        Map<String, Object> game = api.store.miniGames.get(gameId);
        if (game == null) throw Api.error("The game is not available.");
        String token = api.store.randomHex(16);
        api.store.miniGameTokens.put(token, a.uid);
        Map<String, Object> info = new LinkedHashMap<>(game);
        info.put("url", Files.absolute((String) game.get("url"), r));
        info.put("token", token);
        info.put("uid", String.valueOf(a.uid));
        info.put("mode", r.param("mode", ""));
        info.put("game_id", gameId);
        info.putIfAbsent("type", r.intParam("game_type", 0));
        info.putIfAbsent("ratio", 0);
        info.putIfAbsent("from_id", 0);
        return Reply.ok(info);
    }

    /** One storage path per file asked for (rcNum; type 2 a video, else pictures), the paths joined as keyStr. */
    private Reply uploadKeys(Req r) {
        Store.Account a = api.session(r);
        boolean video = r.intParam("type", 1) == 2;
        int count = Math.max(1, r.intParam("rcNum", 1));
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add("moment/" + a.uid + "/" + api.store.randomHex(8) + (video ? ".mp4" : ".jpg"));
        }
        long now = Store.now();
        return Reply.ok(Json.obj(
                "paths", paths,
                "keyStr", String.join(",", paths),
                "tempKeys", Json.obj(
                        "credentials", Json.obj(
                                "sessionToken", api.store.randomHex(16),
                                "tmpSecretId", api.store.randomHex(8),
                                "tmpSecretKey", api.store.randomHex(16)),
                        "expiration", Instant.ofEpochSecond(now + UPLOAD_KEY_TTL).toString(),
                        "expiredTime", now + UPLOAD_KEY_TTL,
                        "region_name", COS_REGION,
                        "requestId", api.store.randomHex(8),
                        "startTime", now,
                        "bucket", COS_BUCKET)));
    }

    private Reply tokenDestroy(Req r) {
        api.session(r);
        Integer owner = api.store.miniGameTokens.get(r.param("game_token", ""));
        if (owner != null && String.valueOf(owner).equals(r.param("game_uid", ""))) {
            api.store.miniGameTokens.remove(r.param("game_token", ""));
        }
        return Reply.ok(null);
    }

    /** Records a push report (push.<domain>/pushmessage/NAME) in {@link Store#pushReports}. */
    static Reply pushReport(Req r, Store store) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("report", r.path.substring("/pushmessage/".length()));
        report.putAll(r.params);
        synchronized (store) {
            store.pushReports.add(report);
        }
        return Reply.ok(null);
    }

    /** The products of the `type` parameter from {@link Store#payProducts}; an unknown type lists none. */
    static Reply productList(Req r, Store store) {
        synchronized (store) {
            Map<String, Map<String, Object>> listed = store.payProducts.get(r.intParam("type", 0));
            return Reply.json(200, listed == null ? new LinkedHashMap<>() : new LinkedHashMap<>(listed));
        }
    }
}
