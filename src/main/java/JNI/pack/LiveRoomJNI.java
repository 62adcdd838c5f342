/*
 * Bridges Java to a native live-room session: most members are native calls, and the Java methods
 * use Gson to turn the JSON strings from the private native getRoomInfo and getUserInfo into
 * LRoomInfo and LRoomUserInfo objects. A user lookup tries the room's own user record first. If
 * that record is missing or has no properties, it uses the profile held by UserManager. Ownership
 * checks compare the native own uid with the parsed room id. The Java side keeps no state, so each
 * call reads and parses the native data again.
 */
package JNI.pack;

import com.google.gson.Gson;
import com.km.core.model.UserInfo;
import com.quavovo.solrivo.live.bean.IpConfig;
import com.quavovo.solrivo.live.bean.TreasureGroupInfo;
import com.quavovo.solrivo.model.LRoomInfo;
import com.quavovo.solrivo.model.LRoomUserInfo;

import dp.TreasureGroupManager;

import java.util.HashMap;

import utils.Logger;
import app.util.UserManager;

public class LiveRoomJNI {
    /**
     * Looks up the user whose uid equals the current room id. Room info must be present, because
     * parseRoomInfo's result is used without a null check.
     */
    public static LRoomUserInfo getCurrentRoomUserInfo() {
        return getRoomUserInfo(parseRoomInfo().getRoomId());
    }

    /**
     * Returns null when the native side gives a null or empty string. Otherwise Gson maps the JSON
     * onto LRoomInfo. Malformed JSON is not caught here, so Gson's exception reaches the caller.
     */
    public static LRoomInfo parseRoomInfo() {
        LRoomInfo info;
        String roomJson = getRoomInfo();
        Gson gson = new Gson();
        if (roomJson == null || roomJson.equals("")) {
            info = null;
        } else {
            info = gson.fromJson(roomJson, LRoomInfo.class);
        }
        return info;
    }

    /**
     * Same lookup as fetchRoomUserInfo, passing no treasure group info.
     */
    public static LRoomUserInfo getRoomUserInfo(int uid) {
        return fetchRoomUserInfo(uid, null);
    }

    /**
     * Returns null for uid 0 without calling native code. For any other uid the room record is
     * tried first, and the cached profile is the fallback.
     */
    public static LRoomUserInfo fetchRoomUserInfo(int uid, TreasureGroupInfo groupInfo) {
        LRoomUserInfo userInfo = null;
        if (uid != 0) {
            userInfo = parseRoomUserInfo(uid);
            // Fall back to the cached profile when the room data has no properties.
            if (userInfo == null || userInfo.getPropers() == null) {
                // The fallback builds a new LRoomUserInfo from the cached profile and replaces any
                // parsed room record. If getUser returns null, the parsed record is kept, even one
                // whose properties are null. If neither source has data, null is returned.
                UserInfo info = UserManager.getInstance().getUser(uid, null, null);
                if (info != null) {
                    userInfo = new LRoomUserInfo();
                    LRoomUserInfo.convertUserInfo(userInfo, info);
                }
            }
        }
        return userInfo;
    }

    public static LRoomUserInfo getRoomUserInfoDefault(int uid) {
        // Passes the treasure group info currently held by TreasureGroupManager instead of null.
        return fetchRoomUserInfo(uid, TreasureGroupManager.getInstance().getTreasureGroupInfo());
    }

