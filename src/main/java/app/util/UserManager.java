/*
 * Keeps user profiles in a process-wide singleton, with an LRU cache of cloned UserInfo objects
 * keyed by uid in front of the userInfoDao table. loadUser answers from the cache, then the
 * database, and schedules a User.getUserInfo request on a worker thread when forced, stale or
 * missing. Responses are saved back to both stores and reported through UserResultCallback on the
 * main thread. onLoginResult records a login's uid, token and account row, then marks the session
 * logged in. lastRefreshTimes throttles refreshes per uid and is guarded by this object's monitor.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseArray;

import app.config.GlobalConfig;
import app.config.SharedCounter;
import session.UserSession;
import app.download.ThreadPools;
import app.http2.HttpRequests;
import app.preferences.AppPreferences;
import app.report.AdjustReporter;
import app.report.FirebaseTracker;
import app.report.ReportManager;
import app.ui.DialogExtensionsKt;
import account.dao.UserInfoDao;
import datastore.DataStoreKt;
import lifecycle2.EventBus;
import storage.DatabaseProvider;

import com.km.core.model.LoginResult;
import com.km.core.model.UserInfo;
import com.km.core.storage.entity.Account;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    /**
     * Used to move callbacks onto the main thread when a response arrives on another thread.
     */
    private final Handler mainHandler;
    /**
     * Holds at most 1024 users, because sizeOf keeps the default of one per entry. Values are
     * clones, so callers cannot change cached copies in place.
     */
    private final LruCache<Integer, UserInfo> userCache;
    /**
     * Maps each uid to the time a refresh was last scheduled. Only shouldRefresh adds entries, and
     * sendUserInfoRequest clears them once the request is sent.
     */
    private final SparseArray<Long> lastRefreshTimes;
    /**
     * Built when the class loads, so it is never null when read (Kotlin callers use the field).
     */
    public static final UserManager instance = new UserManager();
    /**
     * Copied from LoginResult.isFirstLogin; the value 1 marks a first login.
     */
    public int firstLogin;
    private boolean registered;
    /**
     * Set from LoginResult.userSig on login and kept apart from UserSession's token.
     */
    private String token;
    public String userSig;

    private UserManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        userCache = new LruCache<Integer, UserInfo>(1024) {
            @Override
            protected int sizeOf(Integer key, UserInfo value) {
                return super.sizeOf(key, value);
            }
        };
        lastRefreshTimes = new SparseArray<>();
    }

    public static UserManager getInstance() {
        return instance;
    }

    /** Caches the user as the current one; null drops the cached current user. */
    public void setCurrentUser(UserInfo userInfo) {
        if (userInfo == null) {
            removeCurrentUser();
        } else {
            cacheUser(userInfo);
        }
    }

    /**
     * Ignores null users and uids of zero or below. It stores a clone, then pushes the original
     * into UserInfoState only when the uid matches the id currently held by DataStoreKt's user
     * flow.
     */
    private void cacheUser(UserInfo userInfo) {
        if (userInfo == null || userInfo.uid <= 0) {
            return;
        }
        userCache.put(userInfo.uid, (UserInfo) userInfo.clone());
        Integer currentUserId = DataStoreKt.getUserDrivenFlow().getValue();
        if (currentUserId != null && userInfo.uid == currentUserId) {
            UserInfoState.INSTANCE.updateFromUserInfo(userInfo);
        }
    }

    /**
     * Changes the follower count by one and persists it, preferring the cached copy and falling
     * back to the database row. It returns the new count, or 0 when the user is in neither store.
     * For example, a cached fansNum of 5 with isAdd true returns 6 and writes 6 to both cache and
     * database.
     */
    public int updateFansNum(int uid, boolean isAdd) {
        UserInfo user = getCachedUser(uid);
        if (user != null) {
            if (isAdd) {
                user.fansNum++;
            } else {
                user.fansNum--;
            }
            cacheUser(user);
            DatabaseProvider.INSTANCE.getAppDatabase().userInfoDao().insert(user);
            return user.fansNum;
        }
        UserInfoDao dao = DatabaseProvider.INSTANCE.getAppDatabase().userInfoDao();
        UserInfo dbInfo = dao.getUserInfo(uid);
        if (dbInfo != null) {
            if (isAdd) {
                dbInfo.fansNum++;
            } else {
                dbInfo.fansNum--;
            }
            dao.insert(dbInfo);
            cacheUser(dbInfo);
            return dbInfo.fansNum;
        }
        return 0;
    }

    /**
     * The uid and token go into preferences and UserSession before the user is cached and stored,
     * and onLoginSuccess runs last. Any exception is logged and skips the remaining steps, so the
     * session is then never marked logged in.
     */
    public void onLoginResult(LoginResult resp, boolean saveToken) {
        try {
            int uid = resp.uid;
            String token = resp.token;
            AppPreferences.getInstance().setUid(UserSession.phone, uid);
            AppPreferences.getInstance().setInt("latest_logined_uid", uid);
            UserSession.setUid(uid);
            AppPreferences.getInstance().setToken(UserSession.phone, token);
            UserSession.setToken(token);
            // The userSig, not resp.token, becomes this object's token.
            setToken(resp.userSig);
            handleFirstLogin(resp);
            setRegistered(resp.isRegister);
            cacheUser(resp.userInfo);
            DatabaseProvider.INSTANCE.getAppDatabase().userInfoDao().insert(resp.userInfo);
            AppPreferences.getInstance().setUserInfo(DialogExtensionsKt.getGson().toJson(resp.userInfo));
            // A login type of 4 is kept as is. Any other value is replaced by the stored account's
            // last login type when that account has this uid. For example, counter 1 with a stored
            // account of the same uid and last type 2 gives 2, which is saved and used below.
            UserSession.loginType = SharedCounter.INSTANCE.getValue();
            int loginType = SharedCounter.INSTANCE.getValue();
            Account currentAccount = DatabaseProvider.INSTANCE.getAppDatabase().accountDao().loadAccount();
            if (loginType != 4 && currentAccount != null && currentAccount.getUid() == uid) {
                loginType = currentAccount.getLastLoginType();
            }
            if (loginType != 4) {
                AppPreferences.getInstance().setInt("last_login_type", loginType);
            }
            String phoneNumber = null;
            // Only type 1 takes the phone from the session. Other types reuse the stored account's
            // phone when its uid matches, or else leave it null.
            if (loginType == 1) {
                phoneNumber = UserSession.phone;
            } else {
                if (currentAccount != null && currentAccount.getUid() == uid) {
                    phoneNumber = currentAccount.getPhone();
                }
            }
            // The token is written to the account row only when saveToken is set; otherwise an
            // empty string is stored.
            Account account = new Account(uid,String.valueOf(uid), saveToken ? token : "",
                    4, resp.isGuess, loginType, phoneNumber);
            DatabaseProvider.INSTANCE.getAppDatabase().accountDao().insert(account);
            EventBus.EventMessage message = new EventBus.EventMessage(200001);
            EventBus.getInstance().post(message);
            onLoginSuccess();
        } catch (Exception e) {
            AppLogger.logError("initMyUserInfo", e.getMessage());
        }
    }

    private void onLoginSuccess() {
        UserSession.setLoggedIn(true);
        ReportManager.init();
        RelationCache.Companion.getInstance().load();
        SensorsDataAPI.sharedInstance().login("" + UserSession.getUid());
    }

    /**
     * Evicts whichever uid UserSession holds at call time, so it has to run before the session uid
     * changes to drop the intended entry.
     */
    public void removeCurrentUser() {
        userCache.remove(UserSession.getUid());
    }

    /**
     * Returns a clone, so the caller's edits stay out of the cache until passed back through
     * cacheUser. A uid of zero or below, or a cache miss, returns null.
     */
    public UserInfo getCachedUser(int uid) {
        if (uid > 0) {
            UserInfo userInfo = userCache.get(uid);
            if (userInfo != null) {
                return (UserInfo) userInfo.clone();
            }
        }
        return null;
    }

    /**
     * Never null. Without a cached entry it returns a new UserInfo that holds only the session
     * uid, and that object is not cached.
     */
    public UserInfo getCurrentUser() {
        UserInfo currentUser = getCachedUser(UserSession.getUid());
        if (currentUser != null) {
            return currentUser;
        }
        UserInfo newUser = new UserInfo();
        newUser.uid = UserSession.getUid();
        return newUser;
    }

    /**
     * Every network fetch goes through here onto the long-task pool, so loadUser returns without
     * waiting.
     */
    private void fetchUserInfoAsync(int uid, UserResultCallback callback,
                                    Object tag, Map<String, Object> extraParams) {
        ThreadPools.getInstance().executeLong(() -> fetchUserInfoNow(uid, callback, tag,
                extraParams));
    }

    /**
     * Synchronized on this, like the removal in sendUserInfoRequest. A user qualifies when its
     * timestamp is in the future or more than 600000 ms old, and then only if no refresh was
     * recorded for that uid in the last 120000 ms; a recorded time in the future also counts as
     * expired. For example, data 11 minutes old with a refresh recorded 3 minutes ago returns true
     * and records the current time.
     */
    private synchronized boolean shouldRefresh(UserInfo userInfo) {
        long now = System.currentTimeMillis();
        if (userInfo.getTimestamp() > now || now - userInfo.getTimestamp() > 600000) {
            Long lastTime = lastRefreshTimes.get(userInfo.uid);
            if (lastTime == null) {
                lastTime = 0L;
            }
            if (lastTime > now || now - lastTime > 120000) {
                lastRefreshTimes.put(userInfo.uid, now);
                return true;
            }
        }
        return false;
    }

    /**
     * Forces a network fetch of the session user. The callback gets only the fetched result, which
     * is null on failure.
     */
    @Deprecated
    public void loadCurrentUser(UserLoadedCallback callback) {
        getUserAsync(UserSession.getUid(), new UserResultCallback() {
            @Override
            public void onUserResult(boolean success, UserInfo userInfo, Object tag) {
                if (callback != null) {
                    callback.onUserLoaded(userInfo);
                }
            }
        }, null, true, true);
    }

    /**
     * Reads from cache or database first and fetches from the network only when the user is
     * missing or stale. The callback fires only if a fetch runs.
     */
    public UserInfo getUser(int uid, UserResultCallback callback, Object tag) {
        return getUserAsync(uid, callback, tag, false, true);
    }

    public UserInfo getUserAsync(int uid, UserResultCallback callback, Object tag, boolean
            forceRefresh, boolean refreshIfExpired) {
        return loadUser(uid, callback, tag, forceRefresh, refreshIfExpired, false, new HashMap<>());
    }

    public UserInfo getUserAsyncWithParams(int uid, UserResultCallback callback, Object tag,
                                           boolean forceRefresh, boolean refreshIfExpired,
                                           Map<String, Object> extraParams) {
        return loadUser(uid, callback, tag, forceRefresh, refreshIfExpired, false, extraParams);
    }

    /**
     * Returns the cached or stored user immediately and never waits for the network; the callback
     * runs only from a scheduled fetch. forceRefresh skips the local lookup and returns null. If
     * refreshIfExpired and alwaysFetch are both set, a stale user schedules two fetches. When
     * neither store has the user, a fetch is scheduled only under refreshIfExpired, so otherwise
     * the callback never fires. A uid of 0 returns null without any callback.
     */
    public UserInfo loadUser(int uid, UserResultCallback callback, Object tag,
                             boolean forceRefresh, boolean refreshIfExpired, boolean alwaysFetch,
                             Map<String, Object> extraParams) {
        if (uid == 0) {
            return null;
        }
        UserInfo localUser = null;
        if (forceRefresh) {
            fetchUserInfoAsync(uid, callback, tag, extraParams);
        } else {
            localUser = getCachedUser(uid);
            if (localUser != null) {
                if (refreshIfExpired && shouldRefresh(localUser)) {
                    fetchUserInfoAsync(uid, callback, tag, extraParams);
                }
                if (alwaysFetch) {
                    fetchUserInfoAsync(uid, callback, tag, extraParams);
                }
            } else {
                UserInfoDao dao = DatabaseProvider.INSTANCE.getAppDatabase().userInfoDao();
                localUser = dao.getUserInfo(uid);
                if (localUser != null) {
                    // A database hit is copied into the cache so the next lookup skips the DAO.
                    cacheUser(localUser);
                    if (refreshIfExpired && shouldRefresh(localUser)) {
                        fetchUserInfoAsync(uid, callback, tag, extraParams);
                    }
                    if (alwaysFetch) {
                        fetchUserInfoAsync(uid, callback, tag, extraParams);
                    }
                } else {
                    if (refreshIfExpired) {
                        fetchUserInfoAsync(uid, callback, tag, extraParams);
                    }
                }
            }
        }
        return localUser;
    }

    private void fetchUserInfoNow(int uid, UserResultCallback callback, Object tag,
                                  Map<String, Object> extraParams) {
        sendUserInfoRequest(uid, callback, tag, extraParams);
    }

    /**
     * extraParams are added last, so a key such as targetUid in them overrides the default value.
     */
    private void sendUserInfoRequest(int uid, UserResultCallback callback, Object tag, Map<String, Object> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "User.getUserInfo");
        params.put("targetUid", uid);
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        params.putAll(extraParams);
        HttpRequests.request(GlobalConfig.serverIndexUrl,
                "User.getUserInfo", HttpRequests.HttpMethod.POST, params, (code, response, headers,
                                                              sourceData) -> handleUserInfoResponse(callback, tag, code, response, headers, sourceData),
                0, null);
        // Clears the throttle mark once the request has been handed to HttpRequests, so the next
        // stale read can schedule a new fetch.
        synchronized (this) {
            lastRefreshTimes.remove(uid);
        }
    }

    /**
     * A response_status that carries a code counts as failure; otherwise response_data.user is
     * parsed, saved and returned. A 200 response with a null body reaches no callback. A JSON
     * error or any non-200 code reports failure.
     */
    private void handleUserInfoResponse(UserResultCallback callback, Object tag, int code,
                                        String response, int headers, Object sourceData) {
        if (code == 200) {
            if (response != null) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONObject status = responseObject.getJSONObject("response_status");
                    if (status.has("code")) {
                        notifyCallback(false, null, callback, tag);
                        return;
                    }
                    JSONObject data = responseObject.getJSONObject("response_data");
                    JSONObject userObject = data.getJSONObject("user");
                    UserInfo userInfo = UserInfo.parseFromJson(userObject);
                    userInfo.setExtInfo(UserInfo.parseExtInfo(data));
                    // Wrapping the user in a SparseArray reuses saveUsers, which stamps, caches
                    // and stores it on a worker thread. The callback below may therefore run
                    // before that save finishes.
                    SparseArray<UserInfo> users = new SparseArray<>();
                    users.put(0, userInfo);
                    UserManager.getInstance().saveUsers(users);
                    notifyCallback(true, userInfo, callback, tag);
                } catch (JSONException e) {
                    notifyCallback(false, null, callback, tag);
                }
            }
        } else {
            notifyCallback(false, null, callback, tag);
        }
    }

    /**
     * Calls straight through when already on the main thread and posts to it otherwise, so the
     * callback always runs on the main thread. A null callback is ignored.
     */
    public void notifyCallback(boolean success, UserInfo userInfo, UserResultCallback callback,
                               Object tag) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onUserResult(success, userInfo, tag);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUserResult(success, userInfo, tag);
                }
            });
        }
    }

    /**
     * An isFirstLogin value of 1 reports a registration to Firebase and Adjust.
     */
    private void handleFirstLogin(LoginResult resp) {
        firstLogin = resp.isFirstLogin;
        if (firstLogin == 1) {
            FirebaseTracker.logger.logEvent("register_success");
            AdjustReporter.instance.reportRegisterSuccess();
        }
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Saves on the long-task pool in index order. A null or empty array does nothing.
     */
    public void saveUsers(final SparseArray<UserInfo> users) {
        ThreadPools.getInstance().executeLong(new Runnable() {
            @Override
            public void run() {
                if (users != null && users.size() > 0) {
                    int size = users.size();
                    for (int i = 0; i < size; i++) {
                        UserInfo userInfo = users.valueAt(i);
                        UserManager.this.saveUser(userInfo);
                    }
                }
            }
        });
    }

    /** The users of one list page, saved as {@link #saveUsers(SparseArray)} does. */
    public void saveUsers(final java.util.List<UserInfo> users) {
        // Users are keyed by uid, so when two entries share a uid only the later one is saved.
        // Null entries are skipped.
        if (users == null) return;
        SparseArray<UserInfo> byUid = new SparseArray<>();
        for (UserInfo user : users) {
            if (user != null) byUid.put(user.uid, user);
        }
        saveUsers(byUid);
    }

    /**
     * Stamps the passed object with the current time, which restarts shouldRefresh's 600000 ms
     * window, then writes it to the cache and the database.
     */
    public void saveUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        userInfo.setTimestamp(System.currentTimeMillis());
        cacheUser(userInfo);
        DatabaseProvider.INSTANCE.getAppDatabase().userInfoDao().insert(userInfo);
    }

    public interface UserLoadedCallback {
        void onUserLoaded(UserInfo userInfo);
    }

    public interface UserResultCallback {
        void onUserResult(boolean success, UserInfo userInfo, Object tag);
    }
}
