// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers what the
// private chat and the message tab load: users' chat remarks and the chat page's user data.
package stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User.getMuiltUserInfo (LiteUserRepository: uid, remark, privacy settings of each listed user),
 * Chat.getSetting / Chat.saveSetting (ChatApi: the remark a user gave a peer, as the chat page and
 * the remark editor read and write it, with the peer's blacklist state) and Chat.getChatUserInfo
 * (ChatApi.ChatUserInfoResult: the peer's user object, photos, whether they host an open room,
 * distance). Remarks are {@link Store#chatRemarks}; Chat.getSetting's init_text (the "Hi" fast reply) is
 * {@link Store#chatGreeting}; intimacy is not kept (0) and no relations are listed.
 */
final class ChatActions {

    private final Api api;
    private final Store store;

    private ChatActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static ChatActions register(Api api) {
        ChatActions c = new ChatActions(api);
        api.add("User.getMuiltUserInfo", c::multiUserInfo);
        api.add("Chat.getSetting", c::getSetting);
        api.add("Chat.saveSetting", c::saveSetting);
        api.add("Chat.getChatUserInfo", c::chatUserInfo);
        return c;
    }

    String remark(int owner, int peer) {
        Map<Integer, String> m = store.chatRemarks.get(owner);
        return m == null ? "" : m.getOrDefault(peer, "");
    }

    /** uids: comma-separated; unknown uids are left out. */
    private Reply multiUserInfo(Req r) {
        Store.Account me = api.session(r);
        List<Object> list = new ArrayList<>();
        for (String s : r.param("uids", "").split(",")) {
            Store.Account a;
            try {
                a = store.account(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (a == null) continue;
            list.add(Json.obj(
                    "uid", a.uid,
                    "nick", a.profile.nick,
                    "headImg", a.profile.headImg,
                    "ap_url", "",
                    "chat_remark", remark(me.uid, a.uid),
                    "settings", a.profile.settings));
        }
        return Reply.ok(list);
    }

    private Store.Account target(Req r) {
        Store.Account a = store.account(r.intParam("target_uid", 0));
        if (a == null) throw Api.error("This user does not exist.");
        return a;
    }

    private Reply getSetting(Req r) {
        Store.Account me = api.session(r);
        Store.Account a = target(r);
        Map<String, Object> data = Json.obj(
                "uid", a.uid,
                "remark", remark(me.uid, a.uid),
                "nick", a.profile.nick,
                "headImg", a.profile.headImg,
                "isBlack", store.blacklist(me.uid).containsKey(a.uid),
                "settings", a.profile.settings,
                "init_text", store.chatGreeting);
        if (!Double.isNaN(me.lat) && !Double.isNaN(a.lat)) {
            data.put("distance", Math.round(AccountActions.distanceKm(me.lat, me.lng, a.lat, a.lng) * 1000));
        }
        return Reply.ok(data);
    }

    /** An empty remark takes the remark away. */
    private Reply saveSetting(Req r) {
        Store.Account me = api.session(r);
        Store.Account a = target(r);
        String remark = r.param("remark", "").trim();
        Map<Integer, String> m = store.chatRemarks.computeIfAbsent(me.uid, k -> new HashMap<>());
        if (remark.isEmpty()) m.remove(a.uid);
        else m.put(a.uid, remark);
        return Reply.ok(true);
    }

    private Reply chatUserInfo(Req r) {
        Store.Account me = api.session(r);
        Store.Account a = target(r);
        List<Object> photos = new ArrayList<>();
        for (Store.Photo p : store.photos.getOrDefault(a.uid, List.of())) {
            photos.add(Json.obj("url", p.url, "show", 1, "moment_id", ""));
        }
        boolean living = false;
        for (Store.Room room : store.rooms.values()) {
            if (room.ownerUid == a.uid && room.living) living = true;
        }
        Map<String, Object> data = Json.obj(
                "user", MomentActions.userJson(a),
                "friendRel", Json.obj("intimacy", 0),
                "relList", new ArrayList<>(),
                "photoList", photos,
                "isMic", 0,
                "isLiving", living,
                "isLiveConnector", 0);
        if (!Double.isNaN(me.lat) && !Double.isNaN(a.lat)) {
            data.put("distance", (int) Math.round(AccountActions.distanceKm(me.lat, me.lng, a.lat, a.lng) * 1000));
        }
        return Reply.ok(data);
    }
}
