package app.fans2

/**
 * 进入房间（需要时先退出当前房间）的结果回调。
 */
interface ExitCallback {
    /** 已进入目标房间（或本来就在该房间） */
    fun onSuccess()

    /** 没能进入：进房失败，或当前不允许离开所在房间 */
    fun onFailure()
}
