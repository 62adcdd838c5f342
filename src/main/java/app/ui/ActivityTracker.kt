package app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import app.live3.LiveRoomController
import com.therouter.TheRouter

/**
 * Refreshes the room-open state from [LiveRoomController] whenever an activity resumes, and keeps
 * the stack of live activities (oldest first) that "top/current activity" lookups read.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        add(activity, activity.javaClass.canonicalName)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
        val user = TheRouter.get(LiveRoomController::class.java)
        vipState.value = user?.isRoomOpen() ?: false
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        remove(activity)
    }

    companion object {
        private val vipState = MutableStateFlow(false)
        private val vipStateFlow: StateFlow<Boolean> = vipState.asStateFlow()

        private val stack = CopyOnWriteArrayList<WeakReference<Activity>>()

        @Volatile
        private var resumed: WeakReference<Activity>? = null

        val instance: Companion
            @JvmName("instanceValue") get() = this

        @JvmStatic
        fun getInstance(): Companion = this

        private var liveClient: oo.LiveClient? = null

        /** A new connection-event client for the older live room that opens. */
        @JvmStatic
        fun init() {
            liveClient = oo.LiveClient()
        }

        /** The older live room's connection events, once a room screen made the client ([init]). */
        @JvmStatic
        fun liveClient(): oo.LiveClient? = liveClient

        /** The way into the older live room, closed while a room shows. */
        @JvmStatic
        fun getCurrent(): router.LiveRouter = router.LiveRouter.getInstance()

        /** Puts the activity on top of the stack (once); className is kept for logs only. */
        @JvmStatic
        @JvmOverloads
        fun add(activity: Activity, className: String? = null) {
            stack.removeAll { it.get() == null || it.get() === activity }
            stack.add(WeakReference(activity))
        }

        @JvmStatic
        fun remove(activity: Activity) {
            stack.removeAll { it.get() == null || it.get() === activity }
            if (resumed?.get() === activity) resumed = null
        }

        /** The old live room's host on top of the stack; null when the top screen hosts no room. */
        @JvmStatic
        fun getCurrentLiveHost(): common.LiveHost? = getTopActivity() as? common.LiveHost

        /** The most recently started activity that is still alive and not finishing. */
        @JvmStatic
        fun getTopActivity(): Activity? {
            for (i in stack.indices.reversed()) {
                val activity = stack.getOrNull(i)?.get() ?: continue
                if (!activity.isFinishing) return activity
            }
            return null
        }

        /** The resumed activity, else the top of the stack. */
        @JvmStatic
        fun getCurrentActivity(): Activity? =
            resumed?.get()?.takeIf { !it.isFinishing } ?: getTopActivity()

        @JvmStatic
        fun isTop(activity: Activity): Boolean = getTopActivity() === activity

        private val liveListeners = listener.LiveListenerRegistry()

        /** The live-room event listeners of the open screens. */
        @JvmStatic
        fun getListenerRegistry(): listener.LiveListenerRegistry = liveListeners

        @JvmStatic
        fun getLiveListenerRegistry(): listener.LiveListenerRegistry = liveListeners
    }
}
