/*
 * Immutable ListingItem built from five constructor values, four of which are read back through
 * plain getter methods.
 */
package config2

import listing.ListingItem

class ConfigSnapshot(
    private val extra: Int,
    private val message: String,
    private val count: Int,
    private val enabled: Boolean,
    private val code: Int?
) : ListingItem {
    fun getExtra(): Int? = code
    fun getCount(): Int = count
    fun getCode(): Int = extra
    fun getEnabled(): Boolean = enabled
}
