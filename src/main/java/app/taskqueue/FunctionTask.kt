/*
 * Wraps a lambda as a Task; execute runs it once and returns -1, so it never runs again.
 */
package app.taskqueue

class FunctionTask(name: String, daemon: Boolean,
                                private val action: () -> Unit) : Task(name, daemon) {

    override fun execute(): Long {
        action()
        return -1
    }

}
