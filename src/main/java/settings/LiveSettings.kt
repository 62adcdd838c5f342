package settings

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

/** The anchor's stored live-room settings (image mirroring); they outlast the dialogs that change them. */
class LiveSettings private constructor() {

    private val prefs: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isMirrorEnabled(): Boolean = prefs.getBoolean(KEY_MIRROR, false)

    fun setMirrorEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_MIRROR, enabled).apply()
    }

    companion object {
        private const val PREFS = "live_settings"
        private const val KEY_MIRROR = "key_mirror"

        val instance: LiveSettings by lazy { LiveSettings() }

        @JvmStatic
        fun get(): LiveSettings = instance
    }
}
