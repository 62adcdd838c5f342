package app.report

/**
 * 记住用户最后所在的页面（[PageSource] 的值），打开用户主页时作为来源上报。
 */
class PageSourceResolver private constructor() {
    @Volatile
    private var currentPageSource: Int = PageSource.OTHER.value

    fun setPageSource(source: Int) {
        currentPageSource = source
    }

    fun getCurrentPageSource(): Int = currentPageSource

    companion object {
        @JvmField
        val instance = PageSourceResolver()

        fun setPageSource(source: Int) = instance.setPageSource(source)
    }
}
