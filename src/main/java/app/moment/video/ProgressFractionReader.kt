package app.moment.video

import app.moment.video.MomentVideoContent.VideoState

/**
 * 【进度读取助手】
 *
 * 计算 [VideoState.height] 与 [VideoState.width] 的比值，
 * width 为 0 时返回 0。
 *
 * @param [state] 视频状态（提供分子分母）
 */
class ProgressFractionReader(
    private val state: VideoState
) : Function0<Float> {

    /**
     * Example: height 1080, width 1920 gives 0.5625; width 0 gives 0, not Infinity or NaN.
     */
    override fun invoke(): Float {
        // 1. 安全检查：防止除零
        if (state.width == 0) {
            return 0.0f
        }

        // 2. 按浮点数计算比值
        return state.height.toFloat() / state.width.toFloat()
    }
}
