package app.barrage2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class NoticeQueue(scope: CoroutineScope) {
    private val queue = mutableListOf<NoticeInfo>()
    private var disposed = false

    private val idle = MutableStateFlow(false)
    private val paused = MutableStateFlow(false)

    /**
     * The loop runs only while subscribed: it is cancelled 500 ms after the last subscriber leaves
     * and restarts for the next one.
     */
    val notices = flow {
        while (true) {
            val notice = firstNotice()
            emit(notice)
            // A 3000 ms notice is held for 3700 ms.
            if (notice != null) {
                // Hold the notice for its duration plus a short gap
                delay(notice.duration + 500 + 200L)
            } else {
                // An empty queue marks the loop idle, so awaitQuiet suspends until enqueue clears
                // the flag.
                idle.value = true
            }
            awaitQuiet()
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed(500))

    private fun firstNotice(): NoticeInfo? = synchronized(this) {
        // Takes the notice off the queue, so each one is shown once. Once disposed, this yields
        // null even if items remain.
        queue.removeFirstOrNull().takeUnless { disposed }
    }

    // Suspends until the queue is neither idle nor paused
    private suspend fun awaitQuiet() {
        combine(idle, paused) { isIdle, isPaused -> isIdle || isPaused }
            .filter { !it }
            .first()
    }

    fun enqueue(notice: NoticeInfo) {
        synchronized(this) {
            if (!disposed) {
                queue.add(notice)
                // Highest priority first; among equal priorities the earlier timestamp leads.
                queue.sortWith(compareByDescending<NoticeInfo> { it.priority }.thenBy { it.timestamp })
                idle.value = false
            }
        }
    }

    fun dismissAll() {
        synchronized(this) {
            disposed = true
            queue.clear()
        }
    }

    fun pause() {
        paused.value = true
    }

    fun resume() {
        paused.value = false
    }
}
