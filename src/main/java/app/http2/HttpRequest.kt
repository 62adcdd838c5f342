package app.http2

/**
 * Sealed, so every request kind is declared in this file.
 */
sealed class HttpRequest {
    /**
     * validate http请求
     *
     * @param urlStr    请求字符串
     * @param action    网络请求的路由
     * @param requestMethod 请求方法
     * @param params    请求参数
     * @param listener  请求监听
     * @param taskId 网络请求的唯一标识
     * @param info      请求携带的信息
     * @param headerMap 自定义header
     * @param timeout   网络请求的 等待响应 的超时时间
     * @param needSign  是否需要签名
     * @param isSync    是否同步请求
     */
    data class ValidateHttp(
        val urlStr: String?,
        val action: String?,
        val requestMethod: HttpRequests.HttpMethod?,
        val params: HashMap<String,Any?>?,
        val listener: HttpRequests.ResponseCallback?,
        val taskId: Int,
        val info: Any?,
        val headerMap: HashMap<String, String>?,
        val timeout: Int,
        val needSign: Boolean,
        val isSync: Boolean
    ): HttpRequest(){
        /**
         * The printed name is "ValidateHTTP", not the class name, and params, headers and info are
         * written out in full. Searches over logged requests must use this spelling.
         */
        override fun toString(): String {
            return "ValidateHTTP(urlStr=$urlStr, action=$action, requestMethod=$requestMethod, params=$params, listener=$listener, taskId=$taskId, info=$info, headerMap=$headerMap, timeout=$timeout, needSign=$needSign, isSync=$isSync)"
        }
    }


}
