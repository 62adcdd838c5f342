/*
 * Builds Android Handlers, optionally asynchronous, and wraps them in HandlerContext coroutine
 * dispatchers. The main-looper dispatcher is created once when the file loads. Async handlers come
 * from Handler.createAsync on API 28 and above, and from a non-public three-argument constructor
 * on earlier versions.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.InvocationTargetException

@Volatile
private var choreographer: Choreographer? = null

/**
 * runCatching turns any failure during creation into null, so callers must handle a missing main
 * dispatcher.
 */
@JvmField
internal val mainDispatcher: HandlerDispatcher? = runCatching {
    HandlerContext(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

@Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
fun createHandler(looper: Looper, isAsync: Boolean): Handler {
    if (isAsync) {
        if (Build.VERSION.SDK_INT >= 28) {
            // createAsync is static, so it is invoked with a null receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                )
                // The null argument means no callback, and true marks the handler's messages as
                // asynchronous.
                return constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Fallback to the default constructor when the hidden one is missing.
                return Handler(looper)
            }
        }
    } else {
        return Handler(looper)
    }
}

/**
 * JvmOverloads also generates a Java overload that takes only the handler, with name left null.
 */
@JvmOverloads
fun createHandlerDispatcher(handler: Handler, name: String? = null): HandlerDispatcher =
    HandlerContext(handler, name)
