/*
 * Writes one debug log line for each Activity lifecycle callback. Each line carries the activity's
 * simple class name and the callback name, so the order of create, start, resume, pause, save,
 * stop and destroy events can be followed in logcat. It keeps no state and does nothing until it
 * is registered as lifecycle callbacks on an Application.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only whether saved state exists is logged, not what it contains; true means the activity
        // is being recreated.
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onCreated]，是否附带savedInstanceState?:${savedInstanceState != null}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onDestroyed]")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onPaused]")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onResumed]")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Only the event is logged, and outState is left as it is.
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onSaveInstanceState]")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onStarted]")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d("Activity生命周期监听", "[${activity::class.java.simpleName}] 进入生命周期  [onStopped]")
    }
}
