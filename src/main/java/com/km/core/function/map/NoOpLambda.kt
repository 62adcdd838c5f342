package com.km.core.function.map

/**
 * 默认的 contentType：任何条目都返回 null。
 */
object NoOpLambda : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item shares one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
