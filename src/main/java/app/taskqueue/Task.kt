package app.taskqueue

/**
 * 任务类，继承Task必须实现execute()方法
 *
 */
abstract class Task
(private val name: String, val isDaemon: Boolean = true) {
    /**
     * The queue which currently contains this task, or null if this task is
     * not currently enqueued.
     */
    var queue: TaskQueue? = null
        // Only attachToQueue assigns this, and nothing here clears it, so a task stays bound to
        // its first queue.
        private set

    /**
     * The next execution time of this task, or -1.
     */
    var nextRunTime = -1L
        set

    /**
     * Runs this task; returns -1 if it should not run again.
     */
    abstract fun execute(): Long

    /**
     * Returns the name of this task.
     */
    fun getName(): String {
        return name
    }

    /**
     * Returns the name of this task.
     */
    override fun toString(): String {
        return name
    }

    /**
     * Attaches this task to [queue]; a task may belong to only one queue.
     */
    fun attachToQueue(queue: TaskQueue) {
        // Attaching to the same queue again is a no-op; attaching to a different queue throws.
        val currentQueue = this.queue
        if (currentQueue === queue) {
            return  // No change.
        }
        if (currentQueue != null) {
            throw IllegalStateException("task is in multiple queues")
        }
        this.queue = queue
    }
}
