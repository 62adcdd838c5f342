package app.barrage2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class NoticeQueueTest {

    private fun notice(text: String, priority: Int, timestamp: Long) = NoticeInfo.NormalNoticeBean(
        backgroundUrl = "", text = text, jumpUrl = "", priority = priority, timestamp = timestamp,
    )

    @Test
    fun theHighestPriorityNoticeIsShownFirst_andEqualPrioritiesByTime() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val queue = NoticeQueue(scope)
            queue.enqueue(notice("low", priority = 1, timestamp = 1))
            queue.enqueue(notice("later", priority = 5, timestamp = 20))
            queue.enqueue(notice("earlier", priority = 5, timestamp = 10))
            val first = withTimeout(5_000) { queue.notices.filterNotNull().first() }
            assertEquals("earlier", (first as NoticeInfo.NormalNoticeBean).text)
        } finally {
            scope.cancel()
        }
    }
}
