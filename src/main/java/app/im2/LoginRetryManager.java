package app.im2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.im3.IMManager;
import app.util.AppLogger;
import app.util.UserManager;
import session.UserSession;

/**
 * Retries the IM login of the signed-in user: a failed login is tried again a few times with a
 * growing delay, and scheduleRetry (the app coming to the foreground) tries once more while the IM
 * is not logged in. The IM account is the uid; the signature is the one the app login returned.
 */
public class LoginRetryManager {
    private static final int MAX_RETRIES = 3;
    private static final long FIRST_DELAY_MS = 2000L;

    private static volatile LoginRetryManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retryTask = this::login;
    private boolean loggingIn;
    private int retries;

    private LoginRetryManager() {
    }

    public static LoginRetryManager getInstance() {
        if (instance == null) {
            synchronized (LoginRetryManager.class) {
                if (instance == null) {
                    instance = new LoginRetryManager();
                }
            }
        }
        return instance;
    }

    /** A login attempt starts; any retry still waiting is dropped. */
    public void markLoginStart() {
        loggingIn = true;
        handler.removeCallbacks(retryTask);
    }

    /** The attempt failed: another one follows after 2, 4 and 8 seconds, then no more. */
    public void onLoginFailed(int code, String desc) {
        loggingIn = false;
        if (retries >= MAX_RETRIES) {
            AppLogger.logError("LoginRetryManager", "giving up after " + retries + " retries, code:" + code + " " + desc);
            return;
        }
        long delay = FIRST_DELAY_MS << retries;
        retries++;
        handler.postDelayed(retryTask, delay);
    }

    /** The login succeeded. */
    public void resetRetry() {
        loggingIn = false;
        retries = 0;
        handler.removeCallbacks(retryTask);
    }

    /** Logs in again now if the app is signed in but the IM is neither logged in nor logging in. */
    public void scheduleRetry() {
        if (loggingIn || IMManager.getInstance().getLoginStatus() != 0) {
            return;
        }
        retries = 0;
        handler.removeCallbacks(retryTask);
        handler.post(retryTask);
    }

    private void login() {
        int uid = UserSession.getUid();
        String userSig = UserManager.getInstance().getToken();
        if (!UserSession.isLoggedIn() || uid <= 0 || TextUtils.isEmpty(userSig)) {
            return;
        }
        IMManager.getInstance().login(String.valueOf(uid), userSig);
    }
}
