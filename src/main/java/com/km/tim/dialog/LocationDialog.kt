/*
 * Shows a bottom wheel dialog with a "select location" entry followed by a cancel entry. Choosing
 * the select entry opens the map select-position route, passing along the code given to
 * showWithLocation, but only when location permission is granted. Without permission it requests
 * permission and leaves the dialog open. The code is stored in locationCode before show and read
 * only when an item is clicked.
 */
package com.km.tim.dialog

import androidx.fragment.app.FragmentManager
import com.km.core.dialog.base.BaseBottomWheelDialog
import com.km.core.model.WheelItem
import com.km.tim.R
import app.places.LocationHelper
import ui.wheel.WheelItemListener
import app.navigation.getString
import app.navigation.navTo

class LocationDialog : BaseBottomWheelDialog() {

    /**
     * Stays 0 if the dialog is shown through plain show instead of showWithLocation. It is sent to
     * the map route as the "uid" string.
     */
    private var locationCode: Int = 0
    /**
     * Built lazily, on first access in initView, rather than when the dialog is constructed.
     */
    private val items2: ArrayList<Pair<Int, String>> by lazy {
        defaultItems()
    }

    private fun defaultItems(): ArrayList<Pair<Int, String>> =
        arrayListOf(100 to R.string.select_location.getString())

    override fun initView() {
        super.initView()
        // Each pair's first value becomes the WheelItem id that onItemSelected switches on. Cancel
        // is appended last, so the order is select location (100), then cancel (1).
        val tempItems = ArrayList<WheelItem>()
        items2.forEach { pair ->
            val wheelItem = WheelItem()
            wheelItem.id = pair.first
            wheelItem.text = pair.second
            tempItems.add(wheelItem)
        }
        val cancel = WheelItem()
        cancel.id = 1
        cancel.text = R.string.cancel.getString()
        tempItems.add(cancel)
        setOptions(tempItems)
        setListener(object : WheelItemListener {
            override fun onItemSelected(id: Int, item: WheelItem) {
                // 1 is the cancel entry, 100 opens the location picker
                when (id) {
                    1 -> dismiss()
                    100 -> {
                        // When permission is missing, nothing is navigated, so the user must tap
                        // the entry again after granting.
                        if (LocationHelper.checkPermission()) {
                            // The select-position page, as MapComposables.navigateToSelectPosition
                            // opens it.
                            requireContext().navTo("/map/select_position") {
                                withString("uid", locationCode.toString())
                            }
                            // Called after navTo so the dialog closes once the map page has been
                            // requested.
                            dismissAllowingStateLoss()
                        } else {
                            LocationHelper.requestPermission(requireActivity())
                        }
                    }
                }
            }
        })
    }

    /**
     * Stores p first so the click handler later sends it as "uid", for example p = 42 is passed as
     * "42".
     */
    fun showWithLocation(manager: FragmentManager, p: Int) {
        locationCode = p
        show(manager, "LocationDialog")
    }
}
