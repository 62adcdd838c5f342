/*
 * Keeps list loading state as five Compose-observable boolean flags, so composables that read them
 * recompose when they change. Each flag has a getter and a setter, and two helpers reset groups of
 * flags. LoadStateUtils reads and sets these flags to decide whether a refresh or load-more may
 * start.
 */
package app.loadstate

import androidx.compose.runtime.mutableStateOf

abstract class LoadStateHolder {

    // 初次加载已加载
    private val loadedOnce = mutableStateOf(false)

    // 刷新中
    private val refreshing = mutableStateOf(false)

    // 可刷新加载
    private val enabled = mutableStateOf(true)

    // 加载更多中
    private val loadingMore = mutableStateOf(false)

    // 初次加载中
    private val loadingFirst = mutableStateOf(false)

    // 结束列表刷新状态
    fun clearLoadingFlags() {
        // Clears both in-progress loading flags; tryStartWithFlags calls this when its clearFlag
        // argument is true.
        setLoadingMore(false)
        setLoadingFirst(false)
    }

    // 结束下拉刷新
    fun clearRefreshFlags() {
        setRefreshing(false)
        // loadedOnce has to be reset here, because tryStartWithFlags refuses every start while it
        // is true.
        setLoadedOnce(false)
    }


    fun isEnabled(): Boolean {
        return enabled.value
    }

    fun isLoadingMore(): Boolean {
        return loadingMore.value
    }

    fun isLoadingFirst(): Boolean {
        return loadingFirst.value
    }

    fun isRefreshing(): Boolean {
        return refreshing.value
    }


    fun isLoadedOnce(): Boolean {
        return loadedOnce.value
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
    }

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore.value = loadingMore
    }

    fun setLoadingFirst(loadingFirst: Boolean) {
        this.loadingFirst.value = loadingFirst
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing.value = refreshing
    }

    fun setLoadedOnce(loadedOnce: Boolean) {
        this.loadedOnce.value = loadedOnce
    }

}
