// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file hands out the RTC
// channels of the video live rooms (the real server's channel tokens).
package stub.backend;

import java.util.List;
import java.util.Map;

/**
 * A video live room's stream is the RTC channel "live_" + rid (the same name as its IM group). Whoever
 * enters the room (RoomApi.joinRoom, LiveRoomActions; the anchor's RoomApi.createRoom, LiveLikeAndStartActions)
 * is told the channel and a token for it by the room IM message TalkMsgToken (Desc 10500: info =
 * LiveRoomTokenResult with token, channelName, def_channel_token, uid, anchor, mode); the app joins the
 * channel on it. When a PK starts (PkRunActions) each anchor gets the same message for the opponent's
 * channel (anchor = the opponent), into which the app relays its stream. The stand-in has no media
 * server: a token is any unique string ("channel_uid", as Live.getLiveRoomToken gives; uid 0 for
 * def_channel_token, the relay's source token). No actions of its own.
 */
final class RtcActions {

    /** The room IM message with a channel token (LiveChatController Desc). */
    static final int CHANNEL_TOKEN = 10500;

    private RtcActions() {
    }

    static RtcActions register(Api api) {
        return new RtcActions();
    }

    static String channel(Store.Room room) {
        return "live_" + room.rid;
    }

    /** uid entered room: the room's own channel, in the room's IM group, to them only. */
    void joined(Store.Room room, int uid) {
        RoomActions.send("live_" + room.rid, List.of(uid), CHANNEL_TOKEN, Json.obj("info", info(room, uid)));
    }

    /** The PK of rooms x and y started: each anchor is told the other's channel. */
    void pkStarted(Store.Room x, Store.Room y) {
        RoomActions.send("live_" + x.rid, List.of(x.ownerUid), CHANNEL_TOKEN, Json.obj("info", info(y, x.ownerUid)));
        RoomActions.send("live_" + y.rid, List.of(y.ownerUid), CHANNEL_TOKEN, Json.obj("info", info(x, y.ownerUid)));
    }

    /** LiveRoomTokenResult: the channel of room for uid. */
    private static Map<String, Object> info(Store.Room room, int uid) {
        String channel = channel(room);
        return Json.obj(
                "token", channel + "_" + uid,
                "channelName", channel,
                "def_channel_token", channel + "_0",
                "uid", uid,
                "anchor", room.ownerUid,
                "mode", room.mode);
    }
}
