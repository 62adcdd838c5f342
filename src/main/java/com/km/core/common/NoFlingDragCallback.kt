/*
 * Drag callback that lets the app bar be dragged in every case.
 */
package com.km.core.common

import com.google.android.material.appbar.AppBarLayout

class NoFlingDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
