// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.group.GroupManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared in-memory store behind the IM stand-in (not a class of the real SDK). It holds the
 * profiles, every message and each user's view of them (unread counts, pins, cleared history,
 * receive options), and raises the listeners of the process's V2TIMManager for the user logged in
 * there.
 *
 * One-to-one messages are stored for both users: the receiver finds them in its conversation list
 * and history whenever it logs in, and gets onRecvNewMessage when it is the logged-in user at the
 * time. Group messages are delivered to the logged-in user only (as for the live rooms' groups);
 * "online only" messages are not stored. Other code of this process (the backend stand-in, tests)
 * can send as any user through {@link #sendAs}.
 *
 * Sent files (pictures, voice, video, files) are copied into a folder: the system property
 * "stubs.im.dir" if set, else "im-files" in the app's files folder; their URLs are file:// URLs of
 * the copies. Callbacks run on the main looper, as the SDK's do.
 */
public final class LocalIMServer {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_MSG_NOT_FOUND = 6004;
    static final int ERR_IO_OPERATION_FAILED = 6022;
    static final int ERR_NO_PERMISSION = 6006;

    private static final LocalIMServer INSTANCE = new LocalIMServer();

    public static LocalIMServer get() {
        return INSTANCE;
    }

    /** What one message is, shared by the copies each user sees. */
    static final class Record implements Serializable {
        String msgID;
        int elemType;
        V2TIMElem elem;
        String cloudCustomData;
        boolean needReadReceipt;
        boolean peerRead;
        int status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        String sender;
        String senderNick;
        String senderFace;
        String receiver;
        String groupID;
        long timestamp;
        long seq;
        V2TIMUserFullInfo revoker;
        /** Set for messages inserted into one user's local storage: only that user sees them. */
        String localOwner;
        /** Users the message is hidden from (deleted locally, or not received by their option). */
        final Set<String> hiddenFor = new HashSet<>();
    }

    /** One user's state of its conversations. */
    private static final class UserState {
        final Map<String, Integer> unread = new HashMap<>();
        final Set<String> pinned = new HashSet<>();
        /** Messages up to this seq are cleared from the conversation for this user. */
        final Map<String, Long> clearedUpTo = new HashMap<>();
        final Map<String, Integer> recvOpt = new HashMap<>();
        final Set<String> subscribed = new HashSet<>();
        /** Groups this user had messages from while logged in. */
        final Set<String> groups = new HashSet<>();
        String pushToken;
    }

    private final Object lock = new Object();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<String, UserState> users = new HashMap<>();
    private final LinkedHashMap<String, Record> records = new LinkedHashMap<>();
    private long nextSeq = 1;

    private volatile boolean initialized;
    private volatile String loginUser;
    private volatile int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    private volatile V2TIMSDKConfig config;
    private volatile File fileDir;

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-stand-in");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    private LocalIMServer() {
    }

    // ---- threads ----

    void post(Runnable r) {
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    void fail(V2TIMCallback callback, int code, String desc) {
        log(V2TIMSDKConfig.V2TIM_LOG_WARN, "error " + code + ": " + desc);
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    <T> void fail(V2TIMValueCallback<T> callback, int code, String desc) {
        log(V2TIMSDKConfig.V2TIM_LOG_WARN, "error " + code + ": " + desc);
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    void log(int level, String text) {
        V2TIMSDKConfig c = config;
        if (c != null && c.getLogListener() != null && c.getLogLevel() != V2TIMSDKConfig.V2TIM_LOG_NONE
                && level >= c.getLogLevel()) {
            c.getLogListener().onLog(level, "[im-stand-in] " + text);
        }
    }

    // ---- SDK state ----

    boolean init(Context context, V2TIMSDKConfig sdkConfig) {
        config = sdkConfig;
        String dir = System.getProperty("stubs.im.dir");
        fileDir = dir != null ? new File(dir) : new File(context.getApplicationContext().getFilesDir(), "im-files");
        boolean first = !initialized;
        initialized = true;
        log(V2TIMSDKConfig.V2TIM_LOG_INFO, "initSDK, files in " + fileDir);
        if (first) {
            post(() -> {
                for (V2TIMSDKListener l : sdkListeners) {
                    l.onConnecting();
                }
                for (V2TIMSDKListener l : sdkListeners) {
                    l.onConnectSuccess();
                }
            });
        }
        return true;
    }

    void unInit() {
        initialized = false;
        loginUser = null;
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    }

    String loginUser() {
        return loginUser;
    }

    int loginStatus() {
        return loginStatus;
    }

    void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGINING;
        synchronized (lock) {
            profile(userID);
            state(userID);
        }
        loginUser = userID;
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGINED;
        log(V2TIMSDKConfig.V2TIM_LOG_INFO, "login " + userID);
        succeed(callback);
    }

    void logout(V2TIMCallback callback) {
        log(V2TIMSDKConfig.V2TIM_LOG_INFO, "logout " + loginUser);
        loginUser = null;
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
        succeed(callback);
    }

    /** The logged-in user, or null after failing the callback with "not logged in". */
    private String requireLogin(Object callback) {
        String me = loginUser;
        if (me == null) {
            if (callback instanceof V2TIMCallback) {
                fail((V2TIMCallback) callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            } else if (callback instanceof V2TIMValueCallback) {
                fail((V2TIMValueCallback<?>) callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            } else if (callback instanceof V2TIMCompleteCallback) {
                V2TIMCompleteCallback<?> c = (V2TIMCompleteCallback<?>) callback;
                post(() -> c.onComplete(ERR_SDK_NOT_LOGGED_IN, "not logged in", null));
            }
        }
        return me;
    }

    private V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = profiles.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo(userID, null, null);
            profiles.put(userID, p);
        }
        return p;
    }

    private UserState state(String userID) {
        UserState s = users.get(userID);
        if (s == null) {
            s = new UserState();
            users.put(userID, s);
        }
        return s;
    }

    // ---- profiles and status ----

    void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        V2TIMUserFullInfo copy;
        synchronized (lock) {
            V2TIMUserFullInfo p = profile(me);
            if (info.getNickName() != null) {
                p.nickName = info.getNickName();
            }
            if (info.getFaceUrl() != null) {
                p.faceUrl = info.getFaceUrl();
            }
            copy = new V2TIMUserFullInfo(p.userID, p.nickName, p.faceUrl);
        }
        succeed(callback);
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                l.onSelfInfoUpdated(copy);
            }
        });
    }

    void getUsersInfo(List<String> userIDs, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        synchronized (lock) {
            for (String id : userIDs) {
                V2TIMUserFullInfo p = profiles.get(id);
                out.add(new V2TIMUserFullInfo(id, p == null ? null : p.nickName, p == null ? null : p.faceUrl));
            }
        }
        succeed(callback, out);
    }

    /** Online while logged in in this process; every other user counts as logged out. */
    void getUserStatus(List<String> userIDs, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        List<V2TIMUserStatus> out = new ArrayList<>();
        String me = loginUser;
        for (String id : userIDs) {
            int status = id != null && id.equals(me) ? V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE
                    : V2TIMUserStatus.V2TIM_USER_STATUS_UNLOGINED;
            out.add(new V2TIMUserStatus(id, status));
        }
        succeed(callback, out);
    }

    void subscribe(List<String> userIDs, boolean on, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        synchronized (lock) {
            Set<String> s = state(me).subscribed;
            if (on) {
                s.addAll(userIDs);
            } else {
                s.removeAll(userIDs);
            }
        }
        succeed(callback);
    }

    void setPushToken(String token, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        synchronized (lock) {
            state(me).pushToken = token;
        }
        succeed(callback);
    }

    // ---- messages ----

    V2TIMMessage create(int elemType, V2TIMElem elem) {
        Record r = new Record();
        r.msgID = UUID.randomUUID().toString();
        r.elemType = elemType;
        r.elem = elem;
        r.sender = loginUser;
        return new V2TIMMessage(r, loginUser);
    }

    /** The stored record of a message (messages may be copies, e.g. passed through an Intent). */
    private Record stored(V2TIMMessage message) {
        return message == null ? null : records.get(message.getMsgID());
    }

    String send(V2TIMMessage message, String receiver, String groupID, boolean onlineUserOnly,
                V2TIMSendCallback<V2TIMMessage> callback) {
        String me = requireLogin(callback);
        if (me == null || message == null) {
            if (me != null) {
                fail(callback, ERR_INVALID_PARAMETERS, "message is null");
            }
            return null;
        }
        return sendAs(me, message, receiver, groupID, onlineUserOnly, callback);
    }

    /**
     * Sends message from user "from" to a user (receiver) or a group (groupID). For the backend
     * stand-in and tests, which speak for other users of this process.
     */
    public String sendAs(String from, V2TIMMessage message, String receiver, String groupID, boolean onlineUserOnly,
                         V2TIMSendCallback<V2TIMMessage> callback) {
        boolean toUser = receiver != null && !receiver.isEmpty();
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (toUser == toGroup) {
            fail(callback, ERR_INVALID_PARAMETERS, "exactly one of receiver and groupID must be set");
            return null;
        }
        Record r = message.record;
        synchronized (lock) {
            Record old = records.get(r.msgID);
            if (old != null && old.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                // a stored message sent again: it already reached its receiver
                succeed(callback, message);
                return r.msgID;
            }
        }
        r.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        worker.execute(() -> {
            try {
                upload(r.elem, callback);
            } catch (IOException e) {
                r.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(callback, ERR_IO_OPERATION_FAILED, "upload failed: " + e.getMessage());
                return;
            }
            List<Runnable> events = new ArrayList<>();
            synchronized (lock) {
                V2TIMUserFullInfo p = profile(from);
                r.sender = from;
                r.senderNick = p.nickName;
                r.senderFace = p.faceUrl;
                r.receiver = toUser ? receiver : null;
                r.groupID = toGroup ? groupID : null;
                r.timestamp = System.currentTimeMillis() / 1000;
                r.seq = nextSeq++;
                r.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
                if (!onlineUserOnly) {
                    records.put(r.msgID, r);
                }
                deliver(r, onlineUserOnly, events);
            }
            log(V2TIMSDKConfig.V2TIM_LOG_INFO, "sent " + r.msgID + " from " + from + " to " + (toUser ? receiver : groupID));
            succeed(callback, message);
            for (Runnable e : events) {
                post(e);
            }
        });
        return r.msgID;
    }

    /** Collects the listener events of a new message for the logged-in user. Holds lock. */
    private void deliver(Record r, boolean onlineUserOnly, List<Runnable> events) {
        String me = loginUser;
        if (r.groupID != null) {
            if (me == null || me.equals(r.sender)) {
                if (me != null && !onlineUserOnly) {
                    state(me).groups.add(r.groupID);
                    conversationChanged(me, "group_" + r.groupID, events);
                }
                return;
            }
            UserState s = state(me);
            if (!onlineUserOnly) {
                s.groups.add(r.groupID);
                s.unread.merge("group_" + r.groupID, 1, Integer::sum);
            }
            V2TIMMessage view = new V2TIMMessage(r, me);
            events.add(() -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvNewMessage(view);
                }
            });
            if (!onlineUserOnly) {
                conversationChanged(me, "group_" + r.groupID, events);
            }
            return;
        }
        UserState receiverState = state(r.receiver);
        Integer opt = receiverState.recvOpt.get(r.sender);
        if (opt != null && opt == V2TIMManager.V2TIM_NOT_RECEIVE_MESSAGE) {
            r.hiddenFor.add(r.receiver);
        } else if (!onlineUserOnly) {
            receiverState.unread.merge("c2c_" + r.sender, 1, Integer::sum);
        }
        if (me == null) {
            return;
        }
        if (me.equals(r.receiver) && !r.hiddenFor.contains(me)) {
            V2TIMMessage view = new V2TIMMessage(r, me);
            events.add(() -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvNewMessage(view);
                }
            });
            if (!onlineUserOnly) {
                conversationChanged(me, "c2c_" + r.sender, events);
            }
        } else if (me.equals(r.sender) && !onlineUserOnly) {
            conversationChanged(me, "c2c_" + r.receiver, events);
        }
    }

    /** Queues onConversationChanged and the unread total for user me. Holds lock. */
    private void conversationChanged(String me, String conversationID, List<Runnable> events) {
        V2TIMConversation c = conversation(me, conversationID);
        long total = totalUnread(me);
        events.add(() -> {
            for (V2TIMConversationListener l : conversationListeners) {
                if (c != null) {
                    l.onConversationChanged(Collections.singletonList(c));
                }
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    private void postAll(List<Runnable> events) {
        for (Runnable e : events) {
            post(e);
        }
    }

    /** Copies the files of the element chain into the folder and sets their URLs. */
    private void upload(V2TIMElem elem, V2TIMSendCallback<V2TIMMessage> callback) throws IOException {
        for (V2TIMElem e = elem; e != null; e = e.getNextElem()) {
            if (e instanceof V2TIMImageElem) {
                V2TIMImageElem image = (V2TIMImageElem) e;
                if (image.getImageList().isEmpty()) {
                    File copy = store(image.getPath(), callback);
                    image.setStored(url(copy), copy.getPath());
                }
            } else if (e instanceof V2TIMSoundElem) {
                V2TIMSoundElem sound = (V2TIMSoundElem) e;
                if (sound.url == null) {
                    sound.url = url(store(sound.getPath(), callback));
                }
            } else if (e instanceof V2TIMVideoElem) {
                V2TIMVideoElem video = (V2TIMVideoElem) e;
                if (video.videoUrl == null) {
                    if (video.getSnapshotPath() != null) {
                        video.snapshotUrl = url(store(video.getSnapshotPath(), null));
                    }
                    video.videoUrl = url(store(video.getVideoPath(), callback));
                }
            } else if (e instanceof V2TIMFileElem) {
                V2TIMFileElem file = (V2TIMFileElem) e;
                if (file.url == null) {
                    file.url = url(store(file.getPath(), callback));
                }
            }
        }
    }

    private static String url(File f) {
        return "file://" + f.getAbsolutePath();
    }

    private File store(String path, V2TIMSendCallback<V2TIMMessage> callback) throws IOException {
        if (path == null) {
            throw new IOException("no file");
        }
        File src = new File(path);
        if (fileDir == null) {
            throw new IOException("sdk not initialized");
        }
        File dst = new File(fileDir, UUID.randomUUID() + "-" + src.getName());
        copy(src, dst, callback == null ? null : (done, total) -> {
            int percent = total > 0 ? (int) (done * 100 / total) : 100;
            post(() -> callback.onProgress(percent));
        });
        return dst;
    }

    private interface Progress {
        void on(long done, long total);
    }

    private static void copy(File src, File dst, Progress progress) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = src.length();
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) {
                    progress.on(done, total);
                }
            }
        }
        if (progress != null && total == 0) {
            progress.on(0, 0);
        }
    }

    void answerUrl(String url, V2TIMValueCallback<String> callback) {
        if (url == null) {
            fail(callback, ERR_MSG_NOT_FOUND, "the file is not uploaded");
        } else {
            succeed(callback, url);
        }
    }

    void download(String url, String path, V2TIMDownloadCallback callback) {
        if (url == null || path == null) {
            if (callback != null) {
                post(() -> callback.onError(ERR_INVALID_PARAMETERS, "nothing to download"));
            }
            return;
        }
        worker.execute(() -> {
            try {
                copy(new File(url.substring("file://".length())), new File(path), callback == null ? null
                        : (done, total) -> post(() -> callback.onProgress(new V2TIMElem.V2ProgressInfo(done, total))));
                if (callback != null) {
                    post(callback::onSuccess);
                }
            } catch (IOException e) {
                if (callback != null) {
                    post(() -> callback.onError(ERR_IO_OPERATION_FAILED, "download failed: " + e.getMessage()));
                }
            }
        });
    }

    /** Whether user me sees the record. Holds lock. */
    private boolean visible(Record r, String me) {
        if (r.hiddenFor.contains(me) || (r.localOwner != null && !r.localOwner.equals(me))) {
            return false;
        }
        String conversationID = conversationIdOf(r, me);
        if (conversationID == null) {
            return false;
        }
        Long cleared = state(me).clearedUpTo.get(conversationID);
        return cleared == null || r.seq > cleared;
    }

    /** The conversation id of the record for user me, or null if it is not one of me's. */
    private static String conversationIdOf(Record r, String me) {
        if (r.groupID != null) {
            return "group_" + r.groupID;
        }
        if (me.equals(r.sender)) {
            return "c2c_" + r.receiver;
        }
        if (me.equals(r.receiver)) {
            return "c2c_" + r.sender;
        }
        return null;
    }

    void history(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (lock) {
            Record cursor = stored(lastMsg);
            long before = cursor == null ? Long.MAX_VALUE : cursor.seq;
            String conversationID = "c2c_" + userID;
            List<Record> all = new ArrayList<>(records.values());
            for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                Record r = all.get(i);
                if (r.seq < before && conversationID.equals(conversationIdOf(r, me)) && visible(r, me)) {
                    page.add(new V2TIMMessage(r, me));
                }
            }
        }
        succeed(callback, page);
    }

    void findMessages(List<String> msgIDs, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<V2TIMMessage> found = new ArrayList<>();
        synchronized (lock) {
            for (String id : msgIDs) {
                Record r = records.get(id);
                if (r != null && visible(r, me)) {
                    found.add(new V2TIMMessage(r, me));
                }
            }
        }
        succeed(callback, found);
    }

    void deleteLocal(V2TIMMessage message, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Record r = stored(message);
            if (r == null) {
                fail(callback, ERR_MSG_NOT_FOUND, "message not found");
                return;
            }
            r.hiddenFor.add(me);
            String conversationID = conversationIdOf(r, me);
            if (conversationID != null) {
                conversationChanged(me, conversationID, events);
            }
        }
        succeed(callback);
        postAll(events);
    }

    void clearHistory(String conversationID, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            UserState s = state(me);
            s.clearedUpTo.put(conversationID, nextSeq - 1);
            s.unread.remove(conversationID);
            conversationChanged(me, conversationID, events);
        }
        succeed(callback);
        postAll(events);
    }

    void insertLocal(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        if (message == null || userID == null || sender == null) {
            fail(callback, ERR_INVALID_PARAMETERS, "message, userID and sender are needed");
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Record r = message.record;
            V2TIMUserFullInfo p = profile(sender);
            r.sender = sender;
            r.senderNick = p.nickName;
            r.senderFace = p.faceUrl;
            r.receiver = sender.equals(me) ? userID : me;
            r.groupID = null;
            r.localOwner = me;
            r.timestamp = System.currentTimeMillis() / 1000;
            r.seq = nextSeq++;
            r.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            records.put(r.msgID, r);
            conversationChanged(me, "c2c_" + userID, events);
        }
        succeed(callback, new V2TIMMessage(message.record, me));
        postAll(events);
    }

    void revoke(V2TIMMessage message, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Record r = stored(message);
            if (r == null) {
                fail(callback, ERR_MSG_NOT_FOUND, "message not found");
                return;
            }
            if (!me.equals(r.sender)) {
                fail(callback, ERR_NO_PERMISSION, "only the sender can revoke a message");
                return;
            }
            V2TIMUserFullInfo p = profile(me);
            r.revoker = new V2TIMUserFullInfo(p.userID, p.nickName, p.faceUrl);
            r.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            String conversationID = conversationIdOf(r, me);
            if (conversationID != null) {
                conversationChanged(me, conversationID, events);
            }
        }
        succeed(callback);
        postAll(events);
    }

    void modify(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        V2TIMMessage result;
        synchronized (lock) {
            Record r = stored(message);
            if (r == null) {
                if (callback != null) {
                    post(() -> callback.onComplete(ERR_MSG_NOT_FOUND, "message not found", message));
                }
                return;
            }
            if (r != message.record) {
                r.elem = message.record.elem;
                r.cloudCustomData = message.record.cloudCustomData;
            }
            result = new V2TIMMessage(r, me);
        }
        if (callback != null) {
            post(() -> callback.onComplete(0, "", result));
        }
    }

    void sendReadReceipts(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        synchronized (lock) {
            for (V2TIMMessage m : messages) {
                Record r = stored(m);
                if (r != null && me.equals(r.receiver) && r.needReadReceipt) {
                    r.peerRead = true;
                }
            }
        }
        succeed(callback);
    }

    void getReceiveOpt(List<String> userIDs, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<V2TIMReceiveMessageOptInfo> out = new ArrayList<>();
        synchronized (lock) {
            Map<String, Integer> opts = state(me).recvOpt;
            for (String id : userIDs) {
                Integer opt = opts.get(id);
                out.add(new V2TIMReceiveMessageOptInfo(id, opt == null ? V2TIMManager.V2TIM_RECEIVE_MESSAGE : opt));
            }
        }
        succeed(callback, out);
    }

    void setReceiveOpt(List<String> userIDs, int opt, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        synchronized (lock) {
            Map<String, Integer> opts = state(me).recvOpt;
            for (String id : userIDs) {
                opts.put(id, opt);
            }
        }
        succeed(callback);
    }

    // ---- conversations ----

    /** The conversation as user me sees it now, or null if it shows nothing. Holds lock. */
    private V2TIMConversation conversation(String me, String conversationID) {
        UserState s = state(me);
        Record last = null;
        for (Record r : records.values()) {
            if (conversationID.equals(conversationIdOf(r, me)) && visible(r, me)) {
                last = r;
            }
        }
        boolean pinned = s.pinned.contains(conversationID);
        if (last == null && !pinned) {
            return null;
        }
        boolean group = conversationID.startsWith("group_");
        String id = conversationID.substring(group ? "group_".length() : "c2c_".length());
        String name = id;
        String face = null;
        if (!group) {
            V2TIMUserFullInfo p = profiles.get(id);
            if (p != null && p.nickName != null && !p.nickName.isEmpty()) {
                name = p.nickName;
            }
            face = p == null ? null : p.faceUrl;
        }
        Integer unread = s.unread.get(conversationID);
        Integer opt = group ? null : s.recvOpt.get(id);
        return new V2TIMConversation(conversationID, group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                group ? null : id, group ? id : null, name, face, unread == null ? 0 : unread, pinned,
                opt == null ? V2TIMManager.V2TIM_RECEIVE_MESSAGE : opt, last == null ? null : new V2TIMMessage(last, me));
    }

    /** Every conversation of user me: pinned first, then by last message, newest first. Holds lock. */
    private List<V2TIMConversation> conversations(String me) {
        Set<String> ids = new HashSet<>();
        for (Record r : records.values()) {
            String id = conversationIdOf(r, me);
            if (id != null) {
                ids.add(id);
            }
        }
        ids.addAll(state(me).pinned);
        List<V2TIMConversation> list = new ArrayList<>();
        for (String id : ids) {
            V2TIMConversation c = conversation(me, id);
            if (c != null) {
                list.add(c);
            }
        }
        list.sort((a, b) -> {
            if (a.isPinned() != b.isPinned()) {
                return a.isPinned() ? -1 : 1;
            }
            long ta = a.getLastMessage() == null ? 0 : a.getLastMessage().getSeq();
            long tb = b.getLastMessage() == null ? 0 : b.getLastMessage().getSeq();
            return Long.compare(tb, ta);
        });
        return list;
    }

    private long totalUnread(String me) {
        long total = 0;
        for (int n : state(me).unread.values()) {
            total += n;
        }
        return total;
    }

    void conversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        V2TIMConversationResult result;
        synchronized (lock) {
            List<V2TIMConversation> all = conversations(me);
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            result = new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to)));
        }
        succeed(callback, result);
    }

    void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        V2TIMConversation c;
        synchronized (lock) {
            c = conversation(me, conversationID);
        }
        if (c == null) {
            fail(callback, ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
        } else {
            succeed(callback, c);
        }
    }

    void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            UserState s = state(me);
            s.clearedUpTo.put(conversationID, nextSeq - 1);
            s.unread.remove(conversationID);
            s.pinned.remove(conversationID);
            long total = totalUnread(me);
            events.add(() -> {
                for (V2TIMConversationListener l : conversationListeners) {
                    l.onTotalUnreadMessageCountChanged(total);
                }
            });
        }
        succeed(callback);
        postAll(events);
    }

    void pinConversation(String conversationID, boolean pin, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            if (pin) {
                state(me).pinned.add(conversationID);
            } else {
                state(me).pinned.remove(conversationID);
            }
            conversationChanged(me, conversationID, events);
        }
        succeed(callback);
        postAll(events);
    }

    void totalUnread(V2TIMValueCallback<Long> callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        long total;
        synchronized (lock) {
            total = totalUnread(me);
        }
        succeed(callback, total);
    }

    void markRead(String conversationID, V2TIMCallback callback) {
        String me = requireLogin(callback);
        if (me == null) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            if (state(me).unread.remove(conversationID) != null) {
                conversationChanged(me, conversationID, events);
            }
        }
        succeed(callback);
        postAll(events);
    }

    // ---- groups (events for GroupManager's listener, raised by the backend stand-in or tests) ----

    /** Tells the logged-in user's group listener that groupID was dismissed by opUserID. */
    public void dismissGroup(String groupID, String opUserID) {
        post(() -> GroupManager.getInstance().raiseDismissed(groupID, opUserID));
    }

    /** Tells the logged-in user's group listener that opUserID invited memberIDs into groupID. */
    public void inviteToGroup(String groupID, String opUserID, List<String> memberIDs) {
        post(() -> GroupManager.getInstance().raiseInvited(groupID, opUserID, memberIDs));
    }

    /** Tells the logged-in user's group listener that groupID's attributes are now attributes. */
    public void setGroupAttributes(String groupID, Map<String, String> attributes) {
        post(() -> GroupManager.getInstance().raiseAttributes(groupID, attributes));
    }
}
