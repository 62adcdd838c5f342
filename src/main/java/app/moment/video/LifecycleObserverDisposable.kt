package app.moment.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer

/**
 * 【副作用资源管家】
 *
 * 作为 DisposableEffect 的清理结果使用。
 * dispose() 被调用时，从 [lifecycle] 移除 [observer]，并释放 [helper]。
 *
 * 参数解释：
 * @param lifecycle 生命周期对象
 * @param observer 注册在 [lifecycle] 上的观察者
 * @param helper 清理时需要释放的对象
 *
 * @see DisposableEffectResult
 */
class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,

    private val observer: PausePlayerObserver,

    private val helper: ExoPlayer,

) : DisposableEffectResult {

    /**
     * 【执行清理】
     *
     * 移除观察者并释放 [helper]。
     */
    override fun dispose() {
        // 1. 不再观察生命周期
        lifecycle.removeObserver(observer)

        // 2. 释放 helper
        helper.release()
    }
}
