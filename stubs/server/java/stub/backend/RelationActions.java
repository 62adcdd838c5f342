// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the voice
// room's relationship wall (RelationShipViewModel): who can be invited into a relation, and the ranking.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * RoomApi.getRelInviteUserList (app.fans2.RelationRankPage: the users in the voice room, the viewer
 * too, as the wall tells him he cannot pick himself) and Relation.getRelRankList
 * (RelationRankResultBean). Relations come from accepted CP gifts (Store.cpInvites, CpShareActions);
 * this ranking lists none of them, so its pages are empty.
 */
final class RelationActions {

    static final int PAGE_SIZE = 20;

    private final Api api;

    private RelationActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        RelationActions a = new RelationActions(api);
        api.add("RoomApi.getRelInviteUserList", a::inviteUsers);
        api.add("Relation.getRelRankList", a::rankList);
    }

    private Reply inviteUsers(Req r) {
        api.session(r);
        ChatRoomActions.VoiceRoom vr = api.chatRooms.rooms.get(r.intParam("rid", 0));
        List<Integer> uids = vr == null ? List.of() : new ArrayList<>(vr.members);
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < uids.size() && i < page * PAGE_SIZE; i++) {
            Store.Account u = api.store.account(uids.get(i));
            if (u == null) continue;
            list.add(Json.obj("uid", u.uid, "nick", u.profile.nick, "headImg", Files.absolute(u.profile.headImg, r),
                    "singerTitle", "", "singerTitleLv", 0, "guardLv", 0));
        }
        return Reply.ok(Json.obj("list", list, "pageInfo", paging(page, uids.size())));
    }

    private Reply rankList(Req r) {
        api.session(r);
        int page = Math.max(1, r.intParam("page", 1));
        return Reply.ok(Json.obj("list", List.of(), "pageInfo", paging(page, 0)));
    }

    /** com.km.core.common.PageInfo: finished 1 on the last page. */
    private static Object paging(int page, int total) {
        return Json.obj("page", page, "size", PAGE_SIZE, "total", total, "finished", page * PAGE_SIZE >= total ? 1 : 0);
    }
}
