package app.focus

import a2.t3_2

/** 判断可见标记或计数不为 0 */
internal class ShowSectionCheck(
    private val visibleState: t3_2<Boolean>,
    private val countState: t3_2<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // True if the flag is set or the count is non-zero, including negative values.
        return readBoolStateValue(visibleState) || readCountValue(countState) != 0
    }
}
