// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file plays a running PK
// between two video live rooms (the real server's PK game).
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A PK once two anchors are paired (an invite accepted, LiveAnchorActions, or two rooms waiting for a
 * random match, paired here a second after the later one began to wait):
 * the PK step runs Store.pkSeconds, then the punishment step Store.pkPunishSeconds, then it ends. Every
 * change goes to both rooms' IM groups as RoomPkGame (Desc 10502: both anchors with their score and top
 * senders, the step, its start and end, the server time, mode and the step's length); the end as
 * RoomPkEnd (10503), the opponent's voice as RoomPkCloseMic (10506). Gifts to an anchor in the PK step
 * (RoomApi.sendGift, LiveRoomActions) add their worth to the anchor's score. Actions: RoomApi.cancelPk
 * (end it), mathcOtherPk (end it to look for another opponent), getCancelPkNum (early ends left: an end
 * in the PK step uses one; a change of opponent only past the step's first 60 s), disablePkVoice (mute
 * or unmute the opponent). State: Store.Room pkWith, pkStep, pkStepStart, pkStepEnd, pkMode, pkScore,
 * pkSenders, pkMutesOpponent, pkCancelsUsed.
 */
final class PkRunActions {

    /** The room IM messages (LiveChatController Desc) of the PK game, its end and the PK voices. */
    static final int PK_GAME = 10502;
    static final int PK_END = 10503;
    static final int PK_CLOSE_MIC = 10506;
    /** PkPhase codes. */
    static final int STEP_PK = 4;
    static final int STEP_PUNISH = 5;
    /** PkEndReason codes. */
    static final int END_OVER = 1;
    static final int END_CANCEL = 2;
    /** RoomPkEnd.fromEnd: ended by cancelPk, or to look for another opponent (the trigger's app matches again). */
    static final int FROM_CANCEL = 1;
    static final int FROM_NEXT_MATCH = 2;
    /** Seconds of the PK step in which a change of opponent uses no early end (the app's own rule, PkControls). */
    static final int FREE_CHANGE_SECONDS = 60;

    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pk-clock");
        t.setDaemon(true);
        return t;
    });

    private final Api api;
    private final LiveRoomActions liveRooms;

    private PkRunActions(Api api, LiveRoomActions liveRooms) {
        this.api = api;
        this.liveRooms = liveRooms;
    }

    static PkRunActions register(Api api, LiveRoomActions liveRooms) {
        PkRunActions p = new PkRunActions(api, liveRooms);
        api.add("RoomApi.cancelPk", r -> p.end(r, false));
        api.add("RoomApi.mathcOtherPk", r -> p.end(r, true));
        api.add("RoomApi.getCancelPkNum", p::cancelsLeft);
        api.add("RoomApi.disablePkVoice", p::muteOpponent);
        return p;
    }

    private Store.Room ownRoom(Req r) {
        Store.Account a = api.session(r);
        Store.Room room = api.store.rooms.get(r.intParam("rid", 0));
        if (room == null) throw Api.error("The room does not exist.");
        if (room.ownerUid != a.uid) throw Api.error("Only the anchor can do this.");
        return room;
    }

    /**
     * The matcher's next round (a second after the room began to wait): pairs the room with another open
     * room of the same kind waiting for a match, and starts their PK (mode 1).
     */
    void matchSoon(Store.Room own, Req r) {
        CLOCK.schedule(() -> {
            synchronized (api.store) {
                if (!own.pkMatching || own.pkWith != 0 || !own.living) return;
                for (Store.Room other : api.store.rooms.values()) {
                    if (other == own || !other.pkMatching || !other.living || other.pkWith != 0 || other.mode != own.mode) continue;
                    other.pkWith = own.ownerUid;
                    own.pkWith = other.ownerUid;
                    other.pkMatching = false;
                    own.pkMatching = false;
                    start(other, own, 1, r);
                    return;
                }
            }
        }, 1, TimeUnit.SECONDS);
    }

    /** Starts the PK of two paired rooms (pkWith set on both): mode 1 a random match, 0 an invite. Called under the store's lock. */
    void start(Store.Room x, Store.Room y, int mode, Req r) {
        long now = Store.now();
        for (Store.Room room : List.of(x, y)) {
            room.pkMode = mode;
            room.pkScore = 0;
            room.pkSenders.clear();
            room.pkMutesOpponent = false;
        }
        api.rtc.pkStarted(x, y);
        step(x, y, STEP_PK, now, api.store.pkSeconds, r);
    }

    /** Puts both rooms in step for seconds from start, tells them, and moves on when it ends. */
    private void step(Store.Room x, Store.Room y, int step, long start, int seconds, Req r) {
        long end = start + seconds;
        for (Store.Room room : List.of(x, y)) {
            room.pkStep = step;
            room.pkStepStart = start;
            room.pkStepEnd = end;
        }
        sendGame(x, y, r);
        CLOCK.schedule(() -> {
            synchronized (api.store) {
                // the PK may have ended or changed meanwhile
                if (x.pkWith != y.ownerUid || y.pkWith != x.ownerUid || x.pkStep != step || x.pkStepEnd != end) return;
                if (step == STEP_PK) {
                    step(x, y, STEP_PUNISH, end, api.store.pkPunishSeconds, r);
                } else {
                    finish(x, y, END_OVER, 0, 0);
                }
            }
        }, Math.max(0, end * 1000 - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** RoomPkGame to both rooms. */
    private void sendGame(Store.Room x, Store.Room y, Req r) {
        long now = Store.now();
        Map<String, Object> game = Json.obj(
                "list", List.of(anchor(x, r), anchor(y, r)),
                "step", x.pkStep,
                "stime", x.pkStepStart,
                "etime", x.pkStepEnd,
                "time", now,
                "mode", x.pkMode,
                "waitSecond", (int) (x.pkStepEnd - x.pkStepStart),
                "Seq", now);
        tell(x, y, PK_GAME, game);
    }

    /** RoomPkGameAnchor: the anchor, their score and their three biggest givers. */
    private Map<String, Object> anchor(Store.Room room, Req r) {
        Store.Account a = api.store.account(room.ownerUid);
        List<Map.Entry<Integer, Long>> senders = new ArrayList<>(room.pkSenders.entrySet());
        senders.sort((m, n) -> Long.compare(n.getValue(), m.getValue()));
        List<Object> top = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : senders.subList(0, Math.min(3, senders.size()))) {
            Store.Account s = api.store.account(e.getKey());
            if (s != null) top.add(Json.obj("uid", s.uid, "nick", s.profile.nick, "headImg", Files.absolute(s.profile.headImg, r)));
        }
        return Json.obj(
                "uid", room.ownerUid,
                "nick", a == null ? "" : a.profile.nick,
                "headImg", a == null ? "" : Files.absolute(a.profile.headImg, r),
                "score", (int) room.pkScore,
                "topUser", top);
    }

    /** Sends a room IM message to everyone in either room (the anchors too). */
    private void tell(Store.Room x, Store.Room y, int desc, Object data) {
        for (Store.Room room : List.of(x, y)) liveRooms.tell(room, desc, data);
    }

    /** Ends the PK of x and y (RoomPkEnd to both rooms). */
    private void finish(Store.Room x, Store.Room y, int type, int triggerRid, int fromEnd) {
        int mode = x.pkMode;
        for (Store.Room room : List.of(x, y)) {
            room.pkWith = 0;
            room.pkStep = 0;
            room.pkStepStart = 0;
            room.pkStepEnd = 0;
            room.pkMutesOpponent = false;
        }
        tell(x, y, PK_END, Json.obj("type", type, "mode", mode, "triggerRid", triggerRid, "fromEnd", fromEnd, "Seq", Store.now()));
    }

    /**
     * The anchor ends their PK (cancelPk) or ends it to look for another opponent (mathcOtherPk; the
     * app then waits for a match again). In the PK step this uses one of the anchor's early ends.
     */
    private Reply end(Req r, boolean nextMatch) {
        Store.Room own = ownRoom(r);
        Store.Room other = own.pkWith == 0 ? null : api.store.roomOf(own.pkWith);
        if (other == null) {
            if (nextMatch) throw Api.error("You are not in a PK.");
            return Reply.ok(true);
        }
        boolean costs = own.pkStep == STEP_PK
                && (!nextMatch || Store.now() - own.pkStepStart > FREE_CHANGE_SECONDS);
        if (costs) {
            if (own.pkCancelsUsed >= api.store.pkCancels) throw Api.error("You have no early PK ends left.");
            own.pkCancelsUsed++;
        }
        finish(own, other, END_CANCEL, own.rid, nextMatch ? FROM_NEXT_MATCH : FROM_CANCEL);
        return Reply.ok(true);
    }

    /** CancelPkNumResult: the early ends the anchor has left. */
    private Reply cancelsLeft(Req r) {
        Store.Room own = ownRoom(r);
        return Reply.ok(Json.obj("num", Math.max(0, api.store.pkCancels - own.pkCancelsUsed)));
    }

    /** The anchor mutes (or unmutes again) the PK opponent; both rooms hear whose voice is closed. Answers the new state. */
    private Reply muteOpponent(Req r) {
        Store.Room own = ownRoom(r);
        Store.Room other = own.pkWith == 0 ? null : api.store.roomOf(own.pkWith);
        if (other == null) throw Api.error("You are not in a PK.");
        own.pkMutesOpponent = !own.pkMutesOpponent;
        // a room's voice is closed when the other anchor muted it
        tell(own, other, PK_CLOSE_MIC, Json.obj("status", List.of(
                Json.obj("rid", own.rid, "disableVoice", other.pkMutesOpponent ? 1 : 0),
                Json.obj("rid", other.rid, "disableVoice", own.pkMutesOpponent ? 1 : 0)), "Seq", Store.now()));
        return Reply.ok(own.pkMutesOpponent);
    }

    /** A room gift of worth to the receivers in room rid (RoomApi.sendGift): to its anchor in the PK step, it scores. Under the store's lock. */
    void giftSent(int rid, Store.Account from, List<Integer> to, long worth, Req r) {
        Store.Room room = api.store.rooms.get(rid);
        if (room == null || room.pkStep != STEP_PK || !to.contains(room.ownerUid)) return;
        Store.Room other = api.store.roomOf(room.pkWith);
        if (other == null) return;
        room.pkScore += worth;
        room.pkSenders.merge(from.uid, worth, Long::sum);
        sendGame(room, other, r);
    }
}
