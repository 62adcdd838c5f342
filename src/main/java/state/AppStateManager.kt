package state

/**
 * Whether the app is in the background: SessionManager sets it on the process pause and, on the
 * next resume, performs the resume step that clears it again.
 */
class AppStateManager private constructor() {

    @Volatile
    private var appPaused = false

    fun setAppPaused(paused: Boolean) {
        appPaused = paused
    }

    fun needsResumeAction(): Boolean = appPaused

    fun performResumeAction() {
        appPaused = false
    }

    companion object {
        @JvmStatic
        val instance: AppStateManager by lazy { AppStateManager() }
    }
}
