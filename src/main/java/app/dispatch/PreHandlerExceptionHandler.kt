/*
 * Coroutine exception handler that forwards exceptions to the thread's uncaught-exception
 * pre-handler, found by reflection, but only on API 26 and 27. The reflective lookup runs lazily
 * on first use. Its result, including null, is cached in a volatile field so later calls skip
 * reflection.
 */
package app.dispatch

import android.os.Build

import kotlinx.coroutines.CoroutineExceptionHandler

import java.lang.reflect.Method
import java.lang.reflect.Modifier

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PreHandlerExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    // Holds `this` until the lookup has run, afterwards the found method or null.
    @Volatile
    private var _preHandler: Any? = this

    /**
     * `this` serves as the not-yet-looked-up sentinel, so a cached null result can be told apart
     * from an unrun lookup.
     */
    private fun findPreHandler(): Method? {
        val prev = _preHandler
        if (prev !== this) return prev as Method?

        val new: Method? = try {
            // The method is accepted only if it is public and static, because it is later invoked
            // with a null receiver.
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
            }
        } catch (e: Throwable) {
            null
        }
        _preHandler = new
        return new
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Returns without doing anything below O or at P and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return

        val preHandler = findPreHandler()
        // The safe cast skips the call when no method was found or it returns something other than
        // a handler.
        val mainThreadHandler = preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler
        mainThreadHandler?.uncaughtException(Thread.currentThread(), exception)
    }

}
