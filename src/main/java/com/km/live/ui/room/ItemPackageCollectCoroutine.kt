/*
 * Collects ItemPackageViewModel bubble updates and writes each one into the room's current join
 * result.
 */
package com.km.live.ui.room

import com.km.core.function.item_package.ItemPackageViewModel

suspend fun RoomViewModel.collectItemPackages() {
    ItemPackageViewModel.bubbleUpdates()
        .collect(JoinResultCollector(this))
}
