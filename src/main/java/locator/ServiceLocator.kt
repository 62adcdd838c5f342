package locator

import java.lang.ref.WeakReference

/**
 * Holds the last registered instance of each class (weakly, so a registered adapter or screen can
 * still be collected once it is gone).
 */
object ServiceLocator {
    private val instances = HashMap<Class<*>, WeakReference<Any>>()

    @JvmStatic
    fun register(instance: Any) {
        synchronized(instances) {
            instances[instance.javaClass] = WeakReference(instance)
        }
    }
}
