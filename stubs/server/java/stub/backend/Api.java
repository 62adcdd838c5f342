// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file routes the actions.
package stub.backend;

import java.util.Map;
import java.util.TreeMap;

/**
 * The actions of /index.php?action=Module.method by name. Each area registers its actions here
 * ({@link AccountActions}, {@link ContentActions}); an action computes its answer from the request and
 * the {@link Store}, under the store's lock.
 */
final class Api {

    interface Action {
        Reply handle(Req r);
    }

    final Store store;
    /** The voice rooms, for the room gifts of RoomApi.sendGift (LiveRoomActions). */
    final ChatRoomActions chatRooms;
    /** The running PKs of video rooms, started by LiveAnchorActions and scored by RoomApi.sendGift (LiveRoomActions). */
    final PkRunActions pkRun;
    /** The video rooms' RTC channels, told to who enters a room (LiveRoomActions, LiveLikeAndStartActions) and to PK anchors (PkRunActions). */
    final RtcActions rtc;
    /** The fan-club tasks CyvaLia.getCyvaLiaInfo answers (FanClubActions), counted from the rooms too. */
    final FanTaskActions fanTasks;
    private final Map<String, Action> actions = new TreeMap<>();

    Api(Store store) {
        this.store = store;
        AccountActions.register(this);
        ContentActions.register(this);
        MineActions mine = MineActions.register(this);
        MomentActions moments = MomentActions.register(this);
        DiscoverActions.register(this, moments);
        LiveActions.register(this);
        chatRooms = ChatRoomActions.register(this);
        VoiceRoomToolsActions.register(this);
        FamilyActions.register(this);
        RelationActions.register(this);
        MallActions.register(this);
        FanClubActions.register(this);
        BeanActions.register(this);
        BackpackActions.register(this);
        RedPacketActions.register(this);
        MakeFriendsActions.register(this, mine);
        LiveRoomActions liveRooms = LiveRoomActions.register(this);
        pkRun = PkRunActions.register(this, liveRooms);
        rtc = RtcActions.register(this);
        RankActions.register(this);
        SettingActions.register(this);
        ProfileActions.register(this);
        ChatActions.register(this);
        RoomTextActions.register(this, liveRooms);
        MediaActions.register(this);
        PayPushGameUploadActions.register(this);
        WinkAndUserMomentActions.register(this, moments);
        ChatCheckAndRoomTaskActions.register(this, liveRooms);
        LiveAnchorActions.register(this);
        LiveAudienceActions.register(this, liveRooms);
        LivePartyActions.register(this, liveRooms);
        ImActions.register(this);
        CpShareActions.register(this);
        UserHeaderActions.register(this);
        ChatGiftActions.register(this);
        FanLevelAndGiftBagActions.register(this);
        LiveLikeAndStartActions.register(this, liveRooms);
        FanJoinActions.register(this);
        fanTasks = FanTaskActions.register(this, liveRooms);
        ReviewActions.register(this);
        GiftTitleActions.register(this);
    }

    void add(String name, Action action) {
        if (actions.put(name, action) != null) {
            throw new IllegalStateException("action registered twice: " + name);
        }
    }

    Iterable<String> names() {
        return actions.keySet();
    }

    Reply call(Req r) {
        String name = r.param("action");
        if (name == null || name.isEmpty()) {
            return Reply.notFound("no action");
        }
        Action action = actions.get(name);
        if (action == null) {
            BackendServer.log("unhandled action " + name);
            return Reply.notFound("action " + name);
        }
        synchronized (store) {
            try {
                return action.handle(r);
            } catch (Reply.Error e) {
                return Reply.fail(e.code, e.getMessage());
            }
        }
    }

    /**
     * The account of the request's session (uid and token from the parameters, or the token header
     * the app's interceptor adds); a missing or ended session is the app's kick-out code 10001.
     */
    Store.Account session(Req r) {
        int uid = r.intParam("uid", 0);
        String token = r.param("token");
        if (token == null || token.isEmpty()) {
            token = r.header("token");
        }
        Store.Account a = store.sessionAccount(uid, token);
        if (a == null) {
            throw new Reply.Error(Reply.CODE_SESSION, "Your login has expired. Please log in again.");
        }
        if (a.banned) {
            store.endSessionsOf(a.uid);
            throw new Reply.Error(Reply.CODE_SESSION, "This account has been banned." + reasonSuffix(a));
        }
        return a;
    }

    static String reasonSuffix(Store.Account a) {
        return a.banReason == null || a.banReason.isEmpty() ? "" : " " + a.banReason;
    }

    static Reply.Error error(String message) {
        return new Reply.Error(Reply.CODE_REFUSED, message);
    }
}
