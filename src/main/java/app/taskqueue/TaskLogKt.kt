/*
 * Formats task-queue log lines and durations. Each log line names the queue, pads the message to
 * 22 columns and ends with the task name.
 */
package app.taskqueue

internal fun logTask(task: Task, queue: TaskQueue, message: String) {
    writeLog(task, queue, message)
}

/**
 * Rounds half away from zero to µs, ms or s, right-aligned to six characters. For example,
 * 1,499,999 ns gives (1,499,999+500,000)/1,000,000 = 1 ms.
 */
internal fun formatDuration(ns: Long): String {
    val s: String = if (ns <= -999500000L) {
        ((ns - 500000000) / 1000000000).toString() + " s "
    } else if (ns <= -999500L) {
        ((ns - 500000) / 1000000).toString() + " ms"
    } else if (ns <= 0) {
        ((ns - 500) / 1000).toString() + " \u00b5s"
    } else if (ns < 999500L) {
        ((ns + 500) / 1000).toString() + " \u00b5s"
    } else if (ns < 999500000L) {
        ((ns + 500000) / 1000000).toString() + " ms"
    } else {
        ((ns + 500000000) / 1000000000).toString() + " s "
    }
    return String.format("%6s", s)
}

private fun writeLog(task: Task, queue: TaskQueue, message: String) {
    TaskLogger.logger().fine(
            queue.getName() + ' ' + String.format("%-22s", message) + ": " + task.getName())
}
