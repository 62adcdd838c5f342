/*
 * Connects a native protocol library to the app as a lazily created singleton. startKeepLive
 * launches a keep-live thread, which calls keeplive, uploads throttled stats and records slow
 * rounds, plus a looper thread named callback. callbackProto posts each JSON string to that
 * thread, where dispatchCallback routes it by callback_type and sends type 1 to a main-thread
 * handler that runs handleSubType and then ProtoMessageHandler. Login failures go from there into
 * onLoginFailed, which uses canLogin and loginState to choose between marking the session kicked
 * and calling SessionKicker. Strings that arrive before the callback thread has built its handler
 * are dropped.
 */
package JNI.pack;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quavovo.solrivo.App;

import app.db.DbHelperManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.setup.SessionKicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import proto.NoticeSender;
import proto.ProtoMessageHandler;
import proto.RcClient;

import app.report.ReportConfig;
import app.report.ReportManager;

import session.UserSession;

import app.util.AppLogger;
import app.util.UserPreferences;

public class ProtoInterface {
    /**
     * Static but assigned in the constructor. It is bound to the main looper and handles only what
     * 1, which dispatchCallback sends for callback_type 1.
     */
    private static Handler mainHandler = null;
    private final String TAG = "ProtoInterface";
    /**
     * Holds slow-round entries appended by KeepLiveThread, which uploadArcStats drains into the
     * next report; both calls happen on the keep-live thread.
     */
    private final ArrayList<JSONObject> arcLogs;
    private final long keepLiveStamp;
    private final long startStamp;
    private final long pendingStamp;
    /**
     * Set to kNoLogin by the constructor and by logout; onLoginFailed calls SessionKicker only
     * when this equals kLogined.
     */
    private LoginState loginState;
    private int loginFailCount;
    /**
     * Works with keepLiveRunning to decide whether a keep-live loop goes on: a thread stops once
     * the flag is false or this field points to another thread.
     */
    private KeepLiveThread keepLiveThread;
    private boolean keepLiveRunning;
    private Thread callbackThread;
    /**
     * Time of the last uploadArcStats attempt that passed the one-minute gate, whether or not
     * anything was reported.
     */
    private long lastArcStatsTime;
    /**
     * End-of-work stamp of the previous keep-live round. A value of 0 means no round has run yet,
     * which suppresses the first gap measurement.
     */
    private long lastKeepLiveTime;
    /**
     * Milliseconds from lastKeepLiveTime to the end of the previous round's sleep, logged as s in
     * the next slow-round entry.
     */
    private long lastLoopDelay;
    /**
     * Reset to true on each round and set false when LoginJNI.sleep returns nonzero, so the value
     * logged as n is the previous round's.
     */
    private boolean keepLiveFlag;
    /**
     * Created once on the callback thread after Looper.prepare; while it is null, callbackProto
     * discards incoming strings.
     */
    private Handler callbackHandler;
    private RcClient rcInstance;
    /**
     * Set true by onLoginFailed when login is allowed, and false on kick-out, on sub_type 2 with
     * reason 1, and on logout.
     */
    private boolean kicked;
    private Timer purgeTimer;

