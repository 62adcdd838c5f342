// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the party
// (multi-guest) seats of a video live room.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The party seats of a live room as the app calls them (LiveConnector.*): the anchor opens or closes
 * applications (setConnecteorStatus), lists the viewers to invite (getInviteList) and the applicants
 * (getApplyList), invites (invite, told to the viewer over the room IM), answers applications (answerApply), mutes a seat's mic (opMic) and
 * takes a guest off (kickOut); a viewer applies (apply) or takes it back (cancelApply), answers an
 * invite (answerInvite; a refusal is told to the anchor), switches their seat between voice and video (setMode) and leaves it (leave).
 * The state is the room's {@link Store.Room} (partyOpen, partyApplies, partyInvited, partySeats); the
 * viewers in the room are those of {@link LiveRoomActions}. A room has three guest seats.
 * After every change of the seats the room hears the line list over its IM group (RoomLineList, Desc
 * 10507): the guests in the order they took their seats (the app shows its three seats from it, the
 * anchor's own video is not one of them).
 */
final class LivePartyActions {

    static final int SEATS = 3;
    static final int MODE_VOICE = 1;
    static final int MODE_VIDEO = 2;
    /** The room IM messages (LiveChatController Desc) of an invite to a seat and of its refusal (RoomLineInvite). */
    static final int LINE_INVITE = 10508;
    static final int LINE_DECLINE = 10509;
    /** The room IM message of the room's lines (RoomLineList). */
    static final int LINE_LIST = 10507;
    /** Seconds an invite waits for its answer, as a PK invite here (LiveAnchorActions.PK_INVITE_WAIT). */
    static final int INVITE_WAIT = LiveAnchorActions.PK_INVITE_WAIT;

    private final Api api;
    private final LiveRoomActions liveRooms;

    private LivePartyActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.liveRooms = liveRooms;
    }

    static void register(Api api, LiveRoomActions liveRooms) {
        LivePartyActions l = new LivePartyActions(api, liveRooms);
        api.add("LiveConnector.setConnecteorStatus", l::setOpen);
        api.add("LiveConnector.getInviteList", l::inviteList);
        api.add("LiveConnector.getApplyList", l::applyList);
        api.add("LiveConnector.invite", l::invite);
        api.add("LiveConnector.answerApply", l::answerApply);
        api.add("LiveConnector.opMic", l::opMic);
        api.add("LiveConnector.kickOut", l::kickOut);
        api.add("LiveConnector.apply", l::apply);
        api.add("LiveConnector.cancelApply", l::cancelApply);
        api.add("LiveConnector.answerInvite", l::answerInvite);
        api.add("LiveConnector.setMode", l::setMode);
        api.add("LiveConnector.leave", l::leave);
    }

    private Store.Room room(Req r) {
        Store.Room room = api.store.rooms.get(r.intParam("rid", 0));
        if (room == null || !room.living) throw Api.error("The live has ended.");
        return room;
    }

    private Store.Room ownRoom(Store.Account a, Req r) {
        Store.Room room = room(r);
        if (room.ownerUid != a.uid) throw Api.error("Only the anchor can do this.");
        return room;
    }

    private boolean inRoom(Store.Room room, int uid) {
        LiveRoomActions.LiveRoom lr = liveRooms.rooms.get(room.rid);
        return lr != null && lr.members.contains(uid);
    }

    private static int mode(Req r) {
        int mode = r.intParam("mode", 0);
        if (mode != MODE_VOICE && mode != MODE_VIDEO) throw Api.error("Unknown link mode.");
        return mode;
    }

    /** Seats [uid] with [mode] when a seat is free. */
    private static void seat(Store.Room room, int uid, int mode) {
        if (room.partySeats.size() >= SEATS) throw Api.error("All seats are taken.");
        room.partySeats.put(uid, new int[] {mode, 0});
    }

    /** status 1 takes applications, 0 stops them (the applications waiting are dropped). */
    private Reply setOpen(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        room.partyOpen = r.intParam("status", 0) == 1;
        if (!room.partyOpen) room.partyApplies.clear();
        return Reply.ok(true);
    }

    /** The viewers in the room now, not on a seat, marked when already invited (CalvaRixInviteListItem). */
    private Reply inviteList(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        LiveRoomActions.LiveRoom lr = liveRooms.rooms.get(room.rid);
        List<Object> all = new ArrayList<>();
        if (lr != null) for (int uid : lr.members) {
            Store.Account u = api.store.account(uid);
            if (u == null || uid == room.ownerUid || room.partySeats.containsKey(uid)) continue;
            Map<String, Object> item = item(room, u, r);
            item.put("inviteStatus", room.partyInvited.contains(uid) ? 1 : 0);
            all.add(item);
        }
        return page(all, r);
    }

    /** The applicants, oldest first, with the mode they asked for (CalvaRixApplyListItem). */
    private Reply applyList(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        List<Object> all = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : room.partyApplies.entrySet()) {
            Store.Account u = api.store.account(e.getKey());
            if (u == null) continue;
            Map<String, Object> item = item(room, u, r);
            item.put("mode", e.getValue());
            all.add(item);
        }
        return page(all, r);
    }

    /** The anchor invites a viewer in the room to a seat. */
    private Reply invite(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        int target = r.intParam("targetUid", 0);
        if (!inRoom(room, target) || target == a.uid) throw Api.error("The user has left the room.");
        if (room.partySeats.containsKey(target)) throw Api.error("The user is already on a seat.");
        room.partyInvited.add(target);
        // the viewer hears of it in the room
        RoomActions.send("live_" + room.rid, List.of(target), LINE_INVITE,
                Json.obj("from", from(room, a, r), "waitSecond", INVITE_WAIT));
        return Reply.ok(true);
    }

    /** The anchor accepts (op 1) or declines (op 0) an application; accepted, the applicant takes a seat. */
    private Reply answerApply(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        int target = r.intParam("targetUid", 0);
        Integer mode = room.partyApplies.get(target);
        if (mode == null) throw Api.error("The application has been withdrawn.");
        boolean accept = r.intParam("op", 0) == 1;
        if (accept) seat(room, target, mode);
        room.partyApplies.remove(target);
        if (accept) lines(room, r);
        return Reply.ok(true);
    }

    /** The anchor mutes (op 1) or unmutes (op 0) a guest's mic. */
    private Reply opMic(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        int[] seat = room.partySeats.get(r.intParam("targetUid", 0));
        if (seat == null) throw Api.error("The user is not on a seat.");
        seat[1] = r.intParam("op", 0) == 1 ? 1 : 0;
        lines(room, r);
        return Reply.ok(true);
    }

    /** The anchor takes a guest off their seat. */
    private Reply kickOut(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = ownRoom(a, r);
        if (room.partySeats.remove(r.intParam("targetUid", 0)) == null) throw Api.error("The user is not on a seat.");
        lines(room, r);
        return Reply.ok(true);
    }

    /** A viewer in the room asks for a seat while the anchor takes applications. */
    private Reply apply(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = room(r);
        int mode = mode(r);
        if (a.uid == room.ownerUid || !inRoom(room, a.uid)) throw Api.error("Enter the room first.");
        if (!room.partyOpen) throw Api.error("The anchor does not take applications now.");
        if (room.partySeats.containsKey(a.uid)) throw Api.error("You are already on a seat.");
        room.partyApplies.put(a.uid, mode);
        return Reply.ok(true);
    }

    /** A viewer takes their application back. */
    private Reply cancelApply(Req r) {
        Store.Account a = api.session(r);
        room(r).partyApplies.remove(a.uid);
        return Reply.ok(true);
    }

    /** An invited viewer accepts (op 1) or declines the anchor's invite (inviteUid is the anchor). */
    private Reply answerInvite(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = room(r);
        if (r.intParam("inviteUid", 0) != room.ownerUid || !room.partyInvited.remove(a.uid)) {
            throw Api.error("The invite has expired.");
        }
        if (r.intParam("op", 0) == 1) {
            seat(room, a.uid, mode(r));
            room.partyApplies.remove(a.uid);
            lines(room, r);
        } else {
            // the anchor hears that the viewer declined
            RoomActions.send("live_" + room.rid, List.of(room.ownerUid), LINE_DECLINE,
                    Json.obj("from", from(room, a, r), "waitSecond", 0));
        }
        return Reply.ok(true);
    }

    /** A guest switches their seat between voice (1) and video (2). */
    private Reply setMode(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = room(r);
        int[] seat = room.partySeats.get(a.uid);
        if (seat == null) throw Api.error("You are not on a seat.");
        seat[0] = mode(r);
        lines(room, r);
        return Reply.ok(true);
    }

    /** A guest leaves their seat. */
    private Reply leave(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = room(r);
        if (room.partySeats.remove(a.uid) != null) lines(room, r);
        return Reply.ok(true);
    }

    /**
     * Tells everyone in the room (and the anchor) the room's lines (RoomLineList): each guest with their
     * mode and whether the anchor muted them (mic_mute_op_admin), and the applications waiting (applyNum).
     */
    private void lines(Store.Room room, Req r) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : room.partySeats.entrySet()) {
            Store.Account u = api.store.account(e.getKey());
            if (u != null) list.add(line(u, e.getValue()[0], e.getValue()[1], r));
        }
        liveRooms.tell(room, LINE_LIST, Json.obj("list", list, "applyNum", room.partyApplies.size()));
    }

    /** RoomLineItem: one line of the room. */
    private static Map<String, Object> line(Store.Account u, int mode, int muted, Req r) {
        return Json.obj(
                "uid", u.uid,
                "mic_mute_op_admin", muted,
                "headImg", Files.absolute(u.profile.headImg, r),
                "nick", u.profile.nick,
                "fansIcon", "",
                "fansName", "",
                "fansBackground", "",
                "fansLv", 0,
                "guardLv", 0,
                "mode", mode);
    }

    /** RoomLineInviteFrom: who invited or declined, in which room. */
    private static Map<String, Object> from(Store.Room room, Store.Account u, Req r) {
        return Json.obj("rid", room.rid, "uid", u.uid, "nick", u.profile.nick, "headImg", Files.absolute(u.profile.headImg, r));
    }

    private Map<String, Object> item(Store.Room room, Store.Account u, Req r) {
        return Json.obj(
                "uid", u.uid,
                "guardLv", 0,
                "fansInfo", Json.obj("lv", 0, "icon", "", "name", "", "rid", room.rid, "bg_color", ""),
                "nick", u.profile.nick,
                "headImg", Files.absolute(u.profile.headImg, r),
                "ap_url", "");
    }

    /** 20 a page; page is the app's cursor (0 or 1 the first). */
    private static Reply page(List<Object> all, Req r) {
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * 20);
        int to = Math.min(all.size(), from + 20);
        return Reply.ok(Json.obj(
                "list", new ArrayList<>(all.subList(from, to)),
                "pageInfo", Json.obj("page", page, "size", 20, "total", all.size(), "finished", to < all.size() ? 0 : 1)));
    }
}
