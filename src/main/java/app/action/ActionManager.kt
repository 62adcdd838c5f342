/*
 * Dispatches a Navigator to the handlers registered under its key. The handlers run in order on a
 * shared Bundle until one reports that it handled the action, and then every handler that ran is
 * finished.
 */
package app.action

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.context.AppContextHolder
import base.AppLog
import events.ActionEvent
import app.events.EventCache
import handler.ActionHandler
import router.Navigator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ActionManager {
    private val handlers = ConcurrentHashMap<String, List<ActionHandler?>>()

    @Synchronized
    fun handleAction(navigator: Navigator, context: Context?) {
        // TextUtils.isEmpty is true for null or empty, so a navigator without a key returns before
        // logging or touching any handler.
        if (TextUtils.isEmpty(navigator.key)) {
            return
        }
        AppLog.c("ActionManager", "handleAction->" + navigator.action) {
            // Logs the calling stack
            val elements: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
            for (element in elements) {
                AppLog.d("ActionManager", element.toString())
            }
        }
        val actions: MutableList<ActionHandler> = ArrayList<ActionHandler>()
        // Iterates a copy, so changes to the registered list during dispatch do not affect this
        // pass; null entries are skipped.
        val handles: MutableList<ActionHandler?>? = handlers[navigator.key]?.let { CopyOnWriteArrayList<ActionHandler?>(it) }
        var bundle: Bundle = Bundle()
        if (handles != null) {
            for (h in handles) {
                if (h != null) {
                    h.prepare(bundle)
                    EventCache.cacheEvent(ActionEvent(navigator.action))
                    val result: Boolean = h.handle(context ?: AppContextHolder.getContext()!!, navigator)
                    // The next handler is prepared with the bundle this one hands back, so state
                    // is chained along the list.
                    bundle = h.takeBundle()
                    actions.add(h)
                    if (result) {
                        break
                    }
                }
            }
        }
        // Example: with A, B, C registered and B returning true, only A and B run, and both get
        // B's bundle before finish; C is not touched.
        for (a in actions) {
            a.prepare(bundle)
            a.finish()
        }
    }

    fun hasHandlers(navigator: Navigator): Boolean {
        return handlers[navigator.key] != null
    }
}
