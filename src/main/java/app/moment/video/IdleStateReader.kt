package app.moment.video

import app.moment.video.MomentVideoContent.VideoState

/**
 * 【状态检查器】
 *
 * 当 isPlayWhenReady 和 isBuffering 都为 false 时返回 true。
 *
 * @param [state] 视频状态（isPlayWhenReady / isBuffering 标志位）
 */
class IdleStateReader(
    private val state: VideoState
) : Function0<Boolean> {

    /**
     * True only when both flags are false; either flag being true on its own returns false.
     */
    override fun invoke(): Boolean {
        // 既没有 isPlayWhenReady，也不在 isBuffering
        if (!state.isPlayWhenReady && !state.isBuffering) {
            return true
        }
        return false
    }
}
