/*
 * Reacts to the whole app moving between foreground and background, once registerLifecycleObserver
 * has added its observer to the process lifecycle. On resume it runs any pending AppStateManager
 * action, then closes the live room if one is open. On pause it marks the app paused and pauses
 * the room controller. The controller comes from TheRouter on first use and must exist by then.
 */
package app.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.live3.LiveRoomController
import com.therouter.TheRouter
import state.AppStateManager

object SessionManager {
    private val userLazy = lazy {  TheRouter.get(LiveRoomController::class.java)!! }
    private val user: LiveRoomController by userLazy

    fun registerLifecycleObserver() {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(AppLifecycleObserver())
    }

    class AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            val appState = AppStateManager.instance
            if (appState.needsResumeAction()) {
                appState.performResumeAction()
            }
            if (user.isRoomOpen()) {
                user.close()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            AppStateManager.instance.setAppPaused(true)
            user.pause()
        }
    }
}
