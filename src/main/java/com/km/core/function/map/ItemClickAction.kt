/*
 * Zero-argument click handler that calls the callback with the user it was built for.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationShareUser

internal class ItemClickAction(
    private val callback: (LocationShareUser) -> Unit,
    private val item: LocationShareUser,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
