/*
 * Shared singleton map from Int to Boolean; callers can change entries but cannot replace the map.
 */
package com.km.core.composewidget.dialog.first_charge

object FirstChargeCache {
    var cache: HashMap<Int, Boolean> = hashMapOf()
        private set
}
