// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the start
// chain's content actions: configure.get, AppUpdate.getAppUpdateList and Banner.*.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * configure.get (ConfigureService: the payload string in the encoding GlobalConfigHelper reads, see
 * {@link ConfigCodec}), AppUpdate.getAppUpdateList (CheckAppVersionTask), and the banner lists:
 * Banner.getList by type (BannerService) or pos bits and room (SearchApi), popupList, getJumpRoom,
 * indexList, liveList and getActivityList.
 */
final class ContentActions {

    private static final int ACTIVITY_PAGE_SIZE = 10;

    private final Store store;

    private ContentActions(Api api) {
        this.store = api.store;
    }

    static void register(Api api) {
        ContentActions c = new ContentActions(api);
        api.add("configure.get", c::configure);
        api.add("AppUpdate.getAppUpdateList", c::appUpdates);
        api.add("Banner.getList", c::bannerList);
        api.add("Banner.popupList", c::popupList);
        api.add("Banner.getJumpRoom", c::jumpRoom);
        api.add("Banner.indexList", c::indexList);
        api.add("Banner.liveList", c::liveList);
        api.add("Banner.getActivityList", c::activityList);
    }

    // ---- configure.get

    private Reply configure(Req r) {
        String bundle = r.param("bundleid", "");
        if (bundle.isEmpty()) bundle = Store.DEFAULT_PACKAGE;
        Store.Config c = store.config;
        String pay = r.baseUrl().replaceFirst("//act\\.", "//pay.").replaceFirst("\\.act\\.", ".pay.");
        Map<String, Object> result = Json.obj(
                "is_audit", c.isAudit,
                "pay_type", c.payType,
                "pay_conf", Json.obj("links", Json.obj(
                        "v3", pay + "/payment/index.php?uid=#ID#&token=#TOKEN#",
                        "v3_panel", pay + "/payment/index.php?uid=#ID#&token=#TOKEN#&panel=1")),
                "assiantUid", c.assistantUid,
                "show_size_tab", c.showSizeTab,
                "msgButton", c.msgButton,
                "activeTimeFreq", c.activeTimeFreq,
                "show_vip_entry", c.showVipEntry,
                "globalGroupIds", new ArrayList<>(c.globalGroupIds),
                "barrage_normal_price", c.barrageNormalPrice,
                "barrage_platform_price", c.barragePlatformPrice,
                "usePlacesApi", c.usePlacesApi,
                "sendGiftDuration", c.sendGiftDuration > 0 ? c.sendGiftDuration : null);
        return Reply.ok(ConfigCodec.encode(Json.write(result), bundle));
    }

    // ---- AppUpdate.getAppUpdateList

