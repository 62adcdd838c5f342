/*
 * Extension functions that decide whether a load may start and, when it may, set its flags on the
 * LoadStateHolder.
 */
package app.loadstate

fun LoadStateHolder.tryStart(isLoadMore: Boolean, onNotEnabled: (() -> Unit)? = null ): Boolean {
    return tryStartWithFlags(isLoadMore, true,onNotEnabled)
}

/**
 * @return if this event block can start running.
 */
fun LoadStateHolder.tryStartWithFlags(
    isLoadMore: Boolean,
    clearFlag: Boolean,
    onNotEnabled: (() -> Unit)?
): Boolean {
    // While loadedOnce is true, neither a refresh nor a load-more can start until
    // clearRefreshFlags resets it.
    if (isLoadedOnce()) {
        return false
    }

    if (isLoadMore) {
        onNotEnabled?.invoke()
    } else if (isRefreshing() || !isEnabled()) {
        return false
    }

    // A started load-more sets enabled and loadedOnce, while a refresh sets only refreshing.
    if (isLoadMore) {
        setEnabled(true)
        setLoadedOnce(true)
    } else {
        setRefreshing(true)
    }
    if (clearFlag) {
        clearLoadingFlags()
    }
    return true
}
