package start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** What Android does for the app and Robolectric leaves out: the start runner's and the start tests' host part. */
object Host {
    /** The manifest's content providers (TheRouter's init among them) and the binders of its bound services. */
    fun install(app: Application) {
        // The app's own process id (Robolectric's is 0, and "kill -9 0" would end the whole process group).
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_SERVICES)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        info.services?.forEach { service ->
            val intent = Intent().setClassName(app, service.name)
            @Suppress("UNCHECKED_CAST")
            val binder = runCatching {
                Robolectric.buildService(Class.forName(service.name) as Class<Service>, intent).create().get().onBind(intent)
            }.getOrNull() ?: return@forEach
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service.name), binder)
        }
    }

    /** Runs the main looper's tasks one at a time for [seconds] of wall time; idle stretches pass on the clock. */
    fun idle(seconds: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            if (looper.nextScheduledTaskTime.toMillis() in 1..SystemClock.uptimeMillis() + 100) {
                looper.runOneTask()
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
    }
}