    /** The platform's versions, newest first (the app reads the first); des is the newest one's. */
    private Reply appUpdates(Req r) {
        int platform = r.intParam("platform", 1);
        List<Store.AppUpdate> list = new ArrayList<>();
        for (Store.AppUpdate u : store.updates) {
            if (u.platform == platform) list.add(u);
        }
        list.sort((a, b) -> compareVersions(b.version, a.version));
        List<Object> data = new ArrayList<>();
        for (Store.AppUpdate u : list) {
            data.add(Json.obj("version", u.version, "updtype", u.updtype, "urltype", u.urltype, "url", u.url));
        }
        return Reply.ok(Json.obj("data", data, "des", list.isEmpty() ? null : list.get(0).des));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- Banner.*

    private Reply bannerList(Req r) {
        int rid = r.intParam("rid", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Banner b : live(Store.Placement.LIST)) {
            if (r.has("type")) {
                if (b.type != r.intParam("type", -1)) continue;
            } else if (r.has("pos")) {
                if ((b.pos & r.intParam("pos", 0)) == 0) continue;
            }
            if (b.onlyRid != 0 && b.onlyRid != rid) continue;
            list.add(bannerJson(b, r));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply popupList(Req r) {
        int pos = r.intParam("pos", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Banner b : live(Store.Placement.POPUP)) {
            if ((b.pos & pos) != 0) list.add(bannerJson(b, r));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply jumpRoom(Req r) {
        Store.Banner b = store.banner(r.intParam("id", -1));
        if (b == null || !isLive(b)) throw Api.error("This event has ended.");
        Store.Room room = b.jumpRid == 0 ? null : store.rooms.get(b.jumpRid);
        if (room == null) throw Api.error("The room is not available.");
        return Reply.ok(Json.obj("rid", room.rid, "mode", room.mode));
    }

    private Reply indexList(Req r) {
        List<Object> top = new ArrayList<>();
        for (Store.Banner b : live(Store.Placement.INDEX_TOP)) {
            Map<String, Object> item = Json.obj("id", String.valueOf(b.id), "image", image(b, r), "url", url(b, r),
                    "width", b.width, "height", b.height, "jump_type", b.jumpType);
            Store.Room room = b.jumpRid == 0 ? null : store.rooms.get(b.jumpRid);
            if (room != null) {
                List<Object> msgs = new ArrayList<>();
                for (Object[] m : room.recentMessages) {
                    Store.Account sender = store.account((Integer) m[0]);
                    msgs.add(Json.obj("headImg", sender == null ? "" : sender.profile.headImg, "msg", m[1]));
                }
                item.put("rinfo", Json.obj("rid", room.rid, "mode", room.mode, "cover", Files.absolute(room.cover, r),
                        "msgList", msgs));
            }
            top.add(item);
        }
        List<Object> bottom = new ArrayList<>();
        for (Store.Banner b : live(Store.Placement.INDEX_BOTTOM)) {
            bottom.add(Json.obj("id", String.valueOf(b.id), "image", image(b, r), "url", url(b, r),
                    "width", b.width, "height", b.height));
        }
        return Reply.ok(Json.obj("topList", top, "buttomList", bottom));
    }

    /** Rows by group; config.style is the number of rows the page shows (1 or 2). */
    private Reply liveList(Req r) {
        Map<Integer, List<Object>> rows = new TreeMap<>();
        for (Store.Banner b : live(Store.Placement.LIVE)) {
            rows.computeIfAbsent(b.group, g -> new ArrayList<>()).add(Json.obj(
                    "id", String.valueOf(b.id), "image", image(b, r), "url", url(b, r),
                    "width", b.width, "height", b.height, "pos", b.pos, "jump_type", b.jumpType));
        }
        List<Object> list = new ArrayList<>(rows.values());
        return Reply.ok(Json.obj("list", list, "config", Json.obj("style", Math.min(2, list.size()))));
    }

    /** status 1: going on (newest start first), 2: ended (latest end first); 10 a page. */
    private Reply activityList(Req r) {
        int status = r.intParam("status", 1);
        int page = Math.max(1, r.intParam("page", 1));
        long now = Store.now();
        List<Store.Banner> all = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            if (b.placement != Store.Placement.ACTIVITY || b.start > now) continue;
            boolean ended = b.end != 0 && b.end <= now;
            if ((status == 2) == ended) all.add(b);
        }
        if (status == 2) {
            all.sort(Comparator.comparingLong((Store.Banner b) -> b.end).reversed());
        } else {
            all.sort(Comparator.comparingInt((Store.Banner b) -> b.position)
                    .thenComparing(Comparator.comparingLong((Store.Banner b) -> b.start).reversed()));
        }
        int from = Math.min(all.size(), (page - 1) * ACTIVITY_PAGE_SIZE);
        int to = Math.min(all.size(), from + ACTIVITY_PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Store.Banner b : all.subList(from, to)) {
            list.add(Json.obj(
                    "id", String.valueOf(b.id),
                    "button_desc", b.buttonDesc,
                    "image", image(b, r),
                    "jump_type", String.valueOf(b.jumpType),
                    "position", String.valueOf(b.position),
                    "source_type", b.sourceType,
                    "type", String.valueOf(b.type),
                    "url", url(b, r),
                    "status", b.end != 0 && b.end <= now ? 2 : 1,
                    "start_time", b.start,
                    "end_time", b.end));
        }
        return Reply.ok(Json.obj("list", list, "pageInfo", Json.obj(
                "page", page, "size", ACTIVITY_PAGE_SIZE, "total", all.size(), "finished", to >= all.size() ? 1 : 0)));
    }

    /** Banners of the placement shown now, in their position order. */
    private List<Store.Banner> live(Store.Placement placement) {
        List<Store.Banner> out = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            if (b.placement == placement && isLive(b)) out.add(b);
        }
        out.sort(Comparator.comparingInt((Store.Banner b) -> b.position).thenComparingInt(b -> b.id));
        return out;
    }

    private static boolean isLive(Store.Banner b) {
        long now = Store.now();
        return b.start <= now && (b.end == 0 || b.end > now);
    }

    private Map<String, Object> bannerJson(Store.Banner b, Req r) {
        return Json.obj(
                "id", String.valueOf(b.id),
                "type", b.type,
                "pos", b.pos,
                "image", image(b, r),
                "url", url(b, r),
                "jump_type", String.valueOf(b.jumpType),
                "position", b.position,
                "show_type", b.showType,
                "freq_type", b.freqType,
                "show_duration", b.showDuration,
                "width", b.width,
                "height", b.height);
    }

    private static String image(Store.Banner b, Req r) {
        return r.baseUrl() + "/static/banner/" + b.id + ".png";
    }

    private static String url(Store.Banner b, Req r) {
        return Files.absolute(b.url, r);
    }
}
