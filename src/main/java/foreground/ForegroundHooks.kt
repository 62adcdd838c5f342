package foreground

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Work to run each time the whole app comes back to the foreground (App.onResume of the process
 * lifecycle calls onAppForeground, on the main thread, after the auto-login and config refresh).
 */
object ForegroundHooks {

    private val hooks = CopyOnWriteArrayList<Runnable>()

    @JvmStatic
    fun register(hook: Runnable) {
        hooks.addIfAbsent(hook)
    }

    @JvmStatic
    fun unregister(hook: Runnable) {
        hooks.remove(hook)
    }

    @JvmStatic
    fun onAppForeground() {
        for (hook in hooks) {
            hook.run()
        }
    }
}
