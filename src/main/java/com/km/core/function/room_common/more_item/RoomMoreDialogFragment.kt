/*
 * Bottom-anchored dialog that draws a tool list in Compose and passes each tap to a replaceable
 * callback. The caller fills the list with setItems and assigns action. Both are Compose state, so
 * changes made after the view exists recompose the list.
 */
package com.km.core.function.room_common.more_item

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.live5.ToolItemState
import app.live5.drawToolList
import app.media.ui.setDisposeOnDetach
import com.km.core.R

/**
 * 直播间-更多界面
 */
class RoomMoreDialogFragment : DialogFragment() {
    companion object

    private val items =
        mutableStateListOf<ToolItemState>()

    /**
     * Clears and refills in place because the composable keeps this same list instance. Assigning
     * a new list would not reach it.
     */
    fun setItems(list: List<ToolItemState>) {
        items.clear()
        items.addAll(list)
    }

    var action: (ToolItemState) -> Unit by mutableStateOf<(ToolItemState) -> Unit>({ })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context)
        .also { it.setDisposeOnDetach() }
        .also {
            it.setContent {
                drawToolList(
                    itemList = items,
                    onClick = action,
                )
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Resets to a no-op so the destroyed fragment no longer holds the caller's lambda or
        // anything it captures.
        action = {}
    }

    override fun onStart() {
        super.onStart()
        // The window exists only while a dialog does. Before that, styling is skipped.
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.attributes.windowAnimations =
            R.style.popWindow_animation
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.setGravity(Gravity.BOTTOM)
        window.setDimAmount(0.4F)
    }
}
