// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the winks
// of the make-friends match cards and user pages (chat.wink.WinkApi), a user's own moment list
// with its pinned moment (app.comment.ui2.MomentApi, PostListViewModel), and the IM notices the
// server sends on winks, matches, follows and comments (message tab's notice lists).
package stub.backend;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat.getWinkTitleList (WinkManager.loadTitles at MainActivity start: the names received winks are
 * shown with, from {@link Store#winkTitles}) and Chat.sendWink (WinkManager.sendWinkAndPlay: a wink to
 * to_uid, kept in {@link Store#winks}; the app plays its sound and shows its dialog on the wink_id; the
 * winked user gets a wink notice; a first wink back at someone who winked is a match, told to both),
 * Moment.getUserMomentList (the moments of targetUid, the pinned ones first, then newest first, in the
 * feeds' page shape) and Moment.addSelfTop / rmSelfTop (the author pins or unpins one of their own).
 */
final class WinkAndUserMomentActions {

    private final Api api;
    private final MomentActions moments;

    private WinkAndUserMomentActions(Api api, MomentActions moments) {
        this.api = api;
        this.moments = moments;
    }

    static void register(Api api, MomentActions moments) {
        WinkAndUserMomentActions a = new WinkAndUserMomentActions(api, moments);
        api.add("Chat.getWinkTitleList", a::winkTitles);
        api.add("Chat.sendWink", a::sendWink);
        api.add("Moment.getUserMomentList", a::userMoments);
        api.add("Moment.addSelfTop", r -> a.selfTop(r, 1));
        api.add("Moment.rmSelfTop", r -> a.selfTop(r, 0));
    }

    private Reply winkTitles(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> t : api.store.winkTitles.entrySet()) {
            list.add(Json.obj("winkTitleId", t.getKey(), "winkTitleName", t.getValue()));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply sendWink(Req r) {
        Store.Account me = api.session(r);
        int to = r.intParam("to_uid", 0);
        if (to == me.uid) throw Api.error("You can't wink at yourself.");
        if (api.store.account(to) == null) throw Api.error("The user does not exist.");
        boolean first = true;
        boolean returned = false;
        for (int[] w : api.store.winks) {
            if (w[1] == me.uid && w[2] == to) first = false;
            if (w[1] == to && w[2] == me.uid) returned = true;
        }
        int id = api.store.winks.size() + 1;
        api.store.winks.add(new int[] {id, me.uid, to});
        api.store.winkTimes.computeIfAbsent(me.uid, k -> new HashMap<>()).put(to, System.currentTimeMillis());
        // the winked user's wink list (WinkListActivity) is filled from these notices (type 203)
        Long winkedBack = api.store.winkTimes.getOrDefault(to, Map.of()).get(me.uid);
        Map<String, Object> info = card(me, r);
        info.put("lastWinkTime", winkedBack == null ? 0L : winkedBack);
        notice(to, 203, info);
        if (first && returned) {
            // both winked: a match, told to each side with the other's card (IM notice type 108)
            notice(to, 108, card(me, r));
            notice(me.uid, 108, card(api.store.account(to), r));
        }
        return Reply.ok(Json.obj("wink_id", id));
    }

    /**
     * Tells a moment's author of a comment someone else left on it: interaction notice 302, action 1
     * (InteractMessageActivity's comment tab; the row opens the moment item_id and shows the comment
     * and the moment's picture).
     */
    static void commentNotice(MomentActions moments, Req r, Store.Account from, MomentActions.Moment m, String content) {
        if (from.uid == m.uid) return;
        Map<String, Object> json = moments.momentJson(r, m);
        Object img = "";
        if (json.get("pics") instanceof List<?> pics && !pics.isEmpty()) img = ((Map<?, ?>) pics.get(0)).get("thumbPic");
        else if (json.get("video") instanceof Map<?, ?> video) img = video.get("cover");
        Map<String, Object> info = card(from, r);
        info.put("item_id", m.id);
        info.put("action", 1);
        info.put("body", content);
        info.put("img", img);
        notice(m.uid, 302, info);
    }

    static Map<String, Object> card(Store.Account a, Req r) {
        return Json.obj("uid", a.uid, "nick", a.profile.nick, "avatar", Files.absolute(a.profile.headImg, r));
    }

    /**
     * Sends uid the custom IM notice {"type": type, "info": info} from the system account (the app's
     * ImMessageListener / IMMessageConverter read it: 108 a match, published to GlobalNoticeBus; 203 a
     * wink, stored for the wink list; 202 a new follower, for the new-follower list), through the in-process IM stand-in when it runs here.
     */
    static void notice(int uid, int type, Map<String, Object> info) {
        byte[] ext = Json.write(Json.obj("type", type, "info", info)).getBytes(StandardCharsets.UTF_8);
        try {
            Class<?> manager = Class.forName("com.tencent.imsdk.v2.V2TIMManager");
            Object messages = manager.getMethod("getMessageManager").invoke(null);
            Method create = messages.getClass().getMethod("createCustomMessage", byte[].class, String.class, byte[].class);
            Class<?> im = Class.forName("com.tencent.imsdk.v2.LocalIMServer");
            Method sendAs = im.getMethod("sendAs", String.class, Class.forName("com.tencent.imsdk.v2.V2TIMMessage"),
                    String.class, String.class, boolean.class, Class.forName("com.tencent.imsdk.v2.V2TIMSendCallback"));
            sendAs.invoke(im.getMethod("get").invoke(null), RoomActions.SYSTEM_UID,
                    create.invoke(messages, null, null, ext), String.valueOf(uid), null, true, null);
        } catch (ClassNotFoundException e) {
            // the server runs alone: no IM to tell it through
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("IM stand-in: " + e, e);
        }
    }

    private Reply userMoments(Req r) {
        Store.Account viewer = api.session(r);
        int target = r.intParam("targetUid", viewer.uid);
        List<MomentActions.Moment> list = moments.select(m -> m.uid == target,
                Comparator.<MomentActions.Moment>comparingInt(m -> -m.selfTop).thenComparing(MomentActions.newestFirst()));
        return Reply.ok(moments.page(r, viewer, list, Math.max(1, r.intParam("page", 1)), null));
    }

    private Reply selfTop(Req r, int top) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        if (m.uid != a.uid) throw Api.error("You can only pin your own moments.");
        m.selfTop = top;
        return Reply.ok(true);
    }
}
