package live

import app.barrage2.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class NoticeQueueTest {

    private fun notice(text: String, priority: Int, timestamp: Long) = NoticeInfo.NormalNoticeInfo(
        backgroundUrl = "", text = text, jumpUrl = "", priority = priority, timestamp = timestamp, duration = 50,
    )

    @Test
    fun noticesAreShownOnceEach_highestPriorityFirst_equalPrioritiesByTime() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val queue = NoticeQueue(scope)
            queue.enqueue(notice("low", priority = 1, timestamp = 1))
            queue.enqueue(notice("later", priority = 5, timestamp = 20))
            queue.enqueue(notice("earlier", priority = 5, timestamp = 10))
            val shown = withTimeout(10_000) { queue.notices.filterNotNull().take(3).toList() }
            assertEquals(listOf("earlier", "later", "low"), shown.map { (it as NoticeInfo.NormalNoticeInfo).text })
        } finally {
            scope.cancel()
        }
    }
}
