/*
 * Callback that reports the index and item chosen on a wheel.
 */
package ui.wheel

import com.km.core.model.WheelItem

interface WheelItemListener {
    fun onItemSelected(index: Int, item: WheelItem)
}
