/*
 * Reads the moment video bean from saved state when the ViewModel is built and exposes it as
 * params. Construction throws IllegalStateException if the key is absent.
 */
package app.moment.video

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.km.core.common.extent.MomentVideoUserBundleBean

class MomentVideoViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val params: MomentVideoParams

    init {
        // 从 SavedStateHandle 中获取 Bundle
        val intArg = checkNotNull(savedStateHandle.get<MomentVideoUserBundleBean>("MOMENT_VIDEO_PARAMS_KEY")){
            "未传参"
        }
        params = intArg.toMomentVideoParams()
    }
}
