package session

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import app.context.AppContextHolder
import app.util.LocalizedStrings
import datastore.UserDrivenStateUpdater

/**
 * The logged-in account of this process: uid, token and how the user logged in, kept in
 * SharedPreferences so they survive a restart (StartActivity then logs in again with them).
 * Also tracks whether the app is in the foreground and offers the app-wide string/colour
 * lookups that code without a Context uses.
 */
object UserSession {

    private const val PREFS = "user_session"
    private const val KEY_UID = "uid"
    private const val KEY_TOKEN = "token"
    private const val KEY_LOGIN_TYPE = "login_type"

    @Volatile
    private var loaded = false
    @Volatile
    private var storedUid = 0
    @Volatile
    private var storedToken: String? = null
    @Volatile
    private var storedPassword: String? = null
    @Volatile
    private var loggedIn = false
    @Volatile
    private var appForeground = false

    /** Account name (phone "+cc-number" or third-party id) of the login in progress. */
    @JvmField
    var account: String? = null

    /** Phone number of the phone login, used as the key of the saved uid/token. */
    @JvmField
    var phone: String? = null

    /** Login type of the current session (1 phone, 3 Facebook, 4 guest, 5 Google, 6 LINE ...). */
    @JvmField
    var loginType: Int = 0

    /** 0 after a logout; set by the session code. */
    @JvmField
    var sessionState: Int = 0

    /** How often StartActivity ran in this process. */
    @JvmField
    var startCount: Int = 0

    /** Bundle type of gift resources this build plays; gift items of another type are skipped. */
    @JvmField
    var bundleType: Int = 0

    private fun prefs(): SharedPreferences =
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun ensureLoaded() {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val p = prefs()
            storedUid = p.getInt(KEY_UID, 0)
            storedToken = p.getString(KEY_TOKEN, null)
            loginType = p.getInt(KEY_LOGIN_TYPE, loginType)
            loaded = true
        }
    }

    // ---------------------------------------------------------------- uid

    @JvmStatic
    fun getUid(): Int {
        ensureLoaded()
        return storedUid
    }

    @JvmStatic
    fun setUid(uid: Int) {
        ensureLoaded()
        storedUid = uid
        prefs().edit().putInt(KEY_UID, uid).apply()
        // The per-user settings stores and the pages that read userDrivenFlow follow the session.
        UserDrivenStateUpdater.setUserDrivenState(uid)
    }

    // ---------------------------------------------------------------- token / password

    @JvmStatic
    fun getToken(): String {
        ensureLoaded()
        return storedToken ?: ""
    }

    @JvmStatic
    fun setToken(token: String?) {
        ensureLoaded()
        storedToken = token
        prefs().edit().putString(KEY_TOKEN, token).apply()
    }

    /** Kept in memory only; the stored account (Room) holds it across starts. */
    @JvmStatic
    fun setPassword(password: String?) {
        storedPassword = password
    }

    @JvmStatic
    fun setLoginType(type: Int) {
        loginType = type
        prefs().edit().putInt(KEY_LOGIN_TYPE, type).apply()
    }

    // ---------------------------------------------------------------- state

    @JvmStatic
    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = loggedIn

    /** 1 while logged in, else 0 (reported with the keep-alive statistics). */
    @JvmStatic
    fun getLoginStatus(): Int = if (loggedIn) 1 else 0

    @JvmStatic
    fun setAppForeground(value: Boolean) {
        appForeground = value
    }

    @JvmStatic
    fun isAppForeground(): Boolean = appForeground

    @JvmStatic
    fun getBundleType(): Int = bundleType

    // ---------------------------------------------------------------- resources

    @JvmStatic
    fun getString(resId: Int): String = LocalizedStrings.getInstance().getString(resId)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), resId)

    @JvmStatic
    fun getIntById(resId: Int): Int = AppContextHolder.getContext().resources.getInteger(resId)

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = AppContextHolder.getContext().resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
