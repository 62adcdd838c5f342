/*
 * Holds one process-wide mutable Int starting at 4, plus a constant limit of 8.
 */
package app.config

// 共享计数器对象
object SharedCounter {
    private var value: Int = 4

    fun getValue(): Int = value
    fun setValue(newValue: Int) {
        value = newValue
    }

    const val limit = 8
}
