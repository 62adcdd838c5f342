package app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import live.LiveRoomController
import service.ServiceLocator

/**
 * Refreshes the room-open state from [LiveRoomController] whenever an activity resumes.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val user = ServiceLocator.getService(LiveRoomController::class.java)
        vipState.value = user?.isRoomOpen() ?: false
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        private val vipState = MutableStateFlow(false)
        private val vipStateFlow: StateFlow<Boolean> = vipState.asStateFlow()
    }
}