    /**
     * Runs only from getInstance. The main-thread handler cancels any timer, then runs
     * handleSubType, and only then passes the same object to ProtoMessageHandler, so login-failure
     * handling comes before general message handling.
     */
    private ProtoInterface() {
        loginState = LoginState.kNoLogin;
        loginFailCount = 0;
        keepLiveThread = null;
        keepLiveRunning = false;
        lastArcStatsTime = 0;
        lastKeepLiveTime = 0;
        keepLiveStamp = 0;
        lastLoopDelay = 0;
        keepLiveFlag = true;
        arcLogs = new ArrayList<>();
        startStamp = 0;
        rcInstance = RcClient.getInstance();
        pendingStamp = 0;
        kicked = false;
        purgeTimer = null;
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    cancelTimer();
                    handleSubType((JSONObject) msg.obj);
                    ProtoMessageHandler.getInstance().onMessage((JSONObject) msg.obj);
                }
            }
        };
    }

    private void onSessionEvent(boolean isRefreshed) {
    }

    /**
     * Checks in order that the app is in the foreground, that uid is non-zero with a non-null
     * token, and that reason is not 401 or 404; the first failing check returns false. Example:
     * foreground, uid 42, token set and reason 500 give true, while the same with reason 404 gives
     * false.
     */
    public static boolean canLogin(int reason) {
        if (!App.foregroundFlag) {
            AppLogger.logInfo("TEST", "not allow Login on AccountLoginActivity ");
            return false;
        }
        if (UserSession.getUid() == 0 || UserSession.getToken() == null) {
            AppLogger.logInfo("TEST", "not allow Login uid or token is empty ");
            return false;
        } else if (reason == 401 || reason == 404) {
            AppLogger.logInfo("TEST", "not allow Login account or password is not correct ");
            return false;
        }
        AppLogger.logInfo("TEST", "allow Login reason " + reason);
        return true;
    }

    /**
     * Two gates apply: the arcStatsEnabled flag and more than 60000 ms since the last attempt. The
     * stamp is updated before the empty check, so an attempt that finds nothing still blocks the
     * next minute. Example: with the last attempt at 0, a call at 60000 returns and one at 60001
     * proceeds.
     */
    private void uploadArcStats() {
        if (!ReportConfig.getInstance().arcStatsEnabled) {
            return;
        }
        long ts = System.currentTimeMillis();
        if (ts - lastArcStatsTime > 60 * 1000) {
            lastArcStatsTime = ts;
            String statsStr = LoginJNI.getArcStats();
            if (TextUtils.isEmpty(statsStr) && arcLogs.isEmpty()) {
                return;
            }
            try {
                JSONObject jo;
                if (TextUtils.isEmpty(statsStr)) {
                    jo = new JSONObject();
                } else {
                    // If parsing throws, statsStr keeps the raw native string, which is still
                    // reported, and arcLogs is still cleared.
                    jo = new JSONObject(statsStr);
                }
                // Queued entries go under the logs key; when there are no native stats they make
                // up the whole object.
                if (arcLogs.size() > 0) {
                    JSONArray ja = new JSONArray();
                    for (JSONObject lj : arcLogs) {
                        ja.put(lj);
                    }
                    jo.put("logs", ja);
                }
                statsStr = jo.toString();
            } catch (JSONException e) {
            }
            arcLogs.clear();
            ReportManager.report("arc_info", statsStr);
        }
    }

    private native void setNetEnable(boolean enable);

    private native void muteVoice(boolean mute);

    private native void releaseKeepLive();

    private native void keeplive();

    public native boolean getGroupInfo(int groupID);

    /**
     * Logs every message except those containing METHOD_onRoomListReady. Types 1, 8 and 122 are
     * handled, while 2, 3, 4, 7 and 17 to 20 are accepted with no action. A missing callback_type
     * or malformed JSON raises JSONException, which is swallowed, so the message is dropped.
     */
    private void dispatchCallback(String msgString) {
        if (msgString != null && !msgString.contains("METHOD_onRoomListReady")) {
            AppLogger.logInfo("callbackProto", msgString);
        }
        try {
            JSONObject jo = new JSONObject(msgString);
            int callbackType = jo.getInt("callback_type");
            switch (callbackType) {
                case 4:
                case 3:
                case 2:
                case 7:
                    break;
                case 8:
                    NoticeSender.getInstance().dispatch(jo);
                    break;
                case 1:
                    // Uses callbackType itself as what, which is 1 here and so matches the main
                    // handler's check.
                    Message.obtain(mainHandler, callbackType, jo).sendToTarget();
                    break;
                case 122:
                    AppLogger.logInfo("ProtoJNI_Callback", jo.getString("log"));
                    break;
                case 17:
                case 18:
                case 19:
                case 20:
                    break;

                default:
                    AppLogger.logInfo("ProtoJNI_Callback ", "callback type undefined " + callbackType);
                    // Unknown types are logged and ignored so the callback thread keeps running.
                    break;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Synchronizes on ProtoInterface.class, the same lock getInstance uses. Nulling the field
     * makes a repeat call do nothing.
     */
    private void cancelTimer() {
        synchronized (ProtoInterface.class) {
            if (purgeTimer != null) {
                purgeTimer.cancel();
                purgeTimer.purge();
                purgeTimer = null;
            }
        }
    }

    /**
     * Double-checked locking: the volatile instance field lets the unlocked first read see a fully
     * built object, and the second check inside the lock stops two threads from each constructing
     * one.
     */
    public static ProtoInterface getInstance() {
        if (instance == null) {
            synchronized (ProtoInterface.class) {
                if (instance == null) {
                    instance = new ProtoInterface();
                }
            }
        }
        return instance;
    }

    /**
     * Reads both sub_type and reason before branching, so a message lacking reason throws and gets
     * no handling at all, even for sub_type 1. sub_type 0 passes reason on to onLoginFailed.
     */
    private void handleSubType(JSONObject jo) {
        try {
            int subType = jo.getInt("sub_type");
            int reason = jo.getInt("reason");
            if (subType == 1) {
                onSessionEvent(true);
            } else if (subType == 0) {
                onLoginFailed(reason);
            }
            // Checked separately from the branches above; it matches only sub_type 2, which
            // neither of them handles.
            if (subType == 2 && reason == 1) {
                AppLogger.logWarning("ProtoInterface", "process kicked !");
                kicked = false;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Copies UserSession.loginType into login_type as its decimal string for the nine listed
     * values, and any other value leaves the key absent. Example: type 11 gives 11, and type 2
     * gives no entry. login_auth_ret is 0 on success and 1 on failure, and a success also records
     * 0 when isNewFbUser returns true, otherwise 1.
     */
    public void reportLogin(boolean succeeded) {
        final HashMap<String, String> map = new HashMap<>();
        switch (UserSession.loginType) {
            case 1:
                map.put("login_type", "1");
                break;
            case 11:
                map.put("login_type", "11");
                break;
            case 13:
                map.put("login_type", "13");
                break;
            case 5:
                map.put("login_type", "5");
                break;
            case 3:
                map.put("login_type", "3");
                break;
            case 6:
                map.put("login_type", "6");
                break;
            case 9:
                map.put("login_type", "9");
                break;
            case 10:
                map.put("login_type", "10");
                break;
            case 7:
                map.put("login_type", "7");
                break;
        }
        if (succeeded) {
            map.put("login_acount_binded", UserPreferences.getInstance3().isNewFbUser() ? "0" : "1");
        }
        map.put("login_auth_ret", succeeded ? "0" : "1");
    }

    /**
     * Always returns true: any existing thread is dropped first, so the null check below always
     * passes. The old thread is not joined and leaves its loop once it sees keepLiveThread no
     * longer points to it. The callback thread is started only when none exists or the previous
     * one has ended.
     */
    public boolean startKeepLive() {
        boolean started = false;
        if (keepLiveThread != null) {
            keepLiveRunning = false;
            keepLiveThread = null;
        }
        if (null == keepLiveThread) {
            AppLogger.logInfo("ProtoInterface", "start keep live");
            started = true;
            keepLiveRunning = true;
            keepLiveThread = new KeepLiveThread();
            keepLiveThread.start();
        }

        if (callbackThread == null || !callbackThread.isAlive()) {
            callbackThread = new Thread("callback") {
                @Override
                @SuppressLint("HandlerLeak")
                public void run() {
                    super.run();
                    // Looper.prepare must run before the Handler is built, because a no-argument
                    // Handler binds to the current thread's looper. Looper.loop then blocks for
                    // the thread's life, delivering messages to dispatchCallback.
                    Looper.prepare();
                    if (callbackHandler == null) {
                        callbackHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                dispatchCallback((String) msg.obj);
                            }
                        };
                    }
                    Looper.loop();
                }

            };
            callbackThread.start();
        }


        return started;
    }

    /**
     * Posts the string with what 0 to the callback thread, so dispatchCallback runs there rather
     * than on the caller's thread. If no handler exists yet, the string is lost.
     */
    void callbackProto(String paramString) {
        if (callbackHandler != null) {
            Message msg = Message.obtain(callbackHandler, 0, paramString);
            msg.sendToTarget();
        }
    }

    /**
     * Counts the failure and marks the session logged out before deciding. Example: with the app
     * in the foreground, uid and token set and reason 500, canLogin passes and kicked becomes
     * true. With reason 401 while loginState is kLogined, SessionKicker.kickOut runs and kicked
     * becomes false; with reason 401 in any other state, neither happens. Every path ends with
     * reportLogin(false) and onLoginStateChanged.
     */
    public void onLoginFailed(int reason) {
        AppLogger.logInfo("ProtoInterface", "login failed. ");
        loginFailCount++;
        UserSession.setLoggedIn(false);
        if (canLogin(reason)) {
            onSessionEvent(false);
            kicked = true;
        } else if (loginState == LoginState.kLogined) {
            SessionKicker.kickOut();
            kicked = false;
        }
        reportLogin(false);
        onLoginStateChanged();
    }

    public void onLoginStateChanged() {
    }

    /**
     * Refetches the RcClient singleton if the field is null, otherwise returns the one cached by
     * the constructor.
     */
    public RcClient getRcInstance() {
        if (rcInstance == null) {
            rcInstance = RcClient.getInstance();
        }
        return rcInstance;
    }

    /**
     * Resets kicked and loginState, zeroes the App counter and closes the database held by
     * DbHelperManager.
     */
    public void logout() {
        AppLogger.logInfo("ProtoInterface", "call logoutRC_jni");
        kicked = false;
        loginState = LoginState.kNoLogin;
        App.getInstance().counter = 0;
        DbHelperManager.getInstance(App.getInstance()).closeDatabase();
    }

    private enum LoginState {kNoLogin, kLogining, kLogined}


    /**
     * Written only inside the locked block of getInstance.
     */
    private static volatile ProtoInterface instance;

    static {
        try {
            // Loads the native library when the class initializes, before any of its native
            // methods can be called.
            System.loadLibrary("proto-jni");
        } catch (Exception e) {
        }
    }

    /**
     * An inner class, so it can read and write the outer instance's keep-live fields and arcLogs.
     */
    class KeepLiveThread extends Thread {
        KeepLiveThread() {
        }

        /**
         * Loops while keepLiveRunning holds and this is still the current keep-live thread, so a
         * thread replaced by startKeepLive ends after its round. The else branch runs only if the
         * flag is cleared between the loop check and the inner check.
         */
        public void run() {
            while (keepLiveRunning && keepLiveThread == this) {
                try {
                    long cost;
                    long stamp = System.currentTimeMillis();
                    long keepLiveCost = 0;
                    long uploadCost = 0;
                    if (keepLiveRunning) {
                        cost = stamp;
                        keeplive();
                        keepLiveCost = System.currentTimeMillis() - cost;
                        cost = System.currentTimeMillis();
                        uploadArcStats();
                        uploadCost = System.currentTimeMillis() - cost;
                    } else {
                        cost = stamp;
                        releaseKeepLive();
                    }
                    long time_delay = 0;
                    // Gap in ms since the previous round's stamp, so it covers that round's sleep
                    // plus this round's work. Example: a previous stamp of 1000 and a current time
                    // of 1045 give 45, which is above 30, so an entry is logged.
                    if (lastKeepLiveTime != 0) {
                        time_delay = System.currentTimeMillis() - lastKeepLiveTime;
                    }
                    lastKeepLiveTime = System.currentTimeMillis();
                    if (time_delay > 30) {
                        JSONObject logEntry = new JSONObject();
                        logEntry.put("f", UserSession.getLoginStatus());
                        logEntry.put("n", keepLiveFlag);
                        logEntry.put("t", time_delay);
                        logEntry.put("p", keepLiveCost);
                        logEntry.put("a", uploadCost);
                        logEntry.put("s", lastLoopDelay);
                        arcLogs.add(logEntry);
                    }
                    keepLiveFlag = true;
                    // A nonzero return adds a 10 ms pause and marks the round for the next log
                    // entry.
                    if (LoginJNI.sleep() != 0) {
                        keepLiveFlag = false;
                        Thread.sleep(10);
                    }
                    lastLoopDelay = System.currentTimeMillis() - lastKeepLiveTime;
                } catch (InterruptedException e) {
                    AppLogger.logInfo("ProtoInterface", "KeepLiveThread InterruptedException。。。");
                } catch (Throwable th) {
                }
            }
        }
    }
}
