// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the voice
// ("chat") room: creating, entering and leaving it, its settings, and its mic seats.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * ChatRoomApi.* as the app's RoomService calls it, plus Live.getGameList and Live.uploadImg, which
 * the voice room page loads. A voice room's id is its owner's uid; its listing (name, cover, open or
 * not) is the {@link Store.Room} of that id, the backgrounds to choose from are
 * {@link Store#roomBackgrounds}, the rest (settings, who is in it, the nine mic seats) is kept here. Seat 0 is the owner's. Seat changes, settings,
 * the notice and the room's gifts reach the members through the room's IM group ({@link RoomActions}).
 */
final class ChatRoomActions {

    static final int SEAT_COUNT = 9;
    /** Seconds between the app's keep-alive calls, sent with the room. */
    static final int HEARTBEAT = 30;
    /** Role codes of RoomRole.fromCode. */
    static final int ROLE_OWNER = 500;
    static final int ROLE_MANAGER = 400;
    static final int ROLE_NORMAL = 0;
    /** mic_mode: seats taken freely, or applied for (MicMode ordinals). */
    static final int MIC_MODE_FREE = 0;
    static final int MIC_MODE_APPLY = 1;
    /** The room's message to a member sent out of it (RoomMsgKicked). */
    static final int KICKED = 10501;

    /** One mic seat; uid 0 when empty. */
    static final class Seat {
        int uid;
        boolean locked;
        /** The occupant's own mic switch (micMuteOp). */
        boolean micOpen = true;
        /** Whether the owner or a manager lets this seat speak (micMuteOpAdmin). */
        boolean allowed = true;
        int charm;
    }

    /** A voice room's state beside its {@link Store.Room}. */
    static final class VoiceRoom {
        final Store.Room room;
        String intro = "";
        String bulletin = "";
        String bulletinPic = "";
        /** Empty when the room is not locked. */
        String passwd = "";
        int textMode;
        int micMode = MIC_MODE_FREE;
        String liveNotice = "";
        boolean liveNoticeStatus;
        int backgroundId;
        int tagId;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> managers = new LinkedHashSet<>();
        /** Who applied for a seat, with the seat asked for. */
        final Map<Integer, Integer> applicants = new LinkedHashMap<>();
        /** Who the owner or a manager invited to a seat, with the seat offered (-1: any free one). */
        final Map<Integer, Integer> invites = new LinkedHashMap<>();
        /** Everyone who came in since the room was opened. */
        final Set<Integer> visitors = new LinkedHashSet<>();
        /** The value of the gifts each user received in this room (its rainbow rank); seat charm clearing keeps it. */
        final Map<Integer, Integer> rainbow = new LinkedHashMap<>();
        final Seat[] seats = new Seat[SEAT_COUNT];
        long openedAt;
        /** The owner's fans when the room was opened. */
        int fansAtOpen;

        VoiceRoom(Store.Room room) {
            this.room = room;
            for (int i = 0; i < SEAT_COUNT; i++) seats[i] = new Seat();
        }

        int seatOf(int uid) {
            for (int i = 0; i < SEAT_COUNT; i++) {
                if (seats[i].uid == uid) return i;
            }
            return -1;
        }
    }

    final Map<Integer, VoiceRoom> rooms = new TreeMap<>();
    /** The tags a room can carry (ChatRoomApi.getAllTags), by id. */
    final Map<Integer, String> tags = new TreeMap<>();
    private final Api api;

    private ChatRoomActions(Api api) {
        this.api = api;
        tags.put(1, "Chat");
        tags.put(2, "Music");
        tags.put(3, "Games");
        tags.put(4, "Friends");
        for (Store.Room room : api.store.rooms.values()) {
            if (room.mode == 1) voiceRoom(room.rid, false);
        }
    }

    static ChatRoomActions register(Api api) {
        ChatRoomActions c = new ChatRoomActions(api);
        api.add("ChatRoomApi.createRoom", c::createRoom);
        api.add("ChatRoomApi.joinRoom", c::joinRoom);
        api.add("ChatRoomApi.leaveRoom", c::leaveRoom);
        api.add("ChatRoomApi.destoryRoom", c::destroyRoom);
        api.add("ChatRoomApi.retrieveSettings", c::retrieveSettings);
        api.add("ChatRoomApi.updateRoomInfo", c::updateRoomInfo);
        api.add("ChatRoomApi.getAllTags", c::allTags);
        api.add("ChatRoomApi.setRoomTag", c::setRoomTag);
        api.add("ChatRoomApi.getRoomBgList", c::backgroundList);
        api.add("ChatRoomApi.updateRoomBg", c::updateRoomBg);
        api.add("ChatRoomApi.updateRoomMicMode", c::updateMicMode);
        api.add("ChatRoomApi.joinMic", c::joinMic);
        api.add("ChatRoomApi.leaveMic", c::leaveMic);
        api.add("ChatRoomApi.switchMic", c::switchMic);
        api.add("ChatRoomApi.cancelMicApply", c::cancelMicApply);
        api.add("ChatRoomApi.micLock", c::micLock);
        api.add("ChatRoomApi.micMute", c::micMute);
        api.add("ChatRoomApi.micMuteOp", c::micMuteOp);
        api.add("ChatRoomApi.kickOutMic", c::kickOutMic);
        api.add("ChatRoomApi.clearMicCharm", c::clearMicCharm);
        api.add("ChatRoomApi.getApplyList", c::applyList);
        api.add("ChatRoomApi.answerApplyJoinMic", c::answerApply);
        api.add("ChatRoomApi.getInviteList", c::inviteList);
        api.add("ChatRoomApi.inviteJoinMic", c::invite);
        api.add("ChatRoomApi.answerInviteJoinMic", c::answerInvite);
        api.add("ChatRoomApi.kickOutRoom", c::kickOutRoom);
        api.add("ChatRoomApi.updateRoomBulletin", c::updateBulletin);
        api.add("Live.getGameList", c::gameList);
        api.add("Live.uploadImg", c::uploadImg);
        return c;
    }

    /**
     * The voice room of [rid]; null if there is none (with [create], a user's room is made on first
     * use: closed, named after its owner).
     */
    private VoiceRoom voiceRoom(int rid, boolean create) {
        VoiceRoom vr = rooms.get(rid);
        if (vr != null) return vr;
        Store.Room room = api.store.rooms.get(rid);
        if (room == null) {
            Store.Account owner = api.store.account(rid);
            if (owner == null || !create) return null;
            room = new Store.Room(rid, rid, owner.profile.nick + "'s room", 1, "/static/room/" + rid + ".png");
            api.store.addRoom(room);
        }
        vr = new VoiceRoom(room);
        vr.backgroundId = api.store.roomBackgrounds.isEmpty() ? 0 : api.store.roomBackgrounds.get(0).id;
        rooms.put(rid, vr);
        return vr;
    }

    private VoiceRoom existing(Req r) {
        VoiceRoom vr = voiceRoom(r.intParam("rid", 0), false);
        if (vr == null) throw Api.error("This room does not exist.");
        if (vr.room.mode != 1) throw Api.error("This is not a voice room.");
        return vr;
    }

    private VoiceRoom openRoomOf(Req r, Store.Account a) {
        VoiceRoom vr = existing(r);
        if (!vr.room.living) throw Api.error("The room is closed.");
        if (!vr.members.contains(a.uid)) throw Api.error("You are not in this room.");
        return vr;
    }

    static int role(VoiceRoom vr, int uid) {
        if (vr.room.ownerUid == uid) return ROLE_OWNER;
        if (vr.managers.contains(uid)) return ROLE_MANAGER;
        return ROLE_NORMAL;
    }

    private static void requireAdmin(VoiceRoom vr, Store.Account a) {
        if (role(vr, a.uid) == ROLE_NORMAL) throw Api.error("Only the room owner or a manager can do this.");
    }

    private static Seat seat(VoiceRoom vr, Req r) {
        int pos = r.intParam("pos", -1);
        if (pos < 0 || pos >= SEAT_COUNT) throw Api.error("There is no such seat.");
        return vr.seats[pos];
    }

    // ---- entering and leaving

    private Reply createRoom(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = voiceRoom(a.uid, true);
        if (vr.room.mode != 1) throw Api.error("Your room is not a voice room.");
        vr.liveNotice = r.param("live_notice", vr.liveNotice);
        vr.liveNoticeStatus = r.intParam("live_notice_status", vr.liveNoticeStatus ? 1 : 0) == 1;
        if (!vr.room.living) {
            vr.room.living = true;
            vr.openedAt = Store.now();
            vr.fansAtOpen = api.store.fansCount(vr.room.ownerUid);
            vr.visitors.clear();
        }
        enter(vr, a);
        RoomActions.micList(api, vr, r);
        VoiceTopOnlineActions.topOnline(api, vr, r);
        return Reply.ok(enterResult(vr, a, r));
    }

    private Reply joinRoom(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = existing(r);
        boolean owner = vr.room.ownerUid == a.uid;
        if (!vr.room.living && !owner) throw Api.error("The room is closed.");
        if (!owner && !vr.passwd.isEmpty() && !vr.passwd.equals(r.param("passwd", ""))) {
            throw Api.error("Wrong room password.");
        }
        if (!vr.room.living) {
            vr.room.living = true;
            vr.openedAt = Store.now();
            vr.fansAtOpen = api.store.fansCount(vr.room.ownerUid);
            vr.visitors.clear();
        }
        enter(vr, a);
        RoomActions.micList(api, vr, r);
        VoiceTopOnlineActions.topOnline(api, vr, r);
        return Reply.ok(enterResult(vr, a, r));
    }

    private static void enter(VoiceRoom vr, Store.Account a) {
        vr.members.add(a.uid);
        vr.visitors.add(a.uid);
        if (vr.room.ownerUid == a.uid) {
            Seat own = vr.seats[0];
            if (own.uid != a.uid) {
                own.uid = a.uid;
                own.micOpen = true;
                own.allowed = true;
            }
        }
    }

    private Reply leaveRoom(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = existing(r);
        boolean seated = vr.seatOf(a.uid) >= 0;
        leave(vr, a.uid);
        if (seated && vr.room.living) RoomActions.micList(api, vr, r);
        if (vr.room.living) VoiceTopOnlineActions.topOnline(api, vr, r);
        return Reply.ok(true);
    }

    private static void leave(VoiceRoom vr, int uid) {
        vr.members.remove(uid);
        vr.applicants.remove(uid);
        vr.invites.remove(uid);
        int pos = vr.seatOf(uid);
        if (pos >= 0) vr.seats[pos].uid = 0;
    }

    private Reply destroyRoom(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = existing(r);
        if (vr.room.ownerUid != a.uid) throw Api.error("Only the room owner can close the room.");
        long begin = vr.openedAt;
        long end = Store.now();
        Set<Integer> senders = new LinkedHashSet<>();
        Set<Integer> receivers = new LinkedHashSet<>();
        Map<Integer, Integer> received = new LinkedHashMap<>();
        int toAll = 0;
        for (Store.GiftRecord g : api.store.gifts) {
            if (g.time < begin || !vr.visitors.contains(g.toUid)) continue;
            senders.add(g.fromUid);
            receivers.add(g.toUid);
            toAll += g.count;
            received.merge(g.toUid, g.count, Integer::sum);
        }
        int toOwner = received.getOrDefault(a.uid, 0);
        int onlineFans = 0;
        for (int uid : vr.members) {
            Set<Integer> follows = api.store.following.get(uid);
            if (follows != null && follows.contains(a.uid)) onlineFans++;
        }
        long secs = Math.max(0, end - begin);
        Map<String, Object> stats = Json.obj(
                "livetime", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
                "diamonds", toAll,
                "userDiamonds", toOwner,
                "senders", senders.size(),
                "receivers", receivers.size(),
                "newfans", Math.max(0, api.store.fansCount(a.uid) - vr.fansAtOpen),
                "spectators", vr.visitors.size(),
                "onlinefans", onlineFans,
                "spends", toAll,
                // no one can like a voice room here
                "like", 0,
                "endts", end,
                "begints", begin);
        // the room's end (LiveEndDataResult, Desc 10413) to the members still in it, each with
        // their own takings; the owner gets the summary from this reply
        for (int uid : new ArrayList<>(vr.members)) {
            if (uid == a.uid) continue;
            Map<String, Object> own = new LinkedHashMap<>(stats);
            own.put("userDiamonds", received.getOrDefault(uid, 0));
            RoomActions.send(RoomActions.groupOf(vr.room.rid), List.of(uid), LiveRoomActions.LIVE_END,
                    Json.obj("rid", vr.room.rid, "stats", own));
        }
        vr.room.living = false;
        vr.members.clear();
        vr.applicants.clear();
        for (Seat s : vr.seats) s.uid = 0;
        return Reply.ok(Json.obj("rid", vr.room.rid, "stats", stats));
    }

    /** RoomService.EnterChatRoomResult. */
    private Map<String, Object> enterResult(VoiceRoom vr, Store.Account a, Req r) {
        Set<Integer> follows = api.store.following.get(a.uid);
        Store.RoomBackground bg = api.store.roomBackground(vr.backgroundId);
        List<Object> tagList = new ArrayList<>();
        if (tags.containsKey(vr.tagId)) tagList.add(Json.obj("id", vr.tagId, "name", tags.get(vr.tagId)));
        return Json.obj(
                "groupId", RoomActions.groupOf(vr.room.rid),
                "owner", roomUser(vr, api.store.account(vr.room.ownerUid)),
                "myself", roomUser(vr, a),
                "rinfo", roomInfo(vr, r),
                "diamonds", api.store.wallet(a.uid).coins,
                "heartbeat", HEARTBEAT,
                "isFan", follows != null && follows.contains(vr.room.ownerUid),
                "bg", backgroundJson(bg, r),
                "bubble", Json.obj("id", 0, "pic_url", ""),
                "tag", tagList,
                "wish_gifts", new ArrayList<>());
    }

    /** RoomUserInfoNetBean. */
    private Map<String, Object> roomUser(VoiceRoom vr, Store.Account a) {
        Store.Profile p = a.profile;
        Map<String, Object> u = Json.obj(
                "uid", a.uid,
                "role", role(vr, a.uid),
                "status", a.banned ? 1 : 0,
                "nick", p.nick,
                "headImg", p.headImg,
                "birthday", p.birthday,
                "weight", p.weight == null ? 0 : p.weight,
                "height", p.height == null ? 0 : p.height,
                "singerTitleLv", 0,
                "singerTitle", "",
                "anchorLv", 0,
                "guardLv", 0,
                "vipLevel", 0,
                "ap_url", "",
                "settings", p.settings,
                "reg_region", a.regRegion,
                "fatype", 0,
                "fastatus", 0,
                "medals", new ArrayList<>());
        Store.Family family = api.store.familyOf(a.uid);
        if (family != null) {
            u.put("fid", String.valueOf(family.fid));
            u.put("familyName", family.name);
            u.put("fatype", family.ownerUid == a.uid ? 2 : 0);
            u.put("fastatus", 1);
        }
        return u;
    }

    /** RoomSetting.RoomInfoNetBean. */
    private Map<String, Object> roomInfo(VoiceRoom vr, Req r) {
        return Json.obj(
                "uid", String.valueOf(vr.room.ownerUid),
                "rname", vr.room.name,
                "cover", Files.absolute(vr.room.cover, r),
                "intro", vr.intro,
                "bulletin", vr.bulletin,
                "bulletin_pic", Files.absolute(vr.bulletinPic, r),
                "locked", !vr.passwd.isEmpty(),
                "text_mode", vr.textMode,
                "mic_mode", vr.micMode,
                "limits", Json.obj("ban", 0, "admin", vr.managers.size(), "banChat", 0),
                "live_notice", vr.liveNotice,
                "live_notice_status", vr.liveNoticeStatus);
    }

    private static Map<String, Object> backgroundJson(Store.RoomBackground bg, Req r) {
        if (bg == null) return Json.obj("id", 0, "bg_url", "", "bg_pic", "");
        String url = r.baseUrl() + "/static/roombg/" + bg.id + ".png";
        return Json.obj("id", bg.id, "bg_url", url, "bg_pic", url);
    }

    // ---- settings

    private Reply retrieveSettings(Req r) {
        Store.Account a = api.session(r);
        int rid = r.intParam("rid", a.uid);
        VoiceRoom vr = voiceRoom(rid, false);
        if (vr == null && rid == a.uid) {
            // the user's room before it was first created: what createRoom would start it with
            vr = new VoiceRoom(new Store.Room(rid, rid, a.profile.nick + "'s room", 1, "/static/room/" + rid + ".png"));
            vr.backgroundId = api.store.roomBackgrounds.isEmpty() ? 0 : api.store.roomBackgrounds.get(0).id;
        }
        if (vr == null) throw Api.error("This room does not exist.");
        List<Object> tagList = new ArrayList<>();
        if (tags.containsKey(vr.tagId)) tagList.add(Json.obj("id", vr.tagId, "name", tags.get(vr.tagId)));
        Store.Account owner = api.store.account(vr.room.ownerUid);
        return Reply.ok(Json.obj(
                "rinfo", roomInfo(vr, r),
                "ip_country", owner == null ? "" : owner.loginRegion,
                "tag", tagList,
                "bg", backgroundJson(api.store.roomBackground(vr.backgroundId), r),
                "wish_gifts", new ArrayList<>()));
    }

    /** The user's own room: its name, password (empty to unlock, else 4 digits), who may send text, cover. */
    private Reply updateRoomInfo(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = voiceRoom(a.uid, true);
        String name = r.param("rname");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty()) throw Api.error("Please enter a room name.");
            if (name.codePointCount(0, name.length()) > 30) throw Api.error("The room name is too long.");
        }
        String passwd = r.param("passwd");
        if (passwd != null && !passwd.isEmpty() && !passwd.matches("[0-9]{4}")) {
            throw Api.error("The password must be 4 digits.");
        }
        int textMode = r.intParam("text_mode", vr.textMode);
        if (textMode < 0 || textMode > 2) throw Api.error("Unknown text mode.");
        if (name != null) vr.room.name = name;
        if (passwd != null) vr.passwd = passwd;
        vr.textMode = textMode;
        String cover = r.param("cover");
        if (cover != null && !cover.isEmpty()) vr.room.cover = cover;
        if (vr.room.living) RoomActions.roomInfo(api, vr, r);
        return Reply.ok(true);
    }

    private Reply allTags(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        tags.forEach((id, name) -> list.add(Json.obj("id", id, "name", name)));
        return Reply.ok(list);
    }

    private Reply setRoomTag(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = voiceRoom(r.intParam("rid", a.uid), r.intParam("rid", a.uid) == a.uid);
        if (vr == null || vr.room.ownerUid != a.uid) throw Api.error("Only the room owner can change this.");
        int tag = r.intParam("tag", -1);
        if (!tags.containsKey(tag)) throw Api.error("Unknown tag.");
        vr.tagId = tag;
        return Reply.ok(true);
    }

    private Reply backgroundList(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Store.RoomBackground b : api.store.roomBackgrounds) {
            list.add(Json.obj("id", b.id, "bg_pic", r.baseUrl() + "/static/roombg/" + b.id + ".png"));
        }
        return Reply.ok(list);
    }

    private Reply updateRoomBg(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = voiceRoom(r.intParam("rid", a.uid), r.intParam("rid", a.uid) == a.uid);
        if (vr == null || vr.room.ownerUid != a.uid) throw Api.error("Only the room owner can change this.");
        Store.RoomBackground bg = api.store.roomBackground(r.intParam("bg_id", -1));
        if (bg == null) throw Api.error("Unknown background.");
        vr.backgroundId = bg.id;
        if (vr.room.living) RoomActions.roomInfo(api, vr, r);
        return Reply.ok(Json.obj("bg_url", r.baseUrl() + "/static/roombg/" + bg.id + ".png", "bg_id", bg.id));
    }

    private Reply updateMicMode(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = existing(r);
        if (vr.room.ownerUid != a.uid) throw Api.error("Only the room owner can change this.");
        int mode = r.intParam("type", -1);
        if (mode != MIC_MODE_FREE && mode != MIC_MODE_APPLY) throw Api.error("Unknown mic mode.");
        vr.micMode = mode;
        if (mode == MIC_MODE_FREE) vr.applicants.clear();
        RoomActions.roomInfo(api, vr, r);
        return Reply.ok(true);
    }

    // ---- mic seats

    /**
     * Takes seat pos; in a room where seats are applied for, a listener's request waits for the
     * owner instead. The owner's seat 0 is only theirs.
     */
    private Reply joinMic(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        int pos = r.intParam("pos", -1);
        Seat s = seat(vr, r);
        if (pos == 0 && vr.room.ownerUid != a.uid) throw Api.error("This seat is the room owner's.");
        if (vr.seatOf(a.uid) >= 0) throw Api.error("You are already on a mic seat.");
        if (s.locked) throw Api.error("This seat is locked.");
        if (s.uid != 0) throw Api.error("This seat is taken.");
        if (vr.micMode == MIC_MODE_APPLY && role(vr, a.uid) == ROLE_NORMAL) {
            vr.applicants.put(a.uid, pos);
            return Reply.ok(true);
        }
        take(s, a.uid);
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private static void take(Seat s, int uid) {
        s.uid = uid;
        s.micOpen = true;
        s.charm = 0;
    }

    private Reply leaveMic(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        Seat s = seat(vr, r);
        if (s.uid != a.uid) throw Api.error("You are not on this seat.");
        s.uid = 0;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private Reply switchMic(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        int from = vr.seatOf(a.uid);
        if (from < 0) throw Api.error("You are not on a mic seat.");
        int pos = r.intParam("pos", -1);
        Seat s = seat(vr, r);
        if (pos == 0 && vr.room.ownerUid != a.uid) throw Api.error("This seat is the room owner's.");
        if (s.locked) throw Api.error("This seat is locked.");
        if (s.uid != 0) throw Api.error("This seat is taken.");
        Seat old = vr.seats[from];
        take(s, a.uid);
        s.micOpen = old.micOpen;
        s.charm = old.charm;
        old.uid = 0;
        old.charm = 0;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private Reply cancelMicApply(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = existing(r);
        vr.applicants.remove(a.uid);
        return Reply.ok(true);
    }

    private Reply micLock(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        if (r.intParam("pos", -1) == 0) throw Api.error("The room owner's seat can't be locked.");
        seat(vr, r).locked = r.intParam("op", 0) == 1;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private Reply micMute(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        seat(vr, r).allowed = r.intParam("op", 0) == 1;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private Reply micMuteOp(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        Seat s = seat(vr, r);
        if (s.uid != a.uid) throw Api.error("You are not on this seat.");
        boolean open = r.intParam("op", 0) == 1;
        if (open && !s.allowed) throw Api.error("Your mic was turned off by the room owner.");
        s.micOpen = open;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private Reply kickOutMic(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        Seat s = seat(vr, r);
        int target = r.intParam("targetUid", 0);
        if (s.uid == 0 || s.uid != target) throw Api.error("This user is not on this seat.");
        if (target == vr.room.ownerUid) throw Api.error("The room owner can't be removed.");
        s.uid = 0;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    private Reply clearMicCharm(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        for (Seat s : vr.seats) s.charm = 0;
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    /** RankAnchorListResult of those who applied for a seat, with the seat asked for (applyInfo). */
    private Reply applyList(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        List<Object> list = new ArrayList<>();
        vr.applicants.forEach((uid, pos) -> {
            Map<String, Object> u = micUser(vr, uid);
            if (u == null) return;
            u.put("applyInfo", Json.obj("index", pos));
            list.add(u);
        });
        return Reply.ok(Json.obj("list", list, "pageInfo", Json.obj("page", 1, "size", list.size(), "total", list.size(), "finished", 1)));
    }

    /**
     * The owner or a manager answers an application. The app sends op 1 for "reject" and 0 for
     * "agree" (MicManageViewModel.updateMicUser passes its cancel flag); agreed, the user takes
     * the seat pos (or the one asked for).
     */
    private Reply answerApply(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        int target = r.intParam("targetUid", 0);
        Integer asked = vr.applicants.remove(target);
        if (asked == null) throw Api.error("This user has not applied for a seat.");
        if (r.intParam("op", 0) == 1) return Reply.ok(true);
        int pos = r.intParam("pos", -1);
        seatUser(vr, target, pos >= 0 ? pos : asked);
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    /** RankAnchorListResult of the room's members not on a seat, roomInvited for those invited. */
    private Reply inviteList(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        List<Object> all = new ArrayList<>();
        for (int uid : vr.members) {
            if (uid == vr.room.ownerUid || vr.seatOf(uid) >= 0) continue;
            Map<String, Object> u = micUser(vr, uid);
            if (u != null) all.add(u);
        }
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * 20);
        int to = Math.min(all.size(), from + 20);
        return Reply.ok(Json.obj("list", new ArrayList<>(all.subList(from, to)),
                "pageInfo", Json.obj("page", page, "size", 20, "total", all.size(), "finished", to >= all.size() ? 1 : 0)));
    }

    private Reply invite(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        int target = r.intParam("targetUid", 0);
        if (!vr.members.contains(target)) throw Api.error("This user is not in the room.");
        if (vr.seatOf(target) >= 0) throw Api.error("This user is on a mic seat already.");
        vr.invites.put(target, r.intParam("pos", -1));
        return Reply.ok(true);
    }

    /** The invited user answers (op 1 accepts, as ChatRoomViewModel.onMicStateChanged sends it). */
    private Reply answerInvite(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        Integer offered = vr.invites.remove(a.uid);
        if (offered == null) throw Api.error("The invitation has expired.");
        if (r.intParam("op", 0) != 1) return Reply.ok(true);
        int pos = r.intParam("pos", -1);
        seatUser(vr, a.uid, pos >= 0 ? pos : offered);
        RoomActions.micList(api, vr, r);
        return Reply.ok(true);
    }

    /** Seats [uid] on seat [pos], or on the first free unlocked seat after the owner's when pos is -1. */
    private static void seatUser(VoiceRoom vr, int uid, int pos) {
        if (vr.seatOf(uid) >= 0) throw Api.error("This user is on a mic seat already.");
        if (pos < 0) {
            for (int i = 1; i < SEAT_COUNT && pos < 0; i++) {
                if (vr.seats[i].uid == 0 && !vr.seats[i].locked) pos = i;
            }
            if (pos < 0) throw Api.error("There is no free seat.");
        }
        if (pos == 0 || pos >= SEAT_COUNT) throw Api.error("There is no such seat.");
        Seat s = vr.seats[pos];
        if (s.locked) throw Api.error("This seat is locked.");
        if (s.uid != 0) throw Api.error("This seat is taken.");
        take(s, uid);
    }

    /**
     * A gift of RoomApi.sendGift in voice room rid (LiveRoomActions): receivers on a seat gain its
     * price times qty as seat charm; the room sees the gift and, when charm changed, the seats.
     */
    void giftSent(Req r, Store.Account sender, List<Integer> receivers, Store.Gift gift, int qty, long balance) {
        VoiceRoom vr = rooms.get(r.intParam("rid", 0));
        if (vr == null || !vr.room.living) return;
        boolean charmed = false;
        for (int uid : receivers) {
            vr.rainbow.merge(uid, gift.price * qty, Integer::sum);
            int pos = vr.seatOf(uid);
            if (pos < 0) continue;
            vr.seats[pos].charm += gift.price * qty;
            charmed = true;
        }
        RoomActions.gift(api, vr, sender, receivers, gift, qty, balance, r);
        if (charmed) RoomActions.micList(api, vr, r);
    }

    /** LiveRankUserInfo of a room member. */
    private Map<String, Object> micUser(VoiceRoom vr, int uid) {
        Store.Account u = api.store.account(uid);
        if (u == null) return null;
        return Json.obj(
                "uid", uid,
                "nick", u.profile.nick,
                "headImg", u.profile.headImg,
                "singerTitle", "",
                "anchorLv", 0,
                "guardLv", 0,
                "isMic", vr.seatOf(uid) >= 0 ? 1 : 0,
                "roomInvited", vr.invites.containsKey(uid));
    }

    /** The owner or a manager sends a member out of the room (and off their seat). */
    private Reply kickOutRoom(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = openRoomOf(r, a);
        requireAdmin(vr, a);
        int target = r.intParam("targetUid", 0);
        if (target == vr.room.ownerUid) throw Api.error("The room owner can't be removed.");
        if (!vr.members.contains(target)) throw Api.error("This user is not in the room.");
        boolean seated = vr.seatOf(target) >= 0;
        // the one sent out learns it (RoomMsgKicked, Desc 10501: type 1 five minutes, 2 an hour, 3 twelve hours)
        RoomActions.send(RoomActions.groupOf(vr.room.rid), List.of(target), KICKED, Json.obj("type", r.intParam("type", 1)));
        leave(vr, target);
        if (seated) RoomActions.micList(api, vr, r);
        VoiceTopOnlineActions.topOnline(api, vr, r);
        return Reply.ok(true);
    }

    // ---- the page's other loads

    private Reply gameList(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        List<Map<String, Object>> games = api.store.roomGames;
        for (Map<String, Object> g : games) {
            list.add(Json.obj("id", g.get("id"), "name", g.get("name"), "url", Files.absolute((String) g.get("url"), r)));
        }
        String icon = games.isEmpty() ? "" : Files.absolute((String) games.get(0).get("icon"), r);
        return Reply.ok(Json.obj("icon", icon, "list", list));
    }

    /** A picture for the room (cover, notice): kept as an upload; path is what updateRoomInfo takes. */
    /**
     * ChatRoomNoticeBean: the owner or a manager sets the notice text; a bulletin_pic part replaces
     * its picture, and bulletin_pic_del=1 (pictures removed in the editor) without one drops it.
     */
    private Reply updateBulletin(Req r) {
        Store.Account a = api.session(r);
        VoiceRoom vr = existing(r);
        requireAdmin(vr, a);
        Req.Upload pic = r.files.get("bulletin_pic");
        if (pic != null && pic.bytes.length > 0) {
            String[] kind = Files.imageKind(pic.bytes);
            if (kind == null) throw Api.error("Please upload a picture (PNG, JPEG, GIF or WebP).");
            vr.bulletinPic = "/upload/" + api.store.saveUpload(kind[0], pic.bytes, kind[1]);
        } else if (r.intParam("bulletin_pic_del", 0) == 1) {
            vr.bulletinPic = "";
        }
        vr.bulletin = r.param("bulletin", "");
        if (vr.room.living) RoomActions.bulletin(vr, r);
        return Reply.ok(Json.obj("bulletin", vr.bulletin, "bulletin_pic", Files.absolute(vr.bulletinPic, r)));
    }

    private Reply uploadImg(Req r) {
        api.session(r);
        Req.Upload file = r.files.get("img");
        if (file == null && !r.files.isEmpty()) file = r.files.values().iterator().next();
        if (file == null || file.bytes.length == 0) throw Api.error("Please choose a picture.");
        String[] kind = Files.imageKind(file.bytes);
        if (kind == null) throw Api.error("Please upload a picture (PNG, JPEG, GIF or WebP).");
        String path = "/upload/" + api.store.saveUpload(kind[0], file.bytes, kind[1]);
        return Reply.ok(Json.obj("show_url", r.baseUrl() + path, "path", path));
    }
}