    /**
     * Returns null in each failure case: uid 0, a null or empty native string, any exception from
     * Gson, or a parsed record whose getUid() is 0, which counts as empty.
     */
    private static LRoomUserInfo parseRoomUserInfo(int uid) {
        LRoomUserInfo userInfo = null;
        if (uid == 0) {
            return null;
        }
        String info = getUserInfo(uid);
        // Logs the raw native JSON together with the uid on every lookup.
        Logger.d("LRoomJni", " getLRoomUserInfo : " + info + " " + uid);
        Gson gson = new Gson();
        if (!(info == null || info.equals(""))) {
            try {
                userInfo = gson.fromJson(info, LRoomUserInfo.class);
                if (userInfo != null) {
                    try {
                        if (userInfo.getUid() == 0) {
                            userInfo = null;
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e2) {
            }
        }
        return userInfo;
    }

    public static void applyUserInfo(UserInfo userInfo, boolean isConverted) {
    }

    public static boolean isRoomOwner() {
        // Compares the native getMyUid with the parsed room id. When there is no room info, the
        // result is false.
        LRoomInfo roomInfo = parseRoomInfo();
        if (roomInfo == null) {
            return false;
        }
        if (getMyUid() == roomInfo.getRoomId()) {
            return true;
        }
        return false;
    }

    /**
     * The native room operations start here. Their results come straight from native code, and the
     * Java side adds no checks or state around them.
     */
    public static native boolean JoinRoom(int ownerUid, int liveType);
    public static native void reJoinPullChannel(IpConfig ipConfig);

    public static native boolean LeaveRoom();

    public static native boolean SendLuckyBox(int targetUid, int luckyBoxType, String senderUid, String token);

    public static native boolean applyCall();
    public static native boolean applyPk();
    public static native boolean cancelApplyCall();
    public static native boolean cancelPKInvite();
    public static native boolean cancelPk();
    public static native boolean changeRoomInfo(String str, int i, int i2, String str2, int i3, int i4, String str3, int i5, int i6, int i7);
    public static native boolean changeRoomProper(String key, String value);
    public static native boolean clearCallList();
    public static native boolean closeCallList();
    public static native boolean closePk();
    public static native boolean confirmApplyCall(int uid);
    public static native boolean confirmPKInvite(int uid);
    public static native boolean createLive(int uid, String title, float f, float f2, int liveType);

    public static native boolean finishLive();

    public static native boolean getCallList();
    public static native boolean getCurrentCallInfo();
    public static native boolean getDynamicKey();
    public static native boolean getFriendInvitePKList();

    public static native int getMyUid();

    public static native String getReportContent();

    /**
     * Current room as JSON, read only by parseRoomInfo. A null or empty string means there is no
     * room.
     */
    private static native String getRoomInfo();

    /**
     * JSON for one user in the room, read only by parseRoomUserInfo.
     */
    private static native String getUserInfo(int uid);

    public static native int getUserNum();

    public static native boolean hangup();

    public static native void init(String token, String headImg, int uid, String nick, IpConfig roomDasIp, IpConfig roomDasIp1);
    public static native boolean inviteJoin(int i, String str);
    public static native boolean kickUser(int i, int i2, String str);
    public static native boolean openBox();
    public static native boolean openCallList();
    public static native boolean openInvitePKList();

    public static native boolean refusePKInvite(int uid);

    public static native boolean sendAnchorGiftPacket(int gpType, int i2, int type, String command);
    public static native boolean sendEmoji(int packageId, int emojiId, int senderUid);

    public static native boolean sendGift(int count, String discount, String discountPrice, int targetUid, String targetNick, String targetAvatar, int targetRole, int giftId, int price, String image, String name, HashMap<String, String> inProcess, HashMap<String, String> eventFrom);
    public static native boolean sendGiftPacket(int gpType, int i2);
    public static native boolean sendNotify(int uid, int i2, HashMap<String, String> hashMap);
    public static native boolean sendPKFaceEffect(int pkId, int punishWay, int i3);
    public static native boolean sendPKInvite(int uid);

    public static native boolean sendText(int uid, String content);
    public static native void setPassword(String str);
    public static native void setProperty(String str, String str2);

    public static native boolean setRole(int uid, int role);

    public static native boolean startMicItem(int i, int i2);

    public static native boolean stopMicItem(int i, int i2);

    public static native boolean unWatchRoom(int i);

    public static native void updateRoomSvr(IpConfig[] ipConfigArr);
    public static native boolean watchRoom(int i);
}
