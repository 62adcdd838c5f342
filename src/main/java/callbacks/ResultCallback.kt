package callbacks

/**
 * 一次异步操作的结果：null 表示成功，否则是结果或错误信息（如删除消息、会话时 IM 返回的错误描述，
 * 复制图片后得到的文件）。
 */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
