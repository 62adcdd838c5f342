// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file sends the voice
// room's announcements into the room's IM group, as the real service does after a room action.
package stub.backend;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a voice room's members learn through the room's IM group: the seat list after a seat change
 * (Desc 10417, LiveMsgMicList), the room's settings after an edit (10512, RoomMsgInfo), the notice
 * (10424, RoomMsgBulletinChange) and a gift sent in the room (10403, LiveMsgGift). The app's
 * LiveChatController reads these from the group's custom messages ({"Desc": n, "Data": {...}}).
 *
 * They go out from the system account (10000) to each member of the room, one-to-one and online
 * only, with the group's id in the body ("GroupId"): that is how the app's IM listener
 * (ImMessageListener) hands a system message to the room group's listener (GroupMessageManager,
 * which holds it until the room page listens). The IM here is the
 * in-process stand-in (com.tencent.imsdk.v2.LocalIMServer, stubs/java): when the server runs in the
 * app's process (tests, the start command) the messages are sent through it; when the server runs
 * alone there is no IM and nothing is sent. It is reached by name so that the server still builds
 * on its own.
 */
final class RoomActions {
    static final int MIC_LIST = 10417;
    static final int ROOM_INFO = 10512;
    static final int BULLETIN = 10424;
    static final int GIFT = 10403;
    /** The system account the room's announcements come from (IMTimEnum.SYSTEM_USER). */
    static final String SYSTEM_UID = String.valueOf(Seed.ASSISTANT_UID);

    private RoomActions() {
    }

    /** The IM group of voice room rid (ChatRoomApi.joinRoom's groupId). */
    static String groupOf(int rid) {
        return "chatroom_" + rid;
    }

    /**
     * Sends {"Desc": desc, "Data": data, "GroupId": groupId} from the system account to each member
     * of the room, online only.
     */
    static void send(ChatRoomActions.VoiceRoom vr, int desc, Object data) {
        send(groupOf(vr.room.rid), vr.members, desc, data);
    }

    /** The same for any room's IM group (a video live room's "live_" + rid) and the members to tell. */
    static void send(String groupId, java.util.Collection<Integer> members, int desc, Object data) {
        byte[] body = Json.write(Json.obj("Desc", desc, "Data", data, "GroupId", groupId)).getBytes(StandardCharsets.UTF_8);
        try {
            Class<?> manager = Class.forName("com.tencent.imsdk.v2.V2TIMManager");
            Object messages = manager.getMethod("getMessageManager").invoke(null);
            Method create = messages.getClass().getMethod("createCustomMessage", byte[].class);
            Class<?> im = Class.forName("com.tencent.imsdk.v2.LocalIMServer");
            Method sendAs = im.getMethod("sendAs", String.class, Class.forName("com.tencent.imsdk.v2.V2TIMMessage"),
                    String.class, String.class, boolean.class, Class.forName("com.tencent.imsdk.v2.V2TIMSendCallback"));
            Object server = im.getMethod("get").invoke(null);
            for (int uid : new ArrayList<>(members)) {
                sendAs.invoke(server, SYSTEM_UID, create.invoke(messages, (Object) body), String.valueOf(uid), null, true, null);
            }
        } catch (ClassNotFoundException e) {
            // the server runs alone: no IM to announce in
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("IM stand-in: " + e, e);
        }
    }

    /** The nine seats (LiveMsgMicList.micList of MicIMState) of a voice room. */
    static void micList(Api api, ChatRoomActions.VoiceRoom vr, Req r) {
        List<Object> seats = new ArrayList<>();
        for (ChatRoomActions.Seat s : vr.seats) {
            // seat 0 is the owner's, shown as theirs (mic off) while they are away
            int uid = s == vr.seats[0] && s.uid == 0 ? vr.room.ownerUid : s.uid;
            Store.Account a = uid == 0 ? null : api.store.account(uid);
            seats.add(Json.obj(
                    "uid", a == null ? 0 : a.uid,
                    "lock", s.locked ? 1 : 0,
                    "mic_mute_op", s.micOpen && s.uid != 0 ? 1 : 0,
                    "mic_mute_op_admin", s.allowed ? 1 : 0,
                    "headImg", a == null ? "" : Files.absolute(a.profile.headImg, r),
                    "nick", a == null ? "" : a.profile.nick,
                    "ap_url", "",
                    "role", a == null ? ChatRoomActions.ROLE_NORMAL : ChatRoomActions.role(vr, a.uid),
                    "charm", s.charm,
                    "cp_uid", 0));
        }
        send(vr, MIC_LIST, Json.obj("micList", seats));
    }

    /** The room's settings as they are now (RoomMsgInfo). */
    static void roomInfo(Api api, ChatRoomActions.VoiceRoom vr, Req r) {
        Store.RoomBackground bg = api.store.roomBackground(vr.backgroundId);
        send(vr, ROOM_INFO, Json.obj(
                "rname", vr.room.name,
                "cover", Files.absolute(vr.room.cover, r),
                "intro", vr.intro,
                "bulletin", vr.bulletin,
                "bulletin_pic", Files.absolute(vr.bulletinPic, r),
                "text_mode", vr.textMode,
                "locked", !vr.passwd.isEmpty(),
                "mic_mode", vr.micMode,
                "bg_url", bg == null ? "" : r.baseUrl() + "/static/roombg/" + bg.id + ".png",
                "limits", Json.obj("ban", 0, "admin", vr.managers.size(), "ban_chat", 0)));
    }

    /** The room's notice (RoomMsgBulletinChange). */
    static void bulletin(ChatRoomActions.VoiceRoom vr, Req r) {
        send(vr, BULLETIN, Json.obj(
                "bulletin", vr.bulletin,
                "bulletin_pic", Files.absolute(vr.bulletinPic, r)));
    }

    /** A gift sent in the room (LiveMsgGift): sender, receivers (UserProfile), the gift (GiftItem), qty. */
    static void gift(Api api, ChatRoomActions.VoiceRoom vr, Store.Account sender, List<Integer> receivers,
                     Store.Gift gift, int qty, long balance, Req r) {
        List<Object> to = new ArrayList<>();
        for (int uid : receivers) {
            Store.Account a = api.store.account(uid);
            if (a != null) to.add(user(vr, a, r));
        }
        Map<String, Object> item = Json.obj("id", gift.id, "gid", gift.id, "name", gift.name,
                "image", Files.absolute("/static/gift/" + gift.id + ".png", r), "price", gift.price);
        send(vr, GIFT, Json.obj(
                "sender", user(vr, sender, r),
                "receivers", to,
                "gift", item,
                "qty", qty,
                "can_back", 0,
                "diamonds", balance));
    }

    /** order.UserProfile of a room member. */
    private static Map<String, Object> user(ChatRoomActions.VoiceRoom vr, Store.Account a, Req r) {
        return Json.obj(
                "uid", a.uid,
                "role", ChatRoomActions.role(vr, a.uid),
                "nick", a.profile.nick,
                "headImg", Files.absolute(a.profile.headImg, r));
    }
}
