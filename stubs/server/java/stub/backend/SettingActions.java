// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers what the
// settings pages call: the notification and privacy switches and the blacklist.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Setting.getMsgButton / setMsgButton (notifysettings.MsgButtonService: a set bit turns a notice
 * off), Setting.getPrivacy / setPrivacy (privacy.PrivacyService: the user's "settings" bits, a set
 * bit turns the option on) and User.getBlackUserList / addBlackUser / deleteBlackUser
 * (app.blacklist.UserService: the target travels as "fid").
 */
final class SettingActions {

    /** The privacy options' bits (PrivacyRepository.PrivacyOption: 0x01 .. 0x80). */
    private static final int PRIVACY_BITS = 8;
    /** How many users one blacklist holds. */
    static final int BLACKLIST_MAX = 100;
    static final int BLACKLIST_PAGE_SIZE = 20;

    private final Api api;
    private final Store store;

    private SettingActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        SettingActions s = new SettingActions(api);
        api.add("Setting.getMsgButton", s::getMsgButton);
        api.add("Setting.setMsgButton", s::setMsgButton);
        api.add("Setting.getPrivacy", s::getPrivacy);
        api.add("Setting.setPrivacy", s::setPrivacy);
        api.add("User.getBlackUserList", s::blackList);
        api.add("User.addBlackUser", s::addBlackUser);
        api.add("User.deleteBlackUser", s::deleteBlackUser);
    }

    // ---- notification switches

    private Reply getMsgButton(Req r) {
        Store.Account a = api.session(r);
        return Reply.ok(Json.obj("flag", a.profile.msgFlags));
    }

    /** oper 1 turns the notice [flag] off (sets its bit), 0 turns it on. */
    private Reply setMsgButton(Req r) {
        Store.Account a = api.session(r);
        int flag = r.intParam("flag", 0);
        int oper = r.intParam("oper", -1);
        if (flag <= 0 || (oper != 0 && oper != 1)) throw Api.error("Invalid setting.");
        a.profile.msgFlags = oper == 1 ? a.profile.msgFlags | flag : a.profile.msgFlags & ~flag;
        return Reply.ok(true);
    }

    // ---- privacy switches

    private Reply getPrivacy(Req r) {
        Store.Account a = api.session(r);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < PRIVACY_BITS; i++) {
            int bit = 1 << i;
            items.add(Json.obj("key", bit, "value", (a.profile.settings & bit) != 0 ? 1 : 0));
        }
        return Reply.ok(Json.obj("items", items));
    }

    private Reply setPrivacy(Req r) {
        Store.Account a = api.session(r);
        int flag = r.intParam("flag", 0);
        int value = r.intParam("value", -1);
        if (Integer.bitCount(flag) != 1 || flag >= 1 << PRIVACY_BITS || (value != 0 && value != 1)) {
            throw Api.error("Invalid setting.");
        }
        a.profile.settings = value == 1 ? a.profile.settings | flag : a.profile.settings & ~flag;
        return Reply.ok(true);
    }

    // ---- blacklist

    /** A page of the user's blacklist, newest first: the entries (uid, addtime) and those users. */
    private Reply blackList(Req r) {
        Store.Account a = api.session(r);
        int page = Math.max(1, r.intParam("page", 1));
        List<Map.Entry<Integer, Long>> all = new ArrayList<>(store.blacklist(a.uid).entrySet());
        java.util.Collections.reverse(all);
        int from = Math.min(all.size(), (page - 1) * BLACKLIST_PAGE_SIZE);
        int to = Math.min(all.size(), from + BLACKLIST_PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : all.subList(from, to)) {
            list.add(Json.obj("uid", e.getKey(), "addtime", e.getValue()));
            Store.Account u = store.account(e.getKey());
            if (u != null) users.add(Json.obj("uid", u.uid, "nick", u.profile.nick, "headImg", u.profile.headImg));
        }
        return Reply.ok(Json.obj(
                "maxNum", BLACKLIST_MAX,
                "currentNum", all.size(),
                "users", users,
                "list", list,
                "pageInfo", Json.obj("page", page, "size", BLACKLIST_PAGE_SIZE, "total", all.size(),
                        "finished", to >= all.size() ? 1 : 0)));
    }

    private Reply addBlackUser(Req r) {
        Store.Account a = api.session(r);
        int fid = r.intParam("fid", 0);
        if (fid == a.uid || store.account(fid) == null) throw Api.error("This user does not exist.");
        Map<Integer, Long> list = store.blacklist(a.uid);
        if (!list.containsKey(fid) && list.size() >= BLACKLIST_MAX) throw Api.error("Your blacklist is full.");
        list.putIfAbsent(fid, Store.now());
        return Reply.ok(true);
    }

    /** ret 0 when the user was on the list and is taken off; 1 when it was not on it. */
    private Reply deleteBlackUser(Req r) {
        Store.Account a = api.session(r);
        int fid = r.intParam("fid", 0);
        boolean removed = store.blacklist(a.uid).remove(fid) != null;
        return Reply.ok(Json.obj("ret", removed ? 0 : 1, "msg", removed ? "" : "This user is not on your blacklist."));
    }
}
