package settings

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import app.context.AppContextHolder
import viewmodel.ViewStoreOwner
import vo.LiveViewModel

/**
 * The anchor's stored live-room settings (image mirroring, the camera in use, ear monitoring) and the
 * viewer's audio-only mode; they outlast the dialogs that change them.
 */
class LiveSettings private constructor() {

    private val prefs: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isMirrorEnabled(): Boolean = prefs.getBoolean(KEY_MIRROR, false)

    fun setMirrorEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_MIRROR, enabled).apply()
    }

    /** The user's own live runs in the older room (its anchor has joined the created room). */
    fun isStreaming(): Boolean {
        val room = ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java]
        return room.isAnchor() && room.isLiving()
    }

    fun isAudioMode(): Boolean = prefs.getBoolean(KEY_AUDIO_MODE, false)

    fun setAudioMode(audioOnly: Boolean) {
        prefs.edit().putBoolean(KEY_AUDIO_MODE, audioOnly).apply()
    }

    fun isFrontCamera(): Boolean = prefs.getBoolean(KEY_FRONT_CAMERA, true)

    /** Switches between the front and the back camera. */
    fun toggleCamera() {
        prefs.edit().putBoolean(KEY_FRONT_CAMERA, !isFrontCamera()).apply()
    }

    fun setEarMonitor(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_EAR_MONITOR, enabled).apply()
    }

    companion object {
        private const val PREFS = "live_settings"
        private const val KEY_MIRROR = "key_mirror"
        private const val KEY_AUDIO_MODE = "key_audio_mode"
        private const val KEY_FRONT_CAMERA = "key_front_camera"
        private const val KEY_EAR_MONITOR = "key_ear_monitor"

        val instance: LiveSettings by lazy { LiveSettings() }

        @JvmStatic
        fun get(): LiveSettings = instance
    }
}
