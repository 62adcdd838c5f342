/*
 * Shows a bottom wheel of live stream clarities followed by a cancel entry. Each clarity entry's
 * id is a resolution height and its label reads like "name(720P)". On a pick, the listener may set
 * the live resolution through the service (second argument true) and dismiss. In every case it
 * then clears the service's clarity-selecting flag.
 */
package com.km.live.ui.dialog

import app.fans2.VideoResolution
import app.navigation.getString
import com.km.core.dialog.base.BaseBottomWheelDialog
import com.km.core.model.WheelItem
import com.km.live.R
import servicehub.ServiceHolder
import ui.wheel.WheelItemListener

class LiveClarityDialog : BaseBottomWheelDialog() {

    private val clarityOptions by lazy { createClarityOptions() }

    override fun onDialogReady() {
        super.onDialogReady()
        val items = clarityOptions.mapTo(ArrayList<WheelItem>()) {
            WheelItem().apply {
                id = it.first
                // For example, the pair 720 to a label L produces the text "L(720P)".
                text = "${it.second}(${it.first}P)"
            }
        }
        items.add(
            WheelItem().apply {
                // Id 1 is kept apart from the resolution ids 720, 480 and 360.
                id = 1
                text = R.string.cancel.getString()
            }
        )
        setOptions(items)
        setListener(object : WheelItemListener {
            override fun onItemSelected(index: Int, item: WheelItem) {
                when (index) {
                    1 -> {
                        dismiss()
                    }

                    720 -> {
                        ServiceHolder.getService().setLiveResolution(VideoResolution.PX720.ordinal, true)
                        dismiss()
                    }

                    480 -> {
                        ServiceHolder.getService().setLiveResolution(VideoResolution.PX480.ordinal, true)
                        dismiss()
                    }

                    360 -> {
                        ServiceHolder.getService().setLiveResolution(VideoResolution.PX360.ordinal, true)
                        dismiss()
                    }
                }
                // Runs after the when for any pick, including one no branch matches, so the flag
                // is cleared even if the dialog stays open.
                ServiceHolder.getService().setClaritySelecting(false)
            }
        })
    }

    private fun createClarityOptions(): ArrayList<Pair<Int, String>> {
        return arrayListOf(
            720 to R.string.live_clarity_720.getString(),
            480 to R.string.live_clarity_480.getString(),
            360 to R.string.live_clarity_360.getString()
        )
    }
}
