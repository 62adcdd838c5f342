/*
 * Returns null for any argument; used as a per-item content type.
 */
package com.km.core.function.map

object NullKeyProvider : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
